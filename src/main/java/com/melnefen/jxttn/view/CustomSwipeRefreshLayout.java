/*
 * A SwipeRefreshLayout with just the two constructors used from code and from XML, adding no
 * behaviour.
 */
package com.melnefen.jxttn.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's pull-to-refresh layout.
 */
public class CustomSwipeRefreshLayout extends androidx.swiperefreshlayout.widget.SwipeRefreshLayout {
    public CustomSwipeRefreshLayout(Context context) {
        super(context);
    }

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
