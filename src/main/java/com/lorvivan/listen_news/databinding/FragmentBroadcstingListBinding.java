package com.lorvivan.listen_news.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of fragment_broadcsting_list, which binds no variable yet.
 */
public abstract class FragmentBroadcstingListBinding extends ViewDataBinding {
    protected FragmentBroadcstingListBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
