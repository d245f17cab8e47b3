package com.pribevan.xsb_news_common.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Loads a list's pictures, with a placeholder while loading or on failure when one is given.
 */
public class GlideAppUtils {
    public static void disPlay(Context context, String url, ImageView imageView) {
        disPlay(context, url, imageView, 0);
    }

    public static void disPlay(Context context, String url, ImageView imageView, int placeholder) {
        RequestOptions options = placeholder == 0 ? new RequestOptions() : new RequestOptions().placeholder(placeholder).error(placeholder);
        Glide.with(context).load(url).apply(options).into(imageView);
    }
}
