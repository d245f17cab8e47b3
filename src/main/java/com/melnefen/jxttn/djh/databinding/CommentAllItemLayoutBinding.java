/*
 * Declares the typed handle for one comment row inflated from R.layout.comment_all_item_layout. It
 * holds final fields for the row's views and four bindable variables: the CommentListBean item,
 * the two ints mMAuthorId and mMOwnerId, and a CommentModel view model. A subclass receives the
 * views through the constructor and must implement all four setters; the getters here only return
 * the stored fields. The inflate and bind overloads without a component pass DataBindingUtil's
 * default component to the deprecated overloads, which call into ViewDataBinding.
 */
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnefen.jxttn.attendance.view.CustormListTextTitle;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.bean.video.CommentListBean;
import com.melnefen.jxttn.djh.model.CommentModel;
import com.melnefen.jxttn.view.htmltextview.HtmlTextView;
import com.melnefen.jxttn.view.roundimage.RoundedImageView;
import com.pribevan.view.RoundTextView;

/**
 * Abstract because the setter bodies, and with them how a new value reaches the views, belong to
 * the concrete subclass.
 */
public abstract class CommentAllItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RoundTextView appCommentId;

  @NonNull
  public final RoundedImageView commentUserFaceId;

  @NonNull
  public final CustormListTextTitle commentUserLzId;

  @NonNull
  public final CustormListTextTitle commentUserNameId;

  @NonNull
  public final HtmlTextView commentUserOtherCommentId;

  @NonNull
  public final ImageView commentUserSharedId;

  @NonNull
  public final CustormListTextTitle commentUserTimeId;

  @NonNull
  public final CustormListTextTitle commentUserZzId;

  @NonNull
  public final LinearLayout contentRootId;

  @NonNull
  public final ImageView dzClickImgId;

  @NonNull
  public final LinearLayout dzClickRootId;

  @NonNull
  public final CustormListTextTitle dzClickTxtId;

  @NonNull
  public final ImageView fgId;

  @NonNull
  public final RoundTextView itmeTxtYyId;

  @NonNull
  public final LinearLayout topRootId;

  @NonNull
  public final LinearLayout twoLineView;

  /**
   * Holds whatever setItem last stored, possibly null; getItem returns it unchanged.
   */
  @Bindable
  protected CommentListBean mItem;

  /**
   * A primitive, so it can never be null, and getMAuthorId returns 0 until setMAuthorId is called.
   */
  @Bindable
  protected int mMAuthorId;

  /**
   * A primitive, so getMOwnerId returns 0 until setMOwnerId is called.
   */
  @Bindable
  protected int mMOwnerId;

  /**
   * Holds whatever setViewModel last stored, possibly null.
   */
  @Bindable
  protected CommentModel mViewModel;

  /**
   * Only stores the sixteen views it is given; _localFieldCount goes to ViewDataBinding as the
   * number of observable variables the subclass watches.
   */
  protected CommentAllItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundTextView appCommentId, RoundedImageView commentUserFaceId,
      CustormListTextTitle commentUserLzId, CustormListTextTitle commentUserNameId,
      HtmlTextView commentUserOtherCommentId, ImageView commentUserSharedId,
      CustormListTextTitle commentUserTimeId, CustormListTextTitle commentUserZzId,
      LinearLayout contentRootId, ImageView dzClickImgId, LinearLayout dzClickRootId,
      CustormListTextTitle dzClickTxtId, ImageView fgId, RoundTextView itmeTxtYyId,
      LinearLayout topRootId, LinearLayout twoLineView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appCommentId = appCommentId;
    this.commentUserFaceId = commentUserFaceId;
    this.commentUserLzId = commentUserLzId;
    this.commentUserNameId = commentUserNameId;
    this.commentUserOtherCommentId = commentUserOtherCommentId;
    this.commentUserSharedId = commentUserSharedId;
    this.commentUserTimeId = commentUserTimeId;
    this.commentUserZzId = commentUserZzId;
    this.contentRootId = contentRootId;
    this.dzClickImgId = dzClickImgId;
    this.dzClickRootId = dzClickRootId;
    this.dzClickTxtId = dzClickTxtId;
    this.fgId = fgId;
    this.itmeTxtYyId = itmeTxtYyId;
    this.topRootId = topRootId;
    this.twoLineView = twoLineView;
  }

  /**
   * Accepts null; the subclass decides whether the new item is observed and when the views are
   * refreshed.
   */
  public abstract void setItem(@Nullable CommentListBean item);

  @Nullable
  public CommentListBean getItem() {
    return mItem;
  }

  /**
   * Takes a plain int, so there is no null case; any value, including 0 or a negative one, is
   * passed to the subclass.
   */
  public abstract void setMAuthorId(int MAuthorId);

  public int getMAuthorId() {
    return mMAuthorId;
  }

  public abstract void setMOwnerId(int MOwnerId);

  public int getMOwnerId() {
    return mMOwnerId;
  }

  public abstract void setViewModel(@Nullable CommentModel viewModel);

  @Nullable
  public CommentModel getViewModel() {
    return mViewModel;
  }

  /**
   * Here root supplies layout parameters and, when attachToRoot is true, also receives the
   * inflated tree.
   */
  @NonNull
  public static CommentAllItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommentAllItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or at the two-argument overload, both with the same layout id.
    return ViewDataBinding.<CommentAllItemLayoutBinding>inflateInternal(inflater, R.layout.comment_all_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CommentAllItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CommentAllItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the row's root gets no layout parameters from a
    // container and is attached nowhere.
    return ViewDataBinding.<CommentAllItemLayoutBinding>inflateInternal(inflater, R.layout.comment_all_item_layout, null, false, component);
  }

  /**
   * Wraps a row that is already inflated from comment_all_item_layout instead of creating new
   * views.
   */
  public static CommentAllItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CommentAllItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because ViewDataBinding.bind returns the general binding type.
    return (CommentAllItemLayoutBinding)bind(component, view, R.layout.comment_all_item_layout);
  }
}
