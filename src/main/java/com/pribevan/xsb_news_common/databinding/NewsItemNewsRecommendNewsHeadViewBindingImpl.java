/*
 * Binds the recommend-news head row. It finds the thumb, title layout, left image, title and more
 * views by id under the root, hands them to the base binding, and then stores itself as the root's
 * tag.
 */
package com.pribevan.xsb_news_common.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.pribevan.xsb_news_common.R;

public class NewsItemNewsRecommendNewsHeadViewBindingImpl extends NewsItemNewsRecommendNewsHeadViewBinding {
    public NewsItemNewsRecommendNewsHeadViewBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0, root.findViewById(R.id.thumb), root.findViewById(R.id.title_layout),
                root.findViewById(R.id.left_img), root.findViewById(R.id.title), root.findViewById(R.id.more));
        root.setTag(null);
        setRootTag(root);
    }
}
