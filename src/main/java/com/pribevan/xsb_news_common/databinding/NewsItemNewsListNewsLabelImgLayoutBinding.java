/*
 * Holds the label icon view of news_item_news_list_news_label_img_layout for the label card.
 */
package com.pribevan.xsb_news_common.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

/**
 * The binding of news_item_news_list_news_label_img_layout: a label's icon.
 */
public abstract class NewsItemNewsListNewsLabelImgLayoutBinding extends ViewDataBinding {
    public final ImageView icon;

    /**
     * Takes the icon already found in root, and localFieldCount is how many observed fields the
     * binding tracks.
     */
    protected NewsItemNewsListNewsLabelImgLayoutBinding(Object bindingComponent, View root, int localFieldCount, ImageView icon) {
        super(bindingComponent, root, localFieldCount);
        this.icon = icon;
    }
}
