/*
 * Declares the typed handle for the circle detail screen's layout. It holds a final field for each
 * view the screen exposes and two bindable variables, a CircleDetailBean detail and a
 * TopicDetailModel view model. Its static factories either inflate
 * R.layout.circle_detail_main_layout or wrap a view tree that is already inflated. A subclass
 * receives every view through the constructor and must implement both setters; the getters here
 * only return the stored fields. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated overloads, which call into ViewDataBinding.
 */
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.github.nukc.stateview.StateView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.melnefen.jxttn.attendance.view.AppToolbar;
import com.melnefen.jxttn.attendance.view.CustormListTextTitle;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.bean.CircleDetailBean;
import com.melnefen.jxttn.djh.model.TopicDetailModel;
import com.melnefen.jxttn.view.roundimage.RoundedImageView;
import com.pribevan.view.RoundTextView;

/**
 * Abstract because the setter bodies, and with them how a new value reaches the views, belong to
 * the concrete subclass.
 */
public abstract class CircleDetailMainLayoutBinding extends ViewDataBinding {
  @NonNull
  public final CustormListTextTitle addBtId;

  @NonNull
  public final ImageView appTitleBack;

  @NonNull
  public final ImageView appTitleRightId;

  @NonNull
  public final LinearLayout appTitleRightRoot;

  @NonNull
  public final RelativeLayout appTitleRootId;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final LinearLayout circleTakeParts;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final RoundedImageView faceId;

  @NonNull
  public final CustormListTextTitle followDetailAddImgId;

  @NonNull
  public final ViewPager2 freelyUserFragmentRootId;

  @NonNull
  public final TabLayout freelyUserTabbarId;

  @NonNull
  public final RelativeLayout freelyUserTopRootId;

  @NonNull
  public final RoundTextView headlineGzTitleId;

  @NonNull
  public final LinearLayout headlineGzTxtRootId;

  @NonNull
  public final CustormListTextTitle remarkId;

  @NonNull
  public final CustormListTextTitle remarkTxtId;

  @NonNull
  public final StateView stateview;

  @NonNull
  public final SwipeRefreshLayout swipeId;

  @NonNull
  public final CustormListTextTitle titleId;

  @NonNull
  public final AppToolbar toolbar;

  @NonNull
  public final ImageView userCoverId;

  /**
   * Holds whatever setDetail last stored, possibly null; getDetail returns it unchanged, and the
   * subclass reads it when it refreshes the views.
   */
  @Bindable
  protected CircleDetailBean mDetail;

  /**
   * Holds whatever setViewModel last stored, possibly null; getViewModel returns it unchanged.
   */
  @Bindable
  protected TopicDetailModel mViewModel;

  /**
   * Only stores the views it is given. _localFieldCount goes to ViewDataBinding as the number of
   * observable variables the subclass watches; the concrete binding passes 1.
   */
  protected CircleDetailMainLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustormListTextTitle addBtId, ImageView appTitleBack, ImageView appTitleRightId,
      LinearLayout appTitleRightRoot, RelativeLayout appTitleRootId, AppBarLayout appbar,
      LinearLayout back, LinearLayout circleTakeParts,
      CollapsingToolbarLayout collapsingToolbarLayout, RoundedImageView faceId,
      CustormListTextTitle followDetailAddImgId, ViewPager2 freelyUserFragmentRootId,
      TabLayout freelyUserTabbarId, RelativeLayout freelyUserTopRootId,
      RoundTextView headlineGzTitleId, LinearLayout headlineGzTxtRootId,
      CustormListTextTitle remarkId, CustormListTextTitle remarkTxtId,
      StateView stateview,
      SwipeRefreshLayout swipeId, CustormListTextTitle titleId,
      AppToolbar toolbar, ImageView userCoverId) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addBtId = addBtId;
    this.appTitleBack = appTitleBack;
    this.appTitleRightId = appTitleRightId;
    this.appTitleRightRoot = appTitleRightRoot;
    this.appTitleRootId = appTitleRootId;
    this.appbar = appbar;
    this.back = back;
    this.circleTakeParts = circleTakeParts;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.faceId = faceId;
    this.followDetailAddImgId = followDetailAddImgId;
    this.freelyUserFragmentRootId = freelyUserFragmentRootId;
    this.freelyUserTabbarId = freelyUserTabbarId;
    this.freelyUserTopRootId = freelyUserTopRootId;
    this.headlineGzTitleId = headlineGzTitleId;
    this.headlineGzTxtRootId = headlineGzTxtRootId;
    this.remarkId = remarkId;
    this.remarkTxtId = remarkTxtId;
    this.stateview = stateview;
    this.swipeId = swipeId;
    this.titleId = titleId;
    this.toolbar = toolbar;
    this.userCoverId = userCoverId;
  }

  /**
   * Accepts null; the subclass decides how the new detail is observed and when the views are
   * refreshed.
   */
  public abstract void setDetail(@Nullable CircleDetailBean detail);

  @Nullable
  public CircleDetailBean getDetail() {
    return mDetail;
  }

  public abstract void setViewModel(@Nullable TopicDetailModel viewModel);

  @Nullable
  public TopicDetailModel getViewModel() {
    return mViewModel;
  }

  /**
   * Here root supplies layout parameters and, when attachToRoot is true, also receives the
   * inflated tree.
   */
  @NonNull
  public static CircleDetailMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CircleDetailMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or at the two-argument overload, both with the same layout id,
    // so all of them yield the same binding type.
    return ViewDataBinding.<CircleDetailMainLayoutBinding>inflateInternal(inflater, R.layout.circle_detail_main_layout, root, attachToRoot, component);
  }

  /**
   * Same as the three-argument form but with no parent view.
   */
  @NonNull
  public static CircleDetailMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CircleDetailMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the root view gets no layout parameters from a
    // container and is attached nowhere.
    return ViewDataBinding.<CircleDetailMainLayoutBinding>inflateInternal(inflater, R.layout.circle_detail_main_layout, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from circle_detail_main_layout rather than creating new
   * views.
   */
  public static CircleDetailMainLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CircleDetailMainLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the general binding type.
    return (CircleDetailMainLayoutBinding)bind(component, view, R.layout.circle_detail_main_layout);
  }
}
