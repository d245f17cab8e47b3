package com.pribevan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * A vertical pager: swiping up shows the next page. Reaching the last page asks its listener for
 * more, once until onLoadComplete.
 */
public class MultipleViewPager extends ViewPager {
    public interface OnViewPagerFlashListener {
        void onLoadMore();
    }

    private OnViewPagerFlashListener flashListener;
    private boolean loadingMore;

    public MultipleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setPageTransformer(true, (@NonNull View page, float position) -> {
            page.setTranslationX(page.getWidth() * -position);
            page.setTranslationY(position * page.getHeight());
        });
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (getAdapter() != null && position == getAdapter().getCount() - 1 && flashListener != null && !loadingMore) {
                    loadingMore = true;
                    flashListener.onLoadMore();
                }
            }
        });
    }

    public void setOnViewPagerFlashListener(OnViewPagerFlashListener listener) {
        flashListener = listener;
    }

    /** A load asked for has ended; the last page may ask again. */
    public void onLoadComplete() {
        loadingMore = false;
    }

    /** The event with x and y swapped, so the horizontal pager follows vertical moves. */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
