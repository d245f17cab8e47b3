/*
 * Resolves data bindings for the one layout this module registers, layout_item_wenji_danmaku, and
 * lists three other mappers through collectDependencies. getDataBinder turns a resource layout id
 * into a local constant, checks the root view's tag and builds the binding. getLayoutId maps a tag
 * back to the resource id. convertBrIdToString maps a BR id to its name.
 */
package com.pribevan.mvp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pribevan.mvp.databinding.LayoutItemWenjiDanmakuBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_LAYOUTITEMWENJIDANMAKU = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    // Maps the resource id to local constant 1. The value must be above 0, because getDataBinder
    // treats 0 as "not ours".
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pribevan.mvp.R.layout.layout_item_wenji_danmaku, LAYOUT_LAYOUTITEMWENJIDANMAKU);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 3 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.daily.news.analytics.DataBinderMapperImpl());
    result.add(new com.lorvivan.res.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for an absent key, so any other layout id skips the block and
    // returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout inflated without a tag is an error, not a miss.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LAYOUTITEMWENJIDANMAKU: {
          // The tag must equal this exact string. Any other non-null tag throws below instead of
          // returning null.
          if ("layout/layout_item_wenji_danmaku_0".equals(tag)) {
            return new LayoutItemWenjiDanmakuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_item_wenji_danmaku is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // An unknown tag, like a null one, gives 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // With several root views, a registered layout only has its first view's tag checked. No case
    // builds a binding here, so the method always returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 is registered, so every other id gives null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      // The key is the same tag string that getDataBinder compares against.
      sKeys.put("layout/layout_item_wenji_danmaku_0", com.pribevan.mvp.R.layout.layout_item_wenji_danmaku);
    }
  }
}
