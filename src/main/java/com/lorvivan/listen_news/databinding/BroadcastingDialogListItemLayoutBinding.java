package com.lorvivan.listen_news.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of broadcasting_dialog_list_item_layout, which binds no variable yet.
 */
public abstract class BroadcastingDialogListItemLayoutBinding extends ViewDataBinding {
    protected BroadcastingDialogListItemLayoutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
