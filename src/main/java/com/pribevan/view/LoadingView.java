package com.pribevan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Covers a page while it loads: "加载中…", and on failure a picture, a message and, with a retry,
 * a tap that asks the reload listener to load again (the view stays while it returns true).
 */
public class LoadingView extends LinearLayout {
    private final ImageView picture;
    private final TextView message;
    private ReloadListener reloadListener;

    public interface ReloadListener {
        boolean reLoad(View view);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        picture = new ImageView(context);
        message = new TextView(context);
        addView(picture);
        addView(message);
    }

    public void setReloadListener(ReloadListener listener) {
        this.reloadListener = listener;
    }

    public void startLoading() {
        startLoading("加载中…");
    }

    public void startLoading(String text) {
        picture.setVisibility(GONE);
        message.setText(text);
        setOnClickListener(null);
        setVisibility(VISIBLE);
    }

    public void stopLoading() {
        setVisibility(GONE);
    }

    /** Shows the failure; with canRetry a tap reloads. */
    public void stopLoadingError(int pictureRes, String text, boolean canRetry) {
        picture.setImageResource(pictureRes);
        picture.setVisibility(VISIBLE);
        message.setText(text);
        setVisibility(VISIBLE);
        setOnClickListener(canRetry ? v -> {
            if (reloadListener != null && !reloadListener.reLoad(v)) stopLoading();
        } : null);
    }
}
