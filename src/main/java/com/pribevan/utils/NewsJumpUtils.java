package com.pribevan.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.xsb_news_common.bean.NewsBean;

/**
 * Opens a news item of a list: its link.
 */
public class NewsJumpUtils {
    public static void jumpToNews(NewsBean news, Activity activity) {
        if (news != null && !TextUtils.isEmpty(news.url)) {
            JumpUtils.activityJump(activity, news.url);
        }
    }
}
