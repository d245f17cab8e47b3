package com.pribevan.xsb_live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of activity_live_task_item, which binds no variable yet.
 */
public abstract class ActivityLiveTaskItemBinding extends ViewDataBinding {
    protected ActivityLiveTaskItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
