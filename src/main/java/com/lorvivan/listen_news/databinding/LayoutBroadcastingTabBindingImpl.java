/*
 * Concrete binding without observed fields: passes 0, clears the root's layout tag and ties the
 * root to this binding.
 */
package com.lorvivan.listen_news.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutBroadcastingTabBindingImpl extends LayoutBroadcastingTabBinding {
    public LayoutBroadcastingTabBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
    }
}
