package com.melnefen.jxttn.newsdetail;

import android.content.Context;
import android.graphics.Color;

/**
 * The look a page takes: its style (light, with dark status bar icons) and the colours of its
 * status bar and toolbar. A look is described with a Builder, e.g.
 * Widget.newLightBuilder(context).statusBarColor(white).toolBarColor(white).
 */
public class Widget {

    private static final int STYLE_LIGHT = 1;

    /**
     * A builder of the light look; both bars start white.
     */
    public static Builder newLightBuilder(Context context) {
        return new Builder(context, STYLE_LIGHT);
    }

    public static class Builder {

        private final Context mContext;

        private final int mUiStyle;

        private int mStatusBarColor = Color.WHITE;

        private int mToolBarColor = Color.WHITE;

        private Builder(Context context, int uiStyle) {
            this.mContext = context;
            this.mUiStyle = uiStyle;
        }

        /**
         * @param color an ARGB colour, not a resource id
         */
        public Builder statusBarColor(int color) {
            this.mStatusBarColor = color;
            return this;
        }

        /**
         * @param color an ARGB colour, not a resource id
         */
        public Builder toolBarColor(int color) {
            this.mToolBarColor = color;
            return this;
        }

    }

}
