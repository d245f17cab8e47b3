/*
 * Draws an optional coloured tag in front of a title in one text view. The tag colours are plain
 * fields that are read only when setText(title, tag) builds the text, so changing them afterwards
 * leaves the shown text as it is until the next call.
 */
package com.pribevan.xsb_news_common.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A title led by a tag on a background of its own.
 */
public class TagTitleTextView extends AppCompatTextView {
    private int tagTextColor = Color.WHITE;
    private int tagBgColor = Color.RED;

    public TagTitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTag_textColor(int color) {
        tagTextColor = color;
    }

    public void setTag_bgColor(int color) {
        tagBgColor = color;
    }

    /** Shows the tag (when there is one) and then the title. */
    public void setText(String title, String tag) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(tag)) {
            // The spaces on both sides let the background show beyond the tag's letters.
            text.append(" ").append(tag).append(" ");
            // The spans cover only the padded tag, and EXCLUSIVE_EXCLUSIVE keeps them from growing
            // over the title appended next.
            text.setSpan(new BackgroundColorSpan(tagBgColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(tagTextColor), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (title != null) text.append(title);
        setText(text);
    }
}
