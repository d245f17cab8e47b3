/*
 * Wraps djh_videoplay_main_layout, a FrameLayout root holding the FrameLayout fgid. bind looks
 * fgid up with findViewById, which checks the root before its descendants. It throws a
 * NullPointerException naming fgid when nothing matches.
 */
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melnefen.jxttn.djh.R;

/**
 * djh_videoplay_main_layout: the container (fgid) of the video player's fragment.
 */
public final class DjhVideoplayMainLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fgid;

  private DjhVideoplayMainLayoutBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout fgid) {
    this.rootView = rootView;
    this.fgid = fgid;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DjhVideoplayMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DjhVideoplayMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes root the layout's own FrameLayout; the addView below does the attaching
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.djh_videoplay_main_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DjhVideoplayMainLayoutBinding bind(@NonNull View rootView) {
    FrameLayout fgid = rootView.findViewById(R.id.fgid);
    if (fgid == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.fgid)));
    }
    // The cast throws ClassCastException if the root view is not a FrameLayout.
    return new DjhVideoplayMainLayoutBinding((FrameLayout) rootView, fgid);
  }
}
