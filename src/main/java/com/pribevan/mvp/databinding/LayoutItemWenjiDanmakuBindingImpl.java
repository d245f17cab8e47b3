/*
 * Binds the layout with no tracked fields, clearing the root's tag before setRootTag records this
 * binding on it.
 */
package com.pribevan.mvp.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LayoutItemWenjiDanmakuBindingImpl extends LayoutItemWenjiDanmakuBinding {
    public LayoutItemWenjiDanmakuBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
    }
}
