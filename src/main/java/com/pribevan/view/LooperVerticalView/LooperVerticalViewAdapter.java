package com.pribevan.view.LooperVerticalView;

import android.view.View;

/**
 * The pages of a {@link LooperVerticalView}: their layout, and setViewData to fill one.
 */
public abstract class LooperVerticalViewAdapter<T> {
    private final int layoutId;

    public LooperVerticalViewAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public abstract void setViewData(T item, View view, int position);
}
