/*
 * An AppCompatImageView subclass that adds no behaviour of its own: each of its three constructors
 * passes its arguments straight to the matching superclass constructor.
 */
package com.melnefen.jxttn.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An icon of the app's skin.
 */
public class SkinImageView extends androidx.appcompat.widget.AppCompatImageView {
    public SkinImageView(Context context) {
        super(context);
    }

    public SkinImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
