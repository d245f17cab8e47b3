/*
 * Wraps comment_list_item_two_layout, whose root is itself a TextView, so there are no children to
 * look up and bind only checks and casts the root. Both inflate overloads end in bind, and getRoot
 * hands back that same TextView.
 */
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melnefen.jxttn.djh.R;

/**
 * comment_list_item_two_layout: one reply line, the TextView that is its root.
 */
public final class CommentListItemTwoLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private CommentListItemTwoLayoutBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentListItemTwoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentListItemTwoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so root is the TextView itself; with attachToParent true, parent must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.comment_list_item_two_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentListItemTwoLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other view class throws ClassCastException here.
    return new CommentListItemTwoLayoutBinding((TextView) rootView);
  }
}
