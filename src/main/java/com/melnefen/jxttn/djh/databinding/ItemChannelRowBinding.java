/*
 * Shares the binding logic of the feed rows. setIssearch and setItem store their value, set a
 * dirty bit, notify the property and request a rebind. executeBindings later applies the change to
 * slot 1. The bits are 0x1 for issearch, 0x2 for item and 0x4 for a full invalidate.
 */
package com.melnefen.jxttn.djh.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.ViewDataBinding;

import com.melnefen.jxttn.djh.BR;
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean;

/**
 * The bindings of the feed rows (item_channel_*_layout). Variables: item, the row; issearch,
 * whether it is a search result, which shows no action bar (slot 1).
 */
public abstract class ItemChannelRowBinding extends ViewDataBinding {
  @Nullable
  protected Boolean mIssearch;

  @Nullable
  protected ColunmNewsListBean mItem;

  @NonNull
  private final View mboundView1;

  private long mDirtyFlags = 0xffffffffffffffffL;

  protected ItemChannelRowBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
    // mapBindings fills two slots, the root and one bound view; slot 1 is that view, whose
    // visibility executeBindings sets.
    this.mboundView1 = (View) mapBindings(_bindingComponent, _root, 2, null, null)[1];
    this.mboundView1.setTag(null);
    _root.setTag(null);
    setRootTag(_root);
    invalidateAll();
  }

  @Nullable
  public Boolean getIssearch() {
    return mIssearch;
  }

  public void setIssearch(@Nullable Boolean issearch) {
    this.mIssearch = issearch;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.issearch);
    super.requestRebind();
  }

  @Nullable
  public ColunmNewsListBean getItem() {
    return mItem;
  }

  public void setItem(@Nullable ColunmNewsListBean item) {
    this.mItem = item;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 alone is the full-refresh bit; it passes the 0x5 test in executeBindings, so
      // visibility is recomputed from the current mIssearch.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.issearch == variableId) {
      setIssearch((Boolean) variable);
    } else if (BR.item == variableId) {
      setItem((ColunmNewsListBean) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Flags are copied and cleared under the lock, so a setter running meanwhile sets bits for
      // the next pass instead of losing them.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only issearch (0x1) or a full refresh (0x4) touches visibility. After setItem alone the
    // flags are 0x2, and 0x2 & 0x5 is 0, so nothing changes. A null or false issearch shows the
    // view.
    if ((dirtyFlags & 0x5L) != 0) {
      this.mboundView1.setVisibility(Boolean.TRUE.equals(mIssearch) ? View.GONE : View.VISIBLE);
    }
  }
}
