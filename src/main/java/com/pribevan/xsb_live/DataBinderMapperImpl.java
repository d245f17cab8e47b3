/*
 * Resolves data-binding objects for the five layouts of this module and answers the binding
 * framework's lookups for layout tags and BR ids. getDataBinder turns a layout resource id into a
 * small local code through layoutCodes, checks the root view's tag, and constructs the matching
 * binding class. getLayoutId and convertBrIdToString read two lazily loaded static tables.
 * collectDependencies lists the mappers of other modules, so lookups this class cannot answer can
 * be handled there.
 */
package com.pribevan.xsb_live;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pribevan.xsb_live.databinding.ActivityLiveRoomTabViewItemBindingImpl;
import com.pribevan.xsb_live.databinding.ActivityLiveTaskItemBindingImpl;
import com.pribevan.xsb_live.databinding.FragmentIntroduceItemBindingImpl;
import com.pribevan.xsb_live.databinding.FragmentTextImageLiveItemBindingImpl;
import com.pribevan.xsb_live.databinding.LiveBottomTaskDetailDialogLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for ids not in layoutCodes, so 0
   * means "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYLIVEROOMTABVIEWITEM = 1;

  private static final int LAYOUT_ACTIVITYLIVETASKITEM = 2;

  private static final int LAYOUT_FRAGMENTINTRODUCEITEM = 3;

  private static final int LAYOUT_FRAGMENTTEXTIMAGELIVEITEM = 4;

  private static final int LAYOUT_LIVEBOTTOMTASKDETAILDIALOGLAYOUT = 5;

  /**
   * Filled once in the static block; the only bridge from R.layout ids to the switch codes in
   * getDataBinder.
   */
  private static final SparseIntArray layoutCodes = new SparseIntArray(5);

  static {
    layoutCodes.put(R.layout.activity_live_room_tab_view_item, LAYOUT_ACTIVITYLIVEROOMTABVIEWITEM);
    layoutCodes.put(R.layout.activity_live_task_item, LAYOUT_ACTIVITYLIVETASKITEM);
    layoutCodes.put(R.layout.fragment_introduce_item, LAYOUT_FRAGMENTINTRODUCEITEM);
    layoutCodes.put(R.layout.fragment_text_image_live_item, LAYOUT_FRAGMENTTEXTIMAGELIVEITEM);
    layoutCodes.put(R.layout.live_bottom_task_detail_dialog_layout, LAYOUT_LIVEBOTTOMTASKDETAILDIALOGLAYOUT);
  }

  /**
   * Returns a fresh list of ten mapper instances on each call; the order is the order in which
   * they are added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(10);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.daily.news.analytics.DataBinderMapperImpl());
    result.add(new cn.daily.news.listen.DataBinderMapperImpl());
    result.add(new com.melnefen.jxttn.djh.DataBinderMapperImpl());
    result.add(new com.lorvivan.res.DataBinderMapperImpl());
    result.add(new com.pribevan.mvp.DataBinderMapperImpl());
    result.add(new com.pribevan.xsb.loginregister.DataBinderMapperImpl());
    result.add(new com.pribevan.xsb_mine.DataBinderMapperImpl());
    result.add(new com.pribevan.xsb_news.DataBinderMapperImpl());
    result.add(new com.pribevan.xsb_news_common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an unknown layoutId this is 0, which skips the tag checks and falls through to the null
    // return.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag names the layout file and the variant; a view without one cannot be matched and
      // the call throws rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLIVEROOMTABVIEWITEM: {
          // Example: a view tagged "layout/activity_live_task_item_0" with
          // R.layout.activity_live_task_item maps to code 2 and yields
          // ActivityLiveTaskItemBindingImpl; any other tag on that layout throws
          // IllegalArgumentException naming the received tag.
          if("layout/activity_live_room_tab_view_item_0".equals(tag)) {
            return new ActivityLiveRoomTabViewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_room_tab_view_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVETASKITEM: {
          if("layout/activity_live_task_item_0".equals(tag)) {
            return new ActivityLiveTaskItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_task_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTRODUCEITEM: {
          if("layout/fragment_introduce_item_0".equals(tag)) {
            return new FragmentIntroduceItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_introduce_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTEXTIMAGELIVEITEM: {
          if("layout/fragment_text_image_live_item_0".equals(tag)) {
            return new FragmentTextImageLiveItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_text_image_live_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LIVEBOTTOMTASKDETAILDIALOGLAYOUT: {
          if("layout/live_bottom_task_detail_dialog_layout_0".equals(tag)) {
            return new LiveBottomTaskDetailDialogLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_bottom_task_detail_dialog_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not one of the five in layoutCodes.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null or unknown tag both give 0, the same "no layout" value used by layoutCodes.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids outside 0..32, e.g. 12 gives "item" and 33 gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path ends in null; for a mapped layout the only effect is the tag check on the first
    // view, which throws when that tag is missing.
    return null;
  }

  /**
   * Nested holder class, so the 33-entry table is built only when convertBrIdToString first
   * touches sKeys.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(33);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "collect");
      sKeys.put(3, "commentCount");
      sKeys.put(4, "commentLike");
      sKeys.put(5, "dataItem");
      sKeys.put(6, "detail");
      sKeys.put(7, "dialogBean");
      sKeys.put(8, "hasFollow");
      sKeys.put(9, "horizontal");
      sKeys.put(10, "isUserFollow");
      sKeys.put(11, "issearch");
      sKeys.put(12, "item");
      sKeys.put(13, "join");
      sKeys.put(14, "likeClick");
      sKeys.put(15, "likeCount");
      sKeys.put(16, "liked");
      sKeys.put(17, "likes");
      sKeys.put(18, "liveInfo");
      sKeys.put(19, "mAuthorId");
      sKeys.put(20, "mOwnerId");
      sKeys.put(21, "model");
      sKeys.put(22, "num");
      sKeys.put(23, "pageGraphic");
      sKeys.put(24, "replies");
      sKeys.put(25, "reply_count");
      sKeys.put(26, "right");
      sKeys.put(27, "selected");
      sKeys.put(28, "shareCount");
      sKeys.put(29, "task");
      sKeys.put(30, "topicJoin");
      sKeys.put(31, "viewModel");
      sKeys.put(32, "wz");
    }
  }

  /**
   * Reverse of layoutCodes keyed by tag string; loaded on the first getLayoutId call with a
   * non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/activity_live_room_tab_view_item_0", R.layout.activity_live_room_tab_view_item);
      sKeys.put("layout/activity_live_task_item_0", R.layout.activity_live_task_item);
      sKeys.put("layout/fragment_introduce_item_0", R.layout.fragment_introduce_item);
      sKeys.put("layout/fragment_text_image_live_item_0", R.layout.fragment_text_image_live_item);
      sKeys.put("layout/live_bottom_task_detail_dialog_layout_0", R.layout.live_bottom_task_detail_dialog_layout);
    }
  }
}
