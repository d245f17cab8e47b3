package com.lorvivan.listen_news.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of listen_news_setting_time_dialog, which binds no variable yet.
 */
public abstract class ListenNewsSettingTimeDialogBinding extends ViewDataBinding {
    protected ListenNewsSettingTimeDialogBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
