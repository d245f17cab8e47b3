/*
 * Wraps an inflated fragment_djhchannel layout and exposes its ConstraintLayout root plus six
 * child views as final fields: search and publisher images, a plain view, a status bar, a tab
 * layout and a view pager. Both inflate overloads end in bind, which finds every child by id
 * before the private constructor runs. A binding object therefore exists only when all six views
 * were found.
 */
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.angcyo.tablayout.DslTabLayout;
import com.melnefen.jxttn.attendance.view.StatusBarView;
import com.melnefen.jxttn.djh.R;

public final class FragmentDjhchannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView djhsearch;

  @NonNull
  public final View fg;

  @NonNull
  public final ImageView publisherClickId;

  @NonNull
  public final StatusBarView statubar;

  @NonNull
  public final DslTabLayout tablayout;

  @NonNull
  public final ViewPager tabviewpager;

  private FragmentDjhchannelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView djhsearch,
      @NonNull View fg, @NonNull ImageView publisherClickId, @NonNull StatusBarView statubar,
      @NonNull DslTabLayout tablayout, @NonNull ViewPager tabviewpager) {
    this.rootView = rootView;
    this.djhsearch = djhsearch;
    this.fg = fg;
    this.publisherClickId = publisherClickId;
    this.statubar = statubar;
    this.tablayout = tablayout;
    this.tabviewpager = tabviewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDjhchannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDjhchannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here. A given parent only supplies layout params, and attaching
    // happens through addView below, so bind receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_djhchannel, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDjhchannelBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Views are checked in a fixed order. The first absent one breaks out of this block with id
    // still holding its resource id.
    missingId: {
      id = R.id.djhsearch;
      ImageView djhsearch = ViewBindings.findChildViewById(rootView, id);
      if (djhsearch == null) {
        break missingId;
      }

      id = R.id.fg;
      View fg = ViewBindings.findChildViewById(rootView, id);
      if (fg == null) {
        break missingId;
      }

      id = R.id.publisher_click_id;
      ImageView publisherClickId = ViewBindings.findChildViewById(rootView, id);
      if (publisherClickId == null) {
        break missingId;
      }

      id = R.id.statubar;
      StatusBarView statubar = ViewBindings.findChildViewById(rootView, id);
      if (statubar == null) {
        break missingId;
      }

      id = R.id.tablayout;
      DslTabLayout tablayout = ViewBindings.findChildViewById(rootView, id);
      if (tablayout == null) {
        break missingId;
      }

      id = R.id.tabviewpager;
      ViewPager tabviewpager = ViewBindings.findChildViewById(rootView, id);
      if (tabviewpager == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new FragmentDjhchannelBinding((ConstraintLayout) rootView, djhsearch, fg,
          publisherClickId, statubar, tablayout, tabviewpager);
    }
    // Turns the numeric id into its full package:type/name resource name, for example one ending
    // in id/tablayout, so the error message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
