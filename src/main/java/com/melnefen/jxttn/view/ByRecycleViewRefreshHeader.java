package com.melnefen.jxttn.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import me.jingbin.library.BaseRefreshHeader;

/**
 * The pull-to-refresh header of the app's ByRecyclerView lists: one centred line of text, "下拉刷新"
 * while pulled less than its height, "释放刷新" once letting go would refresh, and "正在刷新" while
 * refreshing. It is 50dp high; the list decides how much of it shows.
 */
public class ByRecycleViewRefreshHeader extends FrameLayout implements BaseRefreshHeader {
    private final TextView mStateText;

    public ByRecycleViewRefreshHeader(Context context) {
        super(context);
        setMinimumHeight(Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics())));
        mStateText = new TextView(context);
        mStateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mStateText.setTextColor(Color.parseColor("#999999"));
        addView(mStateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        setState(STATE_NORMAL);
    }

    @Override
    public View getHeaderView() {
        return this;
    }

    @Override
    public void setState(int state) {
        switch (state) {
            case STATE_RELEASE_TO_REFRESH:
                mStateText.setText("释放刷新");
                break;
            case STATE_REFRESHING:
                mStateText.setText("正在刷新");
                break;
            default:
                mStateText.setText("下拉刷新");
                break;
        }
    }
}
