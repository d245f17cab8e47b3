/*
 * A bare ViewHolder that holds only the inflated row; callers reach the row's views through
 * itemView.
 */
package com.pribevan.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of a {@link BaseRecyclerAdapter}.
 */
public class BaseRecycleViewHolder extends RecyclerView.ViewHolder {
    public BaseRecycleViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
