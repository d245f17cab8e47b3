package com.lorvivan.listen_news.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of broadcasting_dialog_fragment, which binds no variable yet.
 */
public abstract class BroadcastingDialogFragmentBinding extends ViewDataBinding {
    protected BroadcastingDialogFragmentBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
