/*
 * Declares the data-binding contract for the topic list header layout: five typed view fields, two
 * bindable variables and abstract setters that a concrete subclass implements. The TopicDetailBean
 * variable feeds the views, and the TopicDetailModel variable serves actions. The static inflate
 * and bind overloads pass this layout id to ViewDataBinding, which produces the matching subclass.
 * Overloads without a component argument substitute DataBindingUtil's default component.
 */
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnefen.jxttn.attendance.view.CustormListTextTitle;
import com.melnefen.jxttn.attendance.view.CustormTextTitle;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.bean.TopicDetailBean;
import com.melnefen.jxttn.djh.model.TopicDetailModel;
import com.pribevan.view.RoundTextView;

public abstract class FreelyTopicListItemHeaderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RoundTextView headlineGzRootTxtId;

  @NonNull
  public final ImageView netimgNightImgId;

  @NonNull
  public final CustormTextTitle readId;

  @NonNull
  public final CustormListTextTitle remarkId;

  @NonNull
  public final CustormTextTitle titleId;

  /**
   * Holds the last value given to setDetail; getDetail returns it unchanged, and it may be null.
   */
  @Bindable
  protected TopicDetailBean mDetail;

  @Bindable
  protected TopicDetailModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable variables it must track
   * registrations for; the Impl subclass passes 1.
   */
  protected FreelyTopicListItemHeaderLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RoundTextView headlineGzRootTxtId, ImageView netimgNightImgId,
      CustormTextTitle readId, CustormListTextTitle remarkId, CustormTextTitle titleId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headlineGzRootTxtId = headlineGzRootTxtId;
    this.netimgNightImgId = netimgNightImgId;
    this.readId = readId;
    this.remarkId = remarkId;
    this.titleId = titleId;
  }

  @Nullable
  public TopicDetailBean getDetail() {
    return mDetail;
  }

  public abstract void setDetail(@Nullable TopicDetailBean detail);

  @Nullable
  public TopicDetailModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable TopicDetailModel viewModel);

  @NonNull
  public static FreelyTopicListItemHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent with attachToParent false still lets the parent supply layout params without adding
    // the view to it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FreelyTopicListItemHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object component) {
    // The layout id passed here selects which binding class ViewDataBinding creates for the
    // inflated view.
    return ViewDataBinding.<FreelyTopicListItemHeaderLayoutBinding>inflateInternal(inflater,
        R.layout.freely_topic_list_item_header_layout, parent, attachToParent, component);
  }

  @NonNull
  public static FreelyTopicListItemHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FreelyTopicListItemHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FreelyTopicListItemHeaderLayoutBinding>inflateInternal(inflater,
        R.layout.freely_topic_list_item_header_layout, null, false, component);
  }

  /**
   * Binds to a view that is already inflated; the view is expected to come from
   * freely_topic_list_item_header_layout, whose id is passed on below.
   */
  public static FreelyTopicListItemHeaderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FreelyTopicListItemHeaderLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FreelyTopicListItemHeaderLayoutBinding)bind(component, view, R.layout.freely_topic_list_item_header_layout);
  }
}
