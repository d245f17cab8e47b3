package com.melnefen.jxttn.view;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

/**
 * A text of at most {@link #setMaxShowLines(int) N} lines: a longer one is cut and ends with
 * "…全文", whose 全文 (and the rest of the text) calls the {@link OnAllSpanClickListener}.
 * The text is given by {@link #setContent(String)} (simple HTML, &lt;br&gt; for line breaks) or
 * {@link #setMyText(String)} (plain), and is cut again whenever the view's width changes.
 */
public class EllipsizeTextView extends androidx.appcompat.widget.AppCompatTextView {
    private static final String ELLIPSIS = "…";
    private static final String ALL = "全文";
    private static final int ALL_COLOR = 0xFF3F7BD8;

    /** A tap on the text or on its 全文. */
    public interface OnAllSpanClickListener {
        void onClick(View v);
    }

    private CharSequence fullText = "";
    private int maxShowLines;
    private OnAllSpanClickListener onAllSpanClickListener;
    /** Text width the shown text was cut for; -1 when it must be cut again. */
    private int cutWidth = -1;
    private AllSpan pressedSpan;

    public EllipsizeTextView(Context context) {
        super(context);
        fullText = getText();
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A text from the layout is cut like one given later.
        fullText = getText();
    }

    public EllipsizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fullText = getText();
    }

    /** At most this many lines are shown; 0 or less shows the whole text. */
    public void setMaxShowLines(int maxShowLines) {
        if (this.maxShowLines != maxShowLines) {
            this.maxShowLines = maxShowLines;
            refresh();
        }
    }

    /** Listener of a tap on the text or on its 全文; it is the view's click listener as well. */
    public void setOnAllSpanClickListener(OnAllSpanClickListener listener) {
        onAllSpanClickListener = listener;
        setOnClickListener(listener == null ? null : listener::onClick);
    }

    /** Shows HTML text (line breaks as &lt;br&gt;); null shows nothing. */
    public void setContent(String content) {
        CharSequence text = "";
        if (content != null) {
            text = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
                    : Html.fromHtml(content);
        }
        fullText = trimEnd(text);
        refresh();
    }

    /** Shows plain text; null shows nothing. */
    public void setMyText(String text) {
        fullText = text == null ? "" : text;
        refresh();
    }

    private void refresh() {
        cutWidth = -1;
        int width = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (width > 0) {
            showCut(width);
        } else {
            // Not laid out yet: onMeasure cuts the text once the width is known.
            setText(fullText);
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec) - getCompoundPaddingLeft() - getCompoundPaddingRight();
            if (width > 0 && width != cutWidth) {
                showCut(width);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void showCut(int width) {
        cutWidth = width;
        setText(cut(fullText, width));
    }

    /** The text as shown in width: whole if it fits in maxShowLines lines, else cut with "…全文". */
    private CharSequence cut(CharSequence text, int width) {
        if (maxShowLines <= 0 || text.length() == 0) {
            return text;
        }
        Layout layout = makeLayout(text, width);
        if (layout.getLineCount() <= maxShowLines) {
            return text;
        }
        int end = layout.getLineEnd(maxShowLines - 1);
        while (end > 0) {
            SpannableStringBuilder candidate = withAll(trimEnd(text.subSequence(0, end)));
            if (makeLayout(candidate, width).getLineCount() <= maxShowLines) {
                return candidate;
            }
            end--;
            if (end > 0 && Character.isLowSurrogate(text.charAt(end)) && Character.isHighSurrogate(text.charAt(end - 1))) {
                end--;
            }
        }
        return withAll("");
    }

    private SpannableStringBuilder withAll(CharSequence head) {
        SpannableStringBuilder builder = new SpannableStringBuilder(head).append(ELLIPSIS);
        int start = builder.length();
        builder.append(ALL);
        builder.setSpan(new AllSpan(), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** The 全文 at the end of a cut text. */
    private class AllSpan extends ClickableSpan {
        @Override
        public void onClick(@NonNull View widget) {
            if (onAllSpanClickListener != null) {
                onAllSpanClickListener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(ALL_COLOR);
            ds.setUnderlineText(false);
        }
    }

    @SuppressWarnings("deprecation")
    private Layout makeLayout(CharSequence text, int width) {
        TextPaint paint = getPaint();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return StaticLayout.Builder.obtain(text, 0, text.length(), paint, width)
                    .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                    .setIncludePad(getIncludeFontPadding())
                    .setBreakStrategy(getBreakStrategy())
                    .setHyphenationFrequency(getHyphenationFrequency())
                    .build();
        }
        return new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), getIncludeFontPadding());
    }

    private static CharSequence trimEnd(CharSequence text) {
        int end = text.length();
        while (end > 0 && Character.isWhitespace(text.charAt(end - 1))) {
            end--;
        }
        return text.subSequence(0, end);
    }

    /**
     * Taps on 全文 go to its span (no movement method, so the rest of the text, links included,
     * stays a plain click of the view).
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = spanAt(event);
            if (pressedSpan != null) {
                super.onTouchEvent(event);
                return true;
            }
        } else if (action == MotionEvent.ACTION_UP && pressedSpan != null) {
            AllSpan span = pressedSpan;
            pressedSpan = null;
            if (span == spanAt(event)) {
                // The view's own click must not follow, so its press ends as cancelled.
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                cancel.recycle();
                span.onClick(this);
                return true;
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            pressedSpan = null;
        }
        return super.onTouchEvent(event) || pressedSpan != null;
    }

    private AllSpan spanAt(MotionEvent event) {
        CharSequence text = getText();
        Layout layout = getLayout();
        if (!(text instanceof Spanned) || layout == null) {
            return null;
        }
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        if (y < 0 || y > layout.getHeight()) {
            return null;
        }
        int line = layout.getLineForVertical(y);
        if (x < layout.getLineLeft(line) || x > layout.getLineRight(line)) {
            return null;
        }
        int offset = layout.getOffsetForHorizontal(line, x);
        AllSpan[] spans = ((Spanned) text).getSpans(offset, offset, AllSpan.class);
        return spans.length > 0 ? spans[0] : null;
    }
}
