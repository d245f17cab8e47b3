package com.melnefen.jxttn.attendance.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A title of a list row, in the list text style.
 */
public class CustormListTextTitle extends androidx.appcompat.widget.AppCompatTextView {
    public CustormListTextTitle(Context context) {
        super(context);
    }

    public CustormListTextTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustormListTextTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
