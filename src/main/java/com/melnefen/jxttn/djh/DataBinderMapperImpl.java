/*
 * Maps nine data binding layouts of this module to their binding classes. getDataBinder turns a
 * layout resource id into a local index through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the
 * root view's tag is the layout's "layout/<name>_0" string and builds the matching binding.
 * getLayoutId goes the other way, from such a tag to the resource id, through InnerLayoutIdLookup.
 * A layout outside these nine gives null or 0.
 */
package com.melnefen.jxttn.djh;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.melnefen.jxttn.djh.databinding.CircleDetailMainLayoutBindingImpl;
import com.melnefen.jxttn.djh.databinding.CommentAllItemLayoutBindingImpl;
import com.melnefen.jxttn.djh.databinding.DajianghaoItemLayoutBindingImpl;
import com.melnefen.jxttn.djh.databinding.FreelyTopicListItemHeaderLayoutBindingImpl;
import com.melnefen.jxttn.djh.databinding.ItemChannelBigImgLayoutBindingImpl;
import com.melnefen.jxttn.djh.databinding.ItemChannelLeftimgLayoutBindingImpl;
import com.melnefen.jxttn.djh.databinding.ItemChannelTeletextLayoutBindingImpl;
import com.melnefen.jxttn.djh.databinding.ItemChannelThreeimgLayoutBindingImpl;
import com.melnefen.jxttn.djh.databinding.ItemChannelVideoLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can
   * only mean a layout that is not in the table.
   */
  private static final int LAYOUT_CIRCLEDETAILMAINLAYOUT = 1;
  private static final int LAYOUT_COMMENTALLITEMLAYOUT = 2;
  private static final int LAYOUT_DAJIANGHAOITEMLAYOUT = 3;
  private static final int LAYOUT_FREELYTOPICLISTITEMHEADERLAYOUT = 4;
  private static final int LAYOUT_ITEMCHANNELBIGIMGLAYOUT = 5;
  private static final int LAYOUT_ITEMCHANNELLEFTIMGLAYOUT = 6;
  private static final int LAYOUT_ITEMCHANNELTELETEXTLAYOUT = 7;
  private static final int LAYOUT_ITEMCHANNELTHREEIMGLAYOUT = 8;
  private static final int LAYOUT_ITEMCHANNELVIDEOLAYOUT = 9;

  /**
   * The initial capacity of 9 holds one entry for each layout put below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  static {
    // Keys are R.layout ids and values are the local indexes above; for example,
    // R.layout.comment_all_item_layout maps to 2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.circle_detail_main_layout, LAYOUT_CIRCLEDETAILMAINLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.comment_all_item_layout, LAYOUT_COMMENTALLITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dajianghao_item_layout, LAYOUT_DAJIANGHAOITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.freely_topic_list_item_header_layout, LAYOUT_FREELYTOPICLISTITEMHEADERLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel_big_img_layout, LAYOUT_ITEMCHANNELBIGIMGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel_leftimg_layout, LAYOUT_ITEMCHANNELLEFTIMGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel_teletext_layout, LAYOUT_ITEMCHANNELTELETEXTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel_threeimg_layout, LAYOUT_ITEMCHANNELTHREEIMGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_channel_video_layout, LAYOUT_ITEMCHANNELVIDEOLAYOUT);
  }

  /**
   * Returns null for a layout that is not in the table. For a known layout it returns the binding
   * when the root tag matches, and otherwise it throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.item_channel_video_layout gives 9 and reaches the last case; an
    // unknown id gives 0 and skips straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        // A known layout whose root carries no tag fails here with a RuntimeException instead of
        // returning null.
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its layout's _0 tag. Any other tag throws IllegalArgumentException,
      // and the message names the layout and the tag received.
      switch (localizedLayoutId) {
        case LAYOUT_CIRCLEDETAILMAINLAYOUT:
          if ("layout/circle_detail_main_layout_0".equals(tag)) {
            return new CircleDetailMainLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for circle_detail_main_layout is invalid. Received: " + tag);
        case LAYOUT_COMMENTALLITEMLAYOUT:
          if ("layout/comment_all_item_layout_0".equals(tag)) {
            return new CommentAllItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for comment_all_item_layout is invalid. Received: " + tag);
        case LAYOUT_DAJIANGHAOITEMLAYOUT:
          if ("layout/dajianghao_item_layout_0".equals(tag)) {
            return new DajianghaoItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dajianghao_item_layout is invalid. Received: " + tag);
        case LAYOUT_FREELYTOPICLISTITEMHEADERLAYOUT:
          if ("layout/freely_topic_list_item_header_layout_0".equals(tag)) {
            return new FreelyTopicListItemHeaderLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for freely_topic_list_item_header_layout is invalid. Received: " + tag);
        case LAYOUT_ITEMCHANNELBIGIMGLAYOUT:
          if ("layout/item_channel_big_img_layout_0".equals(tag)) {
            return new ItemChannelBigImgLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_channel_big_img_layout is invalid. Received: " + tag);
        case LAYOUT_ITEMCHANNELLEFTIMGLAYOUT:
          if ("layout/item_channel_leftimg_layout_0".equals(tag)) {
            return new ItemChannelLeftimgLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_channel_leftimg_layout is invalid. Received: " + tag);
        case LAYOUT_ITEMCHANNELTELETEXTLAYOUT:
          if ("layout/item_channel_teletext_layout_0".equals(tag)) {
            return new ItemChannelTeletextLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_channel_teletext_layout is invalid. Received: " + tag);
        case LAYOUT_ITEMCHANNELTHREEIMGLAYOUT:
          if ("layout/item_channel_threeimg_layout_0".equals(tag)) {
            return new ItemChannelThreeimgLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_channel_threeimg_layout is invalid. Received: " + tag);
        case LAYOUT_ITEMCHANNELVIDEOLAYOUT:
          if ("layout/item_channel_video_layout_0".equals(tag)) {
            return new ItemChannelVideoLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_channel_video_layout is invalid. Received: " + tag);
      }
    }
    // Reached only when the layout id has no local index.
    return null;
  }

  /**
   * Maps a root view's tag to its layout resource id, the reverse of getDataBinder's check.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives null here, and unboxing that null would throw, so the next line turns
    // it into 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // This mapper lists one dependency, the base adapters mapper of the data binding library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * The nested class delays building this map until getLayoutId first reads it, because Java
   * initialises a class on first use.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);

    static {
      // For example, "layout/dajianghao_item_layout_0" maps to R.layout.dajianghao_item_layout,
      // the reverse of the entries in INTERNAL_LAYOUT_ID_LOOKUP.
      sKeys.put("layout/circle_detail_main_layout_0", R.layout.circle_detail_main_layout);
      sKeys.put("layout/comment_all_item_layout_0", R.layout.comment_all_item_layout);
      sKeys.put("layout/dajianghao_item_layout_0", R.layout.dajianghao_item_layout);
      sKeys.put("layout/freely_topic_list_item_header_layout_0", R.layout.freely_topic_list_item_header_layout);
      sKeys.put("layout/item_channel_big_img_layout_0", R.layout.item_channel_big_img_layout);
      sKeys.put("layout/item_channel_leftimg_layout_0", R.layout.item_channel_leftimg_layout);
      sKeys.put("layout/item_channel_teletext_layout_0", R.layout.item_channel_teletext_layout);
      sKeys.put("layout/item_channel_threeimg_layout_0", R.layout.item_channel_threeimg_layout);
      sKeys.put("layout/item_channel_video_layout_0", R.layout.item_channel_video_layout);
    }
  }
}
