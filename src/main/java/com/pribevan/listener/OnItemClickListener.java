package com.pribevan.listener;

import android.view.View;

/**
 * A tap on an item of a list: the view tapped, the item and its position.
 */
public interface OnItemClickListener {
    void onItemClick(View view, Object item, int position);
}
