package com.lorvivan.listen_news.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of jxttn_main_listen_news_layout, which binds no variable yet.
 */
public abstract class JxttnMainListenNewsLayoutBinding extends ViewDataBinding {
    protected JxttnMainListenNewsLayoutBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
