/*
 * Resolves this module's data-bound layout to its generated binding class and hands lookups it
 * cannot answer to the mappers it lists. getDataBinder turns a global layout id into a local
 * constant through a SparseIntArray, then checks the root view's tag to pick the implementation.
 * getLayoutId and convertBrIdToString are reverse lookups backed by nested holder classes whose
 * static tables fill on first access. An unknown id or tag yields null or 0, so other mappers can
 * answer.
 */
package com.pribevan.xsb.loginregister;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pribevan.xsb.loginregister.databinding.LoginregisterFragSwitchCheckBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key.
   */
  private static final int LAYOUT_LOGINREGISTERFRAGSWITCHCHECK = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.pribevan.xsb.loginregister.R.layout.loginregister_frag_switch_check, LAYOUT_LOGINREGISTERFRAGSWITCHCHECK);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Ids belonging to other modules map to 0 and fall through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        // A recognized layout whose root has no tag is an error, not a miss.
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_LOGINREGISTERFRAGSWITCHCHECK: {
          // Only the tag for configuration variant 0 matches; any other tag throws.
          if ("layout/loginregister_frag_switch_check_0".equals(tag)) {
            return new LoginregisterFragSwitchCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for loginregister_frag_switch_check is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No case here handles multi-root layouts, so after the tag check this always returns null.
    if(views == null || views.length == 0) {
      return null;
    }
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
  public int getLayoutId(String tag) {
    // A null tag returns 0, the same as an unknown tag.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id outside 0 to 27.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity matches the nine mappers added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new cn.daily.news.analytics.DataBinderMapperImpl());
    result.add(new cn.daily.news.listen.DataBinderMapperImpl());
    result.add(new com.melnefen.jxttn.djh.DataBinderMapperImpl());
    result.add(new com.lorvivan.res.DataBinderMapperImpl());
    result.add(new com.pribevan.mvp.DataBinderMapperImpl());
    result.add(new com.pribevan.xsb_mine.DataBinderMapperImpl());
    result.add(new com.pribevan.xsb_news.DataBinderMapperImpl());
    result.add(new com.pribevan.xsb_news_common.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Maps binding property ids 0 through 27 to their names, with 0 as "_all".
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(28);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bean");
      sKeys.put(2, "collect");
      sKeys.put(3, "commentCount");
      sKeys.put(4, "commentLike");
      sKeys.put(5, "detail");
      sKeys.put(6, "dialogBean");
      sKeys.put(7, "hasFollow");
      sKeys.put(8, "horizontal");
      sKeys.put(9, "isUserFollow");
      sKeys.put(10, "issearch");
      sKeys.put(11, "item");
      sKeys.put(12, "join");
      sKeys.put(13, "likeClick");
      sKeys.put(14, "likeCount");
      sKeys.put(15, "liked");
      sKeys.put(16, "likes");
      sKeys.put(17, "mAuthorId");
      sKeys.put(18, "mOwnerId");
      sKeys.put(19, "model");
      sKeys.put(20, "num");
      sKeys.put(21, "replies");
      sKeys.put(22, "reply_count");
      sKeys.put(23, "selected");
      sKeys.put(24, "shareCount");
      sKeys.put(25, "topicJoin");
      sKeys.put(26, "viewModel");
      sKeys.put(27, "wz");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The inverse of the table filled at class load: tag string to layout id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/loginregister_frag_switch_check_0", com.pribevan.xsb.loginregister.R.layout.loginregister_frag_switch_check);
    }
  }
}
