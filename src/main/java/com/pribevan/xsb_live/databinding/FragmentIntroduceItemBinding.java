package com.pribevan.xsb_live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of fragment_introduce_item, which binds no variable yet.
 */
public abstract class FragmentIntroduceItemBinding extends ViewDataBinding {
    protected FragmentIntroduceItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
