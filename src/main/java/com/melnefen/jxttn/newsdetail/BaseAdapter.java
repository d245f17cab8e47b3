/*
 * Maps adapter positions to data indexes and picks the redraw path for each bind. A bind that
 * carries payloads and lands on a data row goes to upDateView. Every other bind goes to the
 * superclass's full bind. By default upDateView falls back to convert.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.Context;

import androidx.annotation.NonNull;

import com.melnefen.jxttn.djh.adapter.base.adapter.BaseViewHolder;
import com.melnefen.jxttn.djh.adapter.base.adapter.SuperBaseAdapter;

import java.util.List;

/**
 * A detail page's list adapter: a change with a payload redraws a row in place (upDateView)
 * instead of binding it anew.
 */
public abstract class BaseAdapter<T> extends SuperBaseAdapter<T> {
    public BaseAdapter(Context context) {
        super(context);
    }

    protected void upDateView(BaseViewHolder holder, T item, int position) {
        convert(holder, item, position);
    }

    /**
     * Subclasses override this to use the payloads. The default ignores them and redraws the whole
     * row through convert.
     */
    protected void upDateView(BaseViewHolder holder, T item, int position, @NonNull List<Object> payloads) {
        upDateView(holder, item, position);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The data index is the position less one and less the header count. With 2 headers,
        // position 5 gives index 2, while positions 0 to 2 give negative indexes.
        int data = position - 1 - getHeaderViewCount();
        // A bind with no payloads, or one outside mData (headers and rows past the data), takes
        // the full bind.
        if (payloads.isEmpty() || data < 0 || data >= mData.size()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            upDateView(holder, mData.get(data), data, payloads);
        }
    }
}
