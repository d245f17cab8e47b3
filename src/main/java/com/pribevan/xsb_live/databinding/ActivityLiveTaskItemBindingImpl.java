/*
 * Concrete binding for a layout with no variables: zero local fields, and the root's tag is
 * cleared before setRootTag records this binding.
 */
package com.pribevan.xsb_live.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class ActivityLiveTaskItemBindingImpl extends ActivityLiveTaskItemBinding {
    public ActivityLiveTaskItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
    }
}
