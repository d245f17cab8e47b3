package com.pribevan.xsb.loginregister.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of loginregister_frag_switch_check, which binds no variable yet.
 */
public abstract class LoginregisterFragSwitchCheckBinding extends ViewDataBinding {
    protected LoginregisterFragSwitchCheckBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
