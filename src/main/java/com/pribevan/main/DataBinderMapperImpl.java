/*
 * Answers data binding lookups for this module, and collectDependencies returns fourteen module
 * mappers for the binding library to consult as well. This mapper itself knows no layouts. Because
 * tagRequiredIds and the layout map are empty, both getDataBinder overloads return null and
 * getLayoutId returns 0 for every input. convertBrIdToString maps binding ids 0 through 32 to
 * their property names and gives null for any other id.
 */
package com.pribevan.main;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps a layout id to a localized id for layouts whose root view must carry a tag. It is empty,
   * so get returns the default 0 for every key.
   */
  private static final SparseIntArray tagRequiredIds;
  static {
    tagRequiredIds = new SparseIntArray(0);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the fourteen mappers added, and the list keeps the order in which they
    // are added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(14);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.daily.news.analytics.DataBinderMapperImpl());
    result.add(new cn.daily.news.listen.DataBinderMapperImpl());
    result.add(new com.melnefen.jxttn.djh.DataBinderMapperImpl());
    result.add(new com.lorvivan.listen_news.DataBinderMapperImpl());
    result.add(new com.lorvivan.res.DataBinderMapperImpl());
    result.add(new com.xsb.xsb_longmedia.DataBinderMapperImpl());
    result.add(new com.pribevan.mvp.DataBinderMapperImpl());
    result.add(new com.pribevan.xsb.loginregister.DataBinderMapperImpl());
    result.add(new com.pribevan.xsb_live.DataBinderMapperImpl());
    result.add(new com.pribevan.xsb_main.DataBinderMapperImpl());
    result.add(new com.pribevan.xsb_mine.DataBinderMapperImpl());
    result.add(new com.pribevan.xsb_news.DataBinderMapperImpl());
    result.add(new com.pribevan.xsb_news_common.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // With an empty table, localizedLayoutId is always 0, so the tag check is skipped and null is
    // returned.
    int localizedLayoutId = tagRequiredIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array is answered with null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = tagRequiredIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null tags and tags missing from the empty map both give 0. The null check before unboxing
    // matters because HashMap.get returns null for a missing key.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 32.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    /**
     * A capacity of 33 covers keys 0 through 32, and key 0, _all, stands for every property.
     */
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

  private static class InnerLayoutIdLookup {
    /**
     * It has capacity 0 and no entries, so every lookup misses.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
