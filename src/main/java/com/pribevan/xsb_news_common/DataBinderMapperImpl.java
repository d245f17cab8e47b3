/*
 * Maps the module's card header and label icon layouts to their bindings in both directions.
 * getDataBinder builds a binding only when the layout id and the root view's tag agree, and
 * getLayoutId turns a tag back into its layout id.
 */
package com.pribevan.xsb_news_common;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pribevan.xsb_news_common.databinding.NewsItemNewsListNewsLabelImgLayoutBindingImpl;
import com.pribevan.xsb_news_common.databinding.NewsItemNewsRecommendNewsHeadViewBindingImpl;

/**
 * The data-binding mapper of the xsb_news_common module: the card header and the label icon.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (layoutId == R.layout.news_item_news_recommend_news_head_view && "layout/news_item_news_recommend_news_head_view_0".equals(tag)) {
      return new NewsItemNewsRecommendNewsHeadViewBindingImpl(component, view);
    }
    if (layoutId == R.layout.news_item_news_list_news_label_img_layout && "layout/news_item_news_list_news_label_img_layout_0".equals(tag)) {
      return new NewsItemNewsListNewsLabelImgLayoutBindingImpl(component, view);
    }
    // Any other layout, or a known layout id whose view carries a different tag, gives null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/news_item_news_recommend_news_head_view_0".equals(tag)) return R.layout.news_item_news_recommend_news_head_view;
    if ("layout/news_item_news_list_news_label_img_layout_0".equals(tag)) return R.layout.news_item_news_list_news_label_img_layout;
    // An unknown tag gives 0, and a null tag gives 0 without throwing, because equals is called on
    // the literal.
    return 0;
  }
}
