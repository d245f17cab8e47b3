/*
 * Declares the view references for the dajianghao_item_layout layout, together with static entry
 * points that inflate that layout or bind an existing view to it. Each factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id, and the framework
 * then builds the concrete binding and passes the located views to the protected constructor.
 * Callers reach the views through the public final fields.
 */
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.angcyo.tablayout.DslTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.melnefen.jxttn.attendance.view.CustormListTextTitle;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.view.CustomSwipeRefreshLayout;
import com.melnefen.jxttn.view.roundimage.RoundedImageView;

import me.jingbin.library.ByRecyclerView;

/**
 * Abstract, so a concrete binding supplies the binding logic; this type only holds the views and
 * the factories.
 */
public abstract class DajianghaoItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final RoundedImageView bg;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final CustormListTextTitle more;

  @NonNull
  public final ByRecyclerView originallist;

  @NonNull
  public final ImageView rqhbg;

  @NonNull
  public final Space space;

  @NonNull
  public final CustomSwipeRefreshLayout swipeId;

  @NonNull
  public final DslTabLayout tablayout;

  @NonNull
  public final ViewPager tabpager;

  @NonNull
  public final CustormListTextTitle title;

  @NonNull
  public final ImageView zwhbg;

  /**
   * Receives views already located by the framework. Each field is assigned once here and is final
   * afterwards.
   */
  protected DajianghaoItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, RoundedImageView bg, CollapsingToolbarLayout collapsingToolbarLayout,
      CustormListTextTitle more, ByRecyclerView originallist, ImageView rqhbg, Space space,
      CustomSwipeRefreshLayout swipeId, DslTabLayout tablayout, ViewPager tabpager,
      CustormListTextTitle title, ImageView zwhbg) {
    // _localFieldCount tells the base class how many observed objects the concrete binding
    // registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.bg = bg;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.more = more;
    this.originallist = originallist;
    this.rqhbg = rqhbg;
    this.space = space;
    this.swipeId = swipeId;
    this.tablayout = tablayout;
    this.tabpager = tabpager;
    this.title = title;
    this.zwhbg = zwhbg;
  }

  /**
   * Delegates with the default component from DataBindingUtil, so any binding adapters configured
   * there apply.
   */
  @NonNull
  public static DajianghaoItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DajianghaoItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, LayoutInflater adds the inflated view to root; with false, root only
    // supplies layout parameters.
    return ViewDataBinding.<DajianghaoItemLayoutBinding>inflateInternal(inflater, R.layout.dajianghao_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DajianghaoItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root view gets no layout parameters from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DajianghaoItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DajianghaoItemLayoutBinding>inflateInternal(inflater, R.layout.dajianghao_item_layout, null, false, component);
  }

  public static DajianghaoItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DajianghaoItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The framework resolves the binding for view under this layout id, and the generic result is
    // cast to this type.
    return (DajianghaoItemLayoutBinding)bind(component, view, R.layout.dajianghao_item_layout);
  }
}
