/*
 * An AppCompatTextView that only passes the three usual view constructors to its superclass and
 * adds no handling of its own, so any markup has to be turned into spans before setText.
 */
package com.melnefen.jxttn.view.htmltextview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A text view for text with HTML markup.
 */
public class HtmlTextView extends androidx.appcompat.widget.AppCompatTextView {
    public HtmlTextView(Context context) {
        super(context);
    }

    public HtmlTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HtmlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
