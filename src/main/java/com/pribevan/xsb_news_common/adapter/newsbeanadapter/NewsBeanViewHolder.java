package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * A card of a {@link NewsBeanListAdapter}, made for its view type.
 */
public abstract class NewsBeanViewHolder extends RecyclerView.ViewHolder {
    /** The space, in px, the card's pictures leave on the left and the right together. */
    public int needSubtractionLeftAnRightSpace;

    public NewsBeanViewHolder(@NonNull View itemView, int viewType) {
        super(itemView);
    }

    public abstract void bindData(int position, NewsBean bean);

    /** How the card shows on a list's header banner: mode 1 as in the list, other modes light on it. */
    public void setHeaderBannerMode(int mode) {
    }
}
