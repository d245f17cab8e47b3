package com.pribevan.xsb_news_common.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.pribevan.xsb_news_common.widget.TagTitleTextView;

/**
 * The binding of news_item_news_recommend_news_head_view: a card header's picture, or its tag and
 * title with a line on the left, and its "more" label.
 */
public abstract class NewsItemNewsRecommendNewsHeadViewBinding extends ViewDataBinding {
    public final ImageView thumb;
    public final LinearLayout titleLayout;
    public final View leftImg;
    public final TagTitleTextView title;
    public final TextView more;

    protected NewsItemNewsRecommendNewsHeadViewBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView thumb, LinearLayout titleLayout, View leftImg, TagTitleTextView title, TextView more) {
        super(bindingComponent, root, localFieldCount);
        this.thumb = thumb;
        this.titleLayout = titleLayout;
        this.leftImg = leftImg;
        this.title = title;
        this.more = more;
    }
}
