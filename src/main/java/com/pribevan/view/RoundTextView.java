/*
 * Gives a text view a rounded single-colour background; each setRoundBg call builds a new
 * GradientDrawable and replaces the view's current background.
 */
package com.pribevan.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text on a rounded background of one colour.
 */
public class RoundTextView extends AppCompatTextView {
    private static final float CORNER_DP = 4;

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoundBg(int color) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        // The radius is 4dp in pixels, e.g. 10 px at density 2.5.
        background.setCornerRadius(CORNER_DP * getResources().getDisplayMetrics().density);
        setBackground(background);
    }
}
