/*
 * Wraps video_comment_item_layout: a LinearLayout root and ten children found by id, namely two
 * ImageViews, six TextViews, one LinearLayout and one plain View. bind checks them one by one in
 * field order and builds the binding only after all ten are found. The first absent child stops
 * the lookups, and its resource name is thrown in a NullPointerException. Both inflate overloads
 * inflate the layout unattached and pass it to bind, and callers reach the children through the
 * public final fields.
 */
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.melnefen.jxttn.djh.R;

/**
 * video_comment_item_layout: the comment a thread is about, over its replies.
 */
public final class VideoCommentItemLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView commentUserFaceId;

  @NonNull
  public final TextView commentUserNameId;

  @NonNull
  public final TextView commentUserLzId;

  @NonNull
  public final TextView commentUserZzId;

  @NonNull
  public final LinearLayout dzClickRootId;

  @NonNull
  public final TextView dzClickTxtId;

  @NonNull
  public final ImageView dzClickImgId;

  @NonNull
  public final TextView commentUserTimeId;

  @NonNull
  public final TextView commentUserOtherCommentId;

  /**
   * Typed as plain View, so a view of any class carrying fg_id satisfies bind.
   */
  @NonNull
  public final View fgId;

  /**
   * Argument order must match the call in bind. Swapping two of the TextView arguments there would
   * still compile, because their types are the same, but it would wire the fields to the wrong
   * views.
   */
  private VideoCommentItemLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView commentUserFaceId, @NonNull TextView commentUserNameId, @NonNull TextView commentUserLzId, @NonNull TextView commentUserZzId, @NonNull LinearLayout dzClickRootId, @NonNull TextView dzClickTxtId, @NonNull ImageView dzClickImgId, @NonNull TextView commentUserTimeId, @NonNull TextView commentUserOtherCommentId, @NonNull View fgId) {
    this.rootView = rootView;
    this.commentUserFaceId = commentUserFaceId;
    this.commentUserNameId = commentUserNameId;
    this.commentUserLzId = commentUserLzId;
    this.commentUserZzId = commentUserZzId;
    this.dzClickRootId = dzClickRootId;
    this.dzClickTxtId = dzClickTxtId;
    this.dzClickImgId = dzClickImgId;
    this.commentUserTimeId = commentUserTimeId;
    this.commentUserOtherCommentId = commentUserOtherCommentId;
    this.fgId = fgId;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCommentItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCommentItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching keeps root the inflated LinearLayout rather than parent; the addView below
    // attaches it and requires a non-null parent.
    View root = inflater.inflate(R.layout.video_comment_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCommentItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, on a break, it names the view just found missing. For
    // example, if only comment_user_time_id is absent, the first seven lookups succeed and the
    // message names that id.
    missingId: {
      id = R.id.comment_user_face_id;
      ImageView commentUserFaceId = ViewBindings.findChildViewById(rootView, id);
      if (commentUserFaceId == null) {
        break missingId;
      }
      id = R.id.comment_user_name_id;
      TextView commentUserNameId = ViewBindings.findChildViewById(rootView, id);
      if (commentUserNameId == null) {
        break missingId;
      }
      id = R.id.comment_user_lz_id;
      TextView commentUserLzId = ViewBindings.findChildViewById(rootView, id);
      if (commentUserLzId == null) {
        break missingId;
      }
      id = R.id.comment_user_zz_id;
      TextView commentUserZzId = ViewBindings.findChildViewById(rootView, id);
      if (commentUserZzId == null) {
        break missingId;
      }
      id = R.id.dz_click_root_id;
      LinearLayout dzClickRootId = ViewBindings.findChildViewById(rootView, id);
      if (dzClickRootId == null) {
        break missingId;
      }
      id = R.id.dz_click_txt_id;
      TextView dzClickTxtId = ViewBindings.findChildViewById(rootView, id);
      if (dzClickTxtId == null) {
        break missingId;
      }
      id = R.id.dz_click_img_id;
      ImageView dzClickImgId = ViewBindings.findChildViewById(rootView, id);
      if (dzClickImgId == null) {
        break missingId;
      }
      id = R.id.comment_user_time_id;
      TextView commentUserTimeId = ViewBindings.findChildViewById(rootView, id);
      if (commentUserTimeId == null) {
        break missingId;
      }
      id = R.id.comment_user_other_comment_id;
      TextView commentUserOtherCommentId = ViewBindings.findChildViewById(rootView, id);
      if (commentUserOtherCommentId == null) {
        break missingId;
      }
      id = R.id.fg_id;
      // ViewBindings.findChildViewById searches only the children of rootView and below, so the
      // root itself never stands in for fg_id or any other id here.
      View fgId = ViewBindings.findChildViewById(rootView, id);
      if (fgId == null) {
        break missingId;
      }
      // Casting the root to LinearLayout throws ClassCastException if the layout's root has
      // another type, even after all ten children were found.
      return new VideoCommentItemLayoutBinding((LinearLayout) rootView, commentUserFaceId, commentUserNameId, commentUserLzId, commentUserZzId, dzClickRootId, dzClickTxtId, dzClickImgId, commentUserTimeId, commentUserOtherCommentId, fgId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
