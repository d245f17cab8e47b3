package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

/**
 * A news card of one video picture, whose video plays when it is the first one on screen.
 */
public class NewsVideoSinglePicViewHolder extends NewsNoPicViewHolder {
    NewsVideoSinglePicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
    }
}
