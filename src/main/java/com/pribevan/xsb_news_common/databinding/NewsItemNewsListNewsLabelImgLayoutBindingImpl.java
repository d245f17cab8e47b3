/*
 * Builds the label icon binding from an inflated root, finding the icon by its id.
 */
package com.pribevan.xsb_news_common.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.pribevan.xsb_news_common.R;

public class NewsItemNewsListNewsLabelImgLayoutBindingImpl extends NewsItemNewsListNewsLabelImgLayoutBinding {
    public NewsItemNewsListNewsLabelImgLayoutBindingImpl(DataBindingComponent bindingComponent, View root) {
        // findViewById gives null if the root has no view with id icon, and the binding tracks
        // zero observed fields.
        super(bindingComponent, root, 0, root.findViewById(R.id.icon));
        root.setTag(null);
        setRootTag(root);
    }
}
