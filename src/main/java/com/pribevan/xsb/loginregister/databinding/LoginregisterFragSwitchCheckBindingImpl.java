/*
 * Concrete binding for a layout with no bound variables: it passes zero local fields and clears
 * the root's tag before setRootTag records this binding on it.
 */
package com.pribevan.xsb.loginregister.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

public class LoginregisterFragSwitchCheckBindingImpl extends LoginregisterFragSwitchCheckBinding {
    public LoginregisterFragSwitchCheckBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
    }
}
