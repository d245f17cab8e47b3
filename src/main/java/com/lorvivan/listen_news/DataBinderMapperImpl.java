/*
 * Maps this module's eight data-binding layouts to their generated binding classes for androidx
 * data binding. getDataBinder turns an R.layout id into a local constant through LAYOUT_IDS,
 * checks the root view's tag string, and builds the matching binding. getLayoutId runs the other
 * way, from a tag string to an R.layout id, using InnerLayoutIdLookup. collectDependencies
 * supplies the mappers of the other modules, and convertBrIdToString turns a binding-variable id
 * into its name.
 */
package com.lorvivan.listen_news;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorvivan.listen_news.databinding.BroadcastingDialogFragmentBindingImpl;
import com.lorvivan.listen_news.databinding.BroadcastingDialogListItemLayoutBindingImpl;
import com.lorvivan.listen_news.databinding.FragmentBroadcstingListBindingImpl;
import com.lorvivan.listen_news.databinding.JxttnMainListenNewsLayoutBindingImpl;
import com.lorvivan.listen_news.databinding.LayoutBroadcastingTabBindingImpl;
import com.lorvivan.listen_news.databinding.ListenNewsSettingDialogBindingImpl;
import com.lorvivan.listen_news.databinding.ListenNewsSettingTimeDialogBindingImpl;
import com.lorvivan.listen_news.databinding.ListenNewsSpeedDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * means "not one of this module's layouts".
   */
  private static final int LAYOUT_BROADCASTINGDIALOGFRAGMENT = 1;

  private static final int LAYOUT_BROADCASTINGDIALOGLISTITEMLAYOUT = 2;

  private static final int LAYOUT_FRAGMENTBROADCSTINGLIST = 3;

  private static final int LAYOUT_JXTTNMAINLISTENNEWSLAYOUT = 4;

  private static final int LAYOUT_LAYOUTBROADCASTINGTAB = 5;

  private static final int LAYOUT_LISTENNEWSSETTINGDIALOG = 6;

  private static final int LAYOUT_LISTENNEWSSETTINGTIMEDIALOG = 7;

  private static final int LAYOUT_LISTENNEWSSPEEDDIALOG = 8;

  /**
   * Keyed by R.layout id with one entry per layout; it is filled once, when the class loads.
   */
  private static final SparseIntArray LAYOUT_IDS = new SparseIntArray(8);

  static {
    LAYOUT_IDS.put(R.layout.broadcasting_dialog_fragment, LAYOUT_BROADCASTINGDIALOGFRAGMENT);
    LAYOUT_IDS.put(R.layout.broadcasting_dialog_list_item_layout, LAYOUT_BROADCASTINGDIALOGLISTITEMLAYOUT);
    LAYOUT_IDS.put(R.layout.fragment_broadcsting_list, LAYOUT_FRAGMENTBROADCSTINGLIST);
    LAYOUT_IDS.put(R.layout.jxttn_main_listen_news_layout, LAYOUT_JXTTNMAINLISTENNEWSLAYOUT);
    LAYOUT_IDS.put(R.layout.layout_broadcasting_tab, LAYOUT_LAYOUTBROADCASTINGTAB);
    LAYOUT_IDS.put(R.layout.listen_news_setting_dialog, LAYOUT_LISTENNEWSSETTINGDIALOG);
    LAYOUT_IDS.put(R.layout.listen_news_setting_time_dialog, LAYOUT_LISTENNEWSSETTINGTIMEDIALOG);
    LAYOUT_IDS.put(R.layout.listen_news_speed_dialog, LAYOUT_LISTENNEWSSPEEDDIALOG);
  }

  /**
   * Unknown layout ids return null. A known id requires a non-null tag that matches exactly,
   * otherwise an exception is thrown rather than null returned.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, an id from another module's layout yields 0 here, skips the whole block and
    // reaches the final return null.
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // A null tag is rejected with a RuntimeException before the switch is reached.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_BROADCASTINGDIALOGFRAGMENT: {
          // Every case compares the tag with the exact string "layout/<layout name>_0". Any other
          // tag on a known layout throws IllegalArgumentException and names the received tag.
          if ("layout/broadcasting_dialog_fragment_0".equals(tag)) {
            return new BroadcastingDialogFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for broadcasting_dialog_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_BROADCASTINGDIALOGLISTITEMLAYOUT: {
          if ("layout/broadcasting_dialog_list_item_layout_0".equals(tag)) {
            return new BroadcastingDialogListItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for broadcasting_dialog_list_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBROADCSTINGLIST: {
          if ("layout/fragment_broadcsting_list_0".equals(tag)) {
            return new FragmentBroadcstingListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_broadcsting_list is invalid. Received: " + tag);
        }
        case  LAYOUT_JXTTNMAINLISTENNEWSLAYOUT: {
          if ("layout/jxttn_main_listen_news_layout_0".equals(tag)) {
            return new JxttnMainListenNewsLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for jxttn_main_listen_news_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTBROADCASTINGTAB: {
          if ("layout/layout_broadcasting_tab_0".equals(tag)) {
            return new LayoutBroadcastingTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_broadcasting_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTENNEWSSETTINGDIALOG: {
          if ("layout/listen_news_setting_dialog_0".equals(tag)) {
            return new ListenNewsSettingDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listen_news_setting_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTENNEWSSETTINGTIMEDIALOG: {
          if ("layout/listen_news_setting_time_dialog_0".equals(tag)) {
            return new ListenNewsSettingTimeDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listen_news_setting_time_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTENNEWSSPEEDDIALOG: {
          if ("layout/listen_news_speed_dialog_0".equals(tag)) {
            return new ListenNewsSpeedDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for listen_news_speed_dialog is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * A null or empty array returns null. For a known layout, the first view must still have a tag,
   * but the switch has no cases, so the result is null either way.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  /**
   * Returns 0 for a null or unknown tag. For example, "layout/listen_news_speed_dialog_0" returns
   * R.layout.listen_news_speed_dialog.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Ids 0 through 26 have names; any other id returns null because SparseArray.get yields null for
   * a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list of eight mapper instances on every call, in the order added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.daily.news.analytics.DataBinderMapperImpl());
    result.add(new cn.daily.news.listen.DataBinderMapperImpl());
    result.add(new com.melnefen.jxttn.djh.DataBinderMapperImpl());
    result.add(new com.lorvivan.res.DataBinderMapperImpl());
    result.add(new com.pribevan.mvp.DataBinderMapperImpl());
    result.add(new com.pribevan.xsb_news.DataBinderMapperImpl());
    result.add(new com.pribevan.xsb_news_common.DataBinderMapperImpl());
    return result;
  }

  /**
   * The table is filled once, at class load, with 27 names indexed 0 through 26; index 0 holds
   * "_all".
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(27);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "collect");
      sKeys.put(3, "commentCount");
      sKeys.put(4, "commentLike");
      sKeys.put(5, "detail");
      sKeys.put(6, "hasFollow");
      sKeys.put(7, "horizontal");
      sKeys.put(8, "isUserFollow");
      sKeys.put(9, "issearch");
      sKeys.put(10, "item");
      sKeys.put(11, "join");
      sKeys.put(12, "likeClick");
      sKeys.put(13, "likeCount");
      sKeys.put(14, "liked");
      sKeys.put(15, "likes");
      sKeys.put(16, "mAuthorId");
      sKeys.put(17, "mOwnerId");
      sKeys.put(18, "model");
      sKeys.put(19, "num");
      sKeys.put(20, "replies");
      sKeys.put(21, "reply_count");
      sKeys.put(22, "selected");
      sKeys.put(23, "shareCount");
      sKeys.put(24, "topicJoin");
      sKeys.put(25, "viewModel");
      sKeys.put(26, "wz");
    }
  }

  /**
   * These keys must match the tag strings checked in getDataBinder exactly, or getLayoutId returns
   * 0 for a tag that getDataBinder would accept.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(8);

    static {
      sKeys.put("layout/broadcasting_dialog_fragment_0", com.lorvivan.listen_news.R.layout.broadcasting_dialog_fragment);
      sKeys.put("layout/broadcasting_dialog_list_item_layout_0", com.lorvivan.listen_news.R.layout.broadcasting_dialog_list_item_layout);
      sKeys.put("layout/fragment_broadcsting_list_0", com.lorvivan.listen_news.R.layout.fragment_broadcsting_list);
      sKeys.put("layout/jxttn_main_listen_news_layout_0", com.lorvivan.listen_news.R.layout.jxttn_main_listen_news_layout);
      sKeys.put("layout/layout_broadcasting_tab_0", com.lorvivan.listen_news.R.layout.layout_broadcasting_tab);
      sKeys.put("layout/listen_news_setting_dialog_0", com.lorvivan.listen_news.R.layout.listen_news_setting_dialog);
      sKeys.put("layout/listen_news_setting_time_dialog_0", com.lorvivan.listen_news.R.layout.listen_news_setting_time_dialog);
      sKeys.put("layout/listen_news_speed_dialog_0", com.lorvivan.listen_news.R.layout.listen_news_speed_dialog);
    }
  }
}
