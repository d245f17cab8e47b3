/*
 * Draws a fixed string in place of the spanned characters: a rounded rectangle as wide as the
 * string plus one radius on each side, with the string inset by that radius. getSize and draw work
 * out the same width, so layout reserves exactly the space that is drawn. A colour resource left
 * at 0 keeps the paint's own colour.
 */
package com.melnefen.jxttn.view.htmltextview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * A label in text: the given text on a rounded background, such as the 作者 tag of a reply. The
 * colours are resources.
 */
public class RoundBackgroundColorSpan extends ReplacementSpan {
    private final Context context;
    private final String text;
    private int backgroundColorRes;
    private int textColorRes;
    private int radius;

    public RoundBackgroundColorSpan(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public void setBackgroundColorRes(int colorRes) {
        this.backgroundColorRes = colorRes;
    }

    public int getTextColorRes() {
        return textColorRes;
    }

    public void setTextColorRes(int colorRes) {
        this.textColorRes = colorRes;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    public int getSize(Paint paint, CharSequence chars, int start, int end, Paint.FontMetricsInt fm) {
        // Example: text measuring 40px with radius 6 reserves 52px. The spanned characters are not
        // measured at all, and fm is left untouched, so the line keeps its font's height.
        return (int) paint.measureText(text) + 2 * radius;
    }

    @Override
    public void draw(Canvas canvas, CharSequence chars, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        // The paint is shared with the rest of the line, so its colour is saved here and restored
        // at the end; otherwise the text after the label would take the label's colours.
        int color = paint.getColor();
        float width = paint.measureText(text) + 2 * radius;
        if (backgroundColorRes != 0) paint.setColor(context.getColor(backgroundColorRes));
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), radius, radius, paint);
        // With no text colour set, this goes back to the saved colour, not to the background
        // colour set above.
        paint.setColor(textColorRes != 0 ? context.getColor(textColorRes) : color);
        canvas.drawText(text, x + radius, y, paint);
        paint.setColor(color);
    }
}
