package com.pribevan.xsb_live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of activity_live_room_tab_view_item, which binds no variable yet.
 */
public abstract class ActivityLiveRoomTabViewItemBinding extends ViewDataBinding {
    protected ActivityLiveRoomTabViewItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
