package com.melnefen.jxttn.view.alltextview;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.widget.TextView;

/**
 * Links in a TextView without their underline.
 */
public final class StripUnderline {

    private StripUnderline() {
    }

    /**
     * Replaces every URLSpan of the view's text with one that links the same way but draws no
     * underline. Text without links is left as it is.
     */
    public static void stripUnderlines(TextView textView) {
        CharSequence text = textView.getText();
        if (text == null || text.length() == 0)
            return;
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        URLSpan[] spans = spannable.getSpans(0, spannable.length(), URLSpan.class);
        if (spans.length == 0)
            return;
        for (URLSpan span : spans) {
            if (span instanceof URLSpanNoUnderline)
                continue;
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            int flags = spannable.getSpanFlags(span);
            spannable.removeSpan(span);
            spannable.setSpan(new URLSpanNoUnderline(span.getURL()), start, end, flags);
        }
        textView.setText(spannable);
    }

    private static class URLSpanNoUnderline extends URLSpan {
        URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
}
