/*
 * Gives the binding of item_channel_teletext_layout its own type. The variables, the dirty flags
 * and the visibility logic come from ItemChannelRowBinding, so this class adds only the inflate
 * entry points.
 */
package com.melnefen.jxttn.djh.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melnefen.jxttn.djh.R;

/**
 * item_channel_teletext_layout: a feed row.
 */
public abstract class ItemChannelTeletextLayoutBinding extends ItemChannelRowBinding {
  protected ItemChannelTeletextLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemChannelTeletextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChannelTeletextLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // inflateInternal inflates the layout with the default component and returns the binding made
    // for it, cast to this type.
    return ViewDataBinding.<ItemChannelTeletextLayoutBinding>inflateInternal(inflater, R.layout.item_channel_teletext_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
