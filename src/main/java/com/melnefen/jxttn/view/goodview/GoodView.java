package com.melnefen.jxttn.view.goodview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A short text (such as "+1" after a like) that rises from a view and fades out. Set the text with
 * {@code setTextInfo(text, color, textSize)}, then show it over a view with {@code show(anchor)}; the same
 * GoodView can be shown again, and a new show ends the one still running.
 */
public class GoodView {
    private static final long DURATION_MS = 800;
    /** How far the text rises, in dp. */
    private static final int RISE_DP = 40;

    private final Context mContext;
    private final TextView mTextView;
    private final PopupWindow mPopupWindow;

    public GoodView(Context context) {
        mContext = context;
        mTextView = new TextView(context);
        mTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mTextView.setTypeface(Typeface.DEFAULT_BOLD);
        mTextView.setIncludeFontPadding(false);
        mPopupWindow = new PopupWindow(mTextView);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setTouchable(false);
        mPopupWindow.setFocusable(false);
        mPopupWindow.setClippingEnabled(false);
    }

    /** The text, its colour and its size in sp. */
    public void setTextInfo(String text, int color, int textSize) {
        mTextView.setText(text);
        mTextView.setTextColor(color);
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }

    /** Shows the text rising from the middle of the anchor; nothing when the anchor is not on screen. */
    public void show(View anchor) {
        if (anchor == null || anchor.getWindowToken() == null)
            return;
        mTextView.animate().cancel();
        if (mPopupWindow.isShowing())
            mPopupWindow.dismiss();

        int rise = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, RISE_DP,
                mContext.getResources().getDisplayMetrics());
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mTextView.measure(unspecified, unspecified);
        int width = Math.max(mTextView.getMeasuredWidth(), anchor.getWidth());
        int height = mTextView.getMeasuredHeight() + rise;
        mPopupWindow.setWidth(width);
        mPopupWindow.setHeight(height);

        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        int x = location[0] + (anchor.getWidth() - width) / 2;
        // The bottom of the text starts at the middle of the anchor.
        int y = location[1] + anchor.getHeight() / 2 - height;
        mTextView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        mTextView.setTranslationY(0);
        mTextView.setAlpha(1f);
        mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);

        mTextView.animate()
                .translationY(-rise)
                .alpha(0f)
                .setDuration(DURATION_MS)
                .withEndAction(() -> {
                    if (mPopupWindow.isShowing())
                        mPopupWindow.dismiss();
                })
                .start();
    }
}
