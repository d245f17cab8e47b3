/*
 * Sets up a ViewFlipper that starts by itself and flips every 3000 ms, each page sliding up over
 * 300 ms.
 */
package com.pribevan.view.LooperVerticalView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * A flipper whose pages move up, one after the other every 3 s while it shows more than one.
 */
public class LooperVerticalView extends ViewFlipper {
    public LooperVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The incoming page starts one own height below (Y factor 1) and ends in place; the
        // outgoing one moves from 0 to -1, one height up.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        in.setDuration(300);
        out.setDuration(300);
        setInAnimation(in);
        setOutAnimation(out);
        setFlipInterval(3000);
        // Flipping begins on its own once the view is attached to a window.
        setAutoStart(true);
    }
}
