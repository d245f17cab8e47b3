/*
 * Concrete binding for the big-image row; it passes zero observed local fields, and
 * ItemChannelRowBinding does all binding work.
 */
package com.melnefen.jxttn.djh.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ItemChannelBigImgLayoutBindingImpl extends ItemChannelBigImgLayoutBinding {
    public ItemChannelBigImgLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }
}
