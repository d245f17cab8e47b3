package com.pribevan.xsb_live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of live_bottom_task_detail_dialog_layout, which binds no variable yet.
 */
public abstract class LiveBottomTaskDetailDialogLayoutBinding extends ViewDataBinding {
    protected LiveBottomTaskDetailDialogLayoutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
