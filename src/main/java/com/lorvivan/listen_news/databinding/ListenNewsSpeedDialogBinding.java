package com.lorvivan.listen_news.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of listen_news_speed_dialog, which binds no variable yet.
 */
public abstract class ListenNewsSpeedDialogBinding extends ViewDataBinding {
    protected ListenNewsSpeedDialogBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
