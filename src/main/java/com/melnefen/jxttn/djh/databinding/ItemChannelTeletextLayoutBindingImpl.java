/*
 * Concrete binding for the teletext row; it passes zero observed local fields, and
 * ItemChannelRowBinding does all binding work.
 */
package com.melnefen.jxttn.djh.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class ItemChannelTeletextLayoutBindingImpl extends ItemChannelTeletextLayoutBinding {
    public ItemChannelTeletextLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
    }
}
