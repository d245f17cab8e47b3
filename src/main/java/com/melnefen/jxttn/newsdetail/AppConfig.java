package com.melnefen.jxttn.newsdetail;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.pribevan.xsb_core_net.application.XSBCoreApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * Screen sizes, times and the pictures of the article being shown.
 */
public class AppConfig {

    /**
     * The picture URLs of the article last prepared for the web view, in page order.
     * AppconfigBase.takeImgSrc puts a new list here for each article, so a list handed on earlier
     * keeps the pictures of its own article.
     */
    public static ArrayList<String> mNewsDetailWebPic = new ArrayList<>();

    /**
     * The screen width in pixels.
     */
    public static int getScreenWidth() {
        Resources res = XSBCoreApplication.getInstance() != null
                ? XSBCoreApplication.getInstance().getResources() : Resources.getSystem();
        return res.getDisplayMetrics().widthPixels;
    }

    /**
     * dp in pixels on the given resources' density, e.g. 40 at density 3 gives 120.
     */
    public static float dp2px(Resources resources, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    /**
     * Epoch milliseconds in the pattern, in the device's time zone, e.g. "yyyy-MM-dd HH:mm".
     */
    public static String getLongTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /**
     * Gives the view the height that keeps heightRatio : widthRatio at the given width, e.g.
     * (view, 9, 16, 1080) gives 607. Only the height is set.
     */
    public static void setViewLayoutViewHeight(View view, int heightRatio, int widthRatio, int width) {
        int height = (int) ((long) width * heightRatio / Math.max(1, widthRatio));
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        view.setLayoutParams(params);
    }

}
