package com.pribevan.mvp.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of layout_item_wenji_danmaku, which binds no variable yet.
 */
public abstract class LayoutItemWenjiDanmakuBinding extends ViewDataBinding {
    protected LayoutItemWenjiDanmakuBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
