package com.lorvivan.listen_news.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of layout_broadcasting_tab, which binds no variable yet.
 */
public abstract class LayoutBroadcastingTabBinding extends ViewDataBinding {
    protected LayoutBroadcastingTabBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
