package com.lorvivan.base.utils;

import androidx.core.content.ContextCompat;

import com.pribevan.main.R;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;

/**
 * The app's look as its resources set it: the theme colour, the tab background of list tags and
 * the height : width of a list's single big picture.
 */
public class AppBaseConfigUtils {
    private static final AppBaseConfigUtils INSTANCE = new AppBaseConfigUtils();

    public static AppBaseConfigUtils getInstance() {
        return INSTANCE;
    }

    public int getAppThemeColor() {
        return ContextCompat.getColor(XSBCoreApplication.getInstance(), R.color.app_theme_color);
    }

    public int getNewsListTabBgColor() {
        return ContextCompat.getColor(XSBCoreApplication.getInstance(), R.color.news_list_tab_bg_color);
    }

    public float getNewsListOneBigVideoPicRatio() {
        return 9f / 16f;
    }
}
