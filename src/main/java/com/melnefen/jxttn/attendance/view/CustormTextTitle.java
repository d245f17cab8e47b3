/*
 * A text view with no behaviour of its own; its constructors pass straight to AppCompatTextView,
 * so it can be built in code or inflated from XML.
 */
package com.melnefen.jxttn.attendance.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A title in the page text style.
 */
public class CustormTextTitle extends androidx.appcompat.widget.AppCompatTextView {
    public CustormTextTitle(Context context) {
        super(context);
    }

    public CustormTextTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustormTextTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
