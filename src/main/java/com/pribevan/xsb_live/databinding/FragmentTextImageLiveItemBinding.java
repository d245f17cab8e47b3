package com.pribevan.xsb_live.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of fragment_text_image_live_item, which binds no variable yet.
 */
public abstract class FragmentTextImageLiveItemBinding extends ViewDataBinding {
    protected FragmentTextImageLiveItemBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
