/*
 * Wraps an inflated freely_topic_list_main_layout and exposes its ConstraintLayout root and ten
 * child views as final fields. The children are title bar pieces, a back container, a
 * ByRecyclerView list, a send image, a StateView and an AppToolbar. Both inflate overloads end in
 * bind, which looks up every child by id and constructs the binding only when all of them are
 * present. Otherwise bind throws a NullPointerException naming the first missing id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.nukc.stateview.StateView;
import com.melnefen.jxttn.attendance.view.AppToolbar;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.view.SkinImageView;
import com.pribevan.view.RoundTextView;

import me.jingbin.library.ByRecyclerView;

public final class FreelyTopicListMainLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView appTitleBack;

  @NonNull
  public final ImageView appTitleRightId;

  @NonNull
  public final LinearLayout appTitleRightRoot;

  @NonNull
  public final RelativeLayout appTitleRootId;

  @NonNull
  public final RoundTextView appTitleTxtId;

  @NonNull
  public final LinearLayout back;

  @NonNull
  public final ByRecyclerView recycle;

  @NonNull
  public final SkinImageView sendId;

  @NonNull
  public final StateView stateview;

  @NonNull
  public final AppToolbar toolbar;

  private FreelyTopicListMainLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView appTitleBack, @NonNull ImageView appTitleRightId,
      @NonNull LinearLayout appTitleRightRoot, @NonNull RelativeLayout appTitleRootId,
      @NonNull RoundTextView appTitleTxtId, @NonNull LinearLayout back,
      @NonNull ByRecyclerView recycle, @NonNull SkinImageView sendId,
      @NonNull StateView stateview, @NonNull AppToolbar toolbar) {
    this.rootView = rootView;
    this.appTitleBack = appTitleBack;
    this.appTitleRightId = appTitleRightId;
    this.appTitleRightRoot = appTitleRightRoot;
    this.appTitleRootId = appTitleRootId;
    this.appTitleTxtId = appTitleTxtId;
    this.back = back;
    this.recycle = recycle;
    this.sendId = sendId;
    this.stateview = stateview;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreelyTopicListMainLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is created without container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreelyTopicListMainLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Had it attached, it would return the parent instead of the
    // layout root, and bind would then look up ids and cast the wrong view.
    View root = inflater.inflate(R.layout.freely_topic_list_main_layout, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreelyTopicListMainLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each lookup searches the descendants of rootView, so nested title-bar views are found as
    // well. Any failed lookup breaks out of this block, skips the constructor and leaves id set to
    // the missing view.
    missingId: {
      id = R.id.app_title_back;
      ImageView appTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (appTitleBack == null) {
        break missingId;
      }

      id = R.id.app_title_right_id;
      ImageView appTitleRightId = ViewBindings.findChildViewById(rootView, id);
      if (appTitleRightId == null) {
        break missingId;
      }

      id = R.id.app_title_right_root;
      LinearLayout appTitleRightRoot = ViewBindings.findChildViewById(rootView, id);
      if (appTitleRightRoot == null) {
        break missingId;
      }

      id = R.id.app_title_root_id;
      RelativeLayout appTitleRootId = ViewBindings.findChildViewById(rootView, id);
      if (appTitleRootId == null) {
        break missingId;
      }

      id = R.id.app_title_txt_id;
      RoundTextView appTitleTxtId = ViewBindings.findChildViewById(rootView, id);
      if (appTitleTxtId == null) {
        break missingId;
      }

      // For example, if the layout had no view with this id, bind would stop at this check and
      // report a name ending in id/back.
      id = R.id.back;
      LinearLayout back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.recycle;
      ByRecyclerView recycle = ViewBindings.findChildViewById(rootView, id);
      if (recycle == null) {
        break missingId;
      }

      id = R.id.send_id;
      SkinImageView sendId = ViewBindings.findChildViewById(rootView, id);
      if (sendId == null) {
        break missingId;
      }

      id = R.id.stateview;
      StateView stateview = ViewBindings.findChildViewById(rootView, id);
      if (stateview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      AppToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting rootView assumes the layout root is a ConstraintLayout; a different root type
      // throws ClassCastException instead of the missing-view error.
      return new FreelyTopicListMainLayoutBinding((ConstraintLayout) rootView, appTitleBack,
          appTitleRightId, appTitleRightRoot, appTitleRootId, appTitleTxtId, back, recycle, sendId,
          stateview, toolbar);
    }
    // Reached only after a break. getResourceName yields a package:type/name string, such as one
    // ending in id/stateview, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
