package com.pribevan.xsb_news_common.adapter.newsbeanadapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lorvivan.base.utils.DateUtils;
import com.pribevan.xsb_news_common.R;
import com.pribevan.xsb_news_common.bean.NewsBean;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

/**
 * A news card of text: its title, likes, time and channel (the views its layout has of them).
 */
public class NewsNoPicViewHolder extends NewsBeanViewHolder {
    protected TextView tv_title;
    protected View ll_zan;
    protected TextView rtv_zanNum;
    protected TextView tv_time;
    protected TextView rtv_channel;

    NewsNoPicViewHolder(View itemView, int viewType) {
        super(itemView, viewType);
        tv_title = itemView.findViewById(R.id.tv_title);
        ll_zan = itemView.findViewById(R.id.ll_zan);
        rtv_zanNum = itemView.findViewById(R.id.rtv_zanNum);
        tv_time = itemView.findViewById(R.id.tv_time);
        rtv_channel = itemView.findViewById(R.id.rtv_channel);
    }

    @Override
    public void bindData(int position, NewsBean bean) {
        shuffle(bean);
        if (tv_title != null) tv_title.setText(bean.list_title);
        setRtv_zanNum(bean);
        setTimeText(bean);
        set_ll_zanShow(bean);
        setChannelText(bean);
    }

    /** The card's background in a list. */
    public int getItemBackground(@Nullable NewsBean bean, int position) {
        return R.color.white;
    }

    /** Whether the likes are left out: when there are none. */
    public boolean isShowLl_zanGone(NewsBean bean) {
        return bean.like_count == 0;
    }

    public NewsNoPicViewHolder setRtv_zanNum(NewsBean bean) {
        if (rtv_zanNum != null) {
            rtv_zanNum.setText(TextUtils.isEmpty(bean.like_count_general) ? String.valueOf(bean.like_count) : bean.like_count_general);
        }
        return this;
    }

    public void setTimeText(NewsBean bean) {
        if (tv_time != null) tv_time.setText(DateUtils.formatRelativeTime(bean.published_at));
    }

    public void set_ll_zanShow(NewsBean bean) {
        NewsCommonUtils.setVisibility(ll_zan, isShowLl_zanGone(bean) ? View.GONE : View.VISIBLE);
    }

    public void setChannelText(NewsBean bean) {
        if (rtv_channel == null) return;
        rtv_channel.setText(bean.list_tag);
        rtv_channel.setVisibility(TextUtils.isEmpty(bean.list_tag) ? View.GONE : View.VISIBLE);
    }

    /** Readies the card for the bean before it is bound. */
    protected void shuffle(NewsBean bean) {
    }

    /** The width of the card's picture: the widest given, less the space on its sides. */
    protected int getWidth(int maxWidth) {
        return maxWidth - needSubtractionLeftAnRightSpace;
    }

    /** The height : width of the bean's picture, from its URL's w and h, or -1 when unknown. */
    protected float getAspect(NewsBean bean) {
        String pic = bean.getImagePic();
        if (TextUtils.isEmpty(pic)) return -1;
        Uri uri = Uri.parse(pic);
        String width = uri.getQueryParameter("w");
        String height = uri.getQueryParameter("h");
        if (TextUtils.isEmpty(width) || TextUtils.isEmpty(height)) return -1;
        return Float.parseFloat(height) / Float.parseFloat(width);
    }
}
