// Stand-in for StateView (com.github.nukc.stateview), which no registry serves: the members the
// app uses.
package com.github.nukc.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A page's loading, empty and retry states, shown over its content; a tap on the retry state
 * calls the retry listener.
 */
public class StateView extends AppCompatTextView {
    private OnRetryClickListener retryListener;

    public interface OnRetryClickListener {
        void onRetryClick();
    }

    public StateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    public void setOnRetryClickListener(OnRetryClickListener listener) {
        this.retryListener = listener;
    }

    public void showContent() {
        setVisibility(GONE);
    }

    public void showLoading() {
        show("加载中…", null);
    }

    public void showEmpty() {
        show("暂无数据", null);
    }

    public void showRetry() {
        show("加载失败，点击重试", v -> {
            if (retryListener != null) retryListener.onRetryClick();
        });
    }

    private void show(String text, View.OnClickListener click) {
        setText(text);
        setOnClickListener(click);
        setClickable(click != null);
        setVisibility(VISIBLE);
    }
}
