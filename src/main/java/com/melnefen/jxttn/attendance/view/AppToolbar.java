/*
 * A Toolbar with no behaviour of its own; each constructor passes straight to AppCompat's Toolbar,
 * so it works from code or XML.
 */
package com.melnefen.jxttn.attendance.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's title bar.
 */
public class AppToolbar extends androidx.appcompat.widget.Toolbar {
    public AppToolbar(Context context) {
        super(context);
    }

    public AppToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
