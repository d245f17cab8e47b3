/*
 * Lays out up to nine picture thumbnails in a grid shaped by their count. setAdapter keeps the
 * first nine ImageInfo entries in shown, picks columns and rows, attaches pooled ImageViews and
 * starts their Glide loads; onMeasure then sizes the cells from the width, and onLayout places
 * each child by its index. Click listeners read adapter and shown at the moment of the tap, so a
 * new setAdapter redirects them without new listeners.
 */
package com.melnefen.jxttn.view.gridimageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格：the thumbnails of up to {@link #MAX_COUNT} pictures in a grid. One picture takes the
 * whole width (16:9), two or four are laid out in two columns and the others in three, in square
 * cells. A tap on a thumbnail goes to the adapter.
 */
public class NineGridView extends ViewGroup {
    public static final int MAX_COUNT = 9;
    /** Space between cells, in dp. */
    private static final int GRID_SPACING_DP = 3;
    private static final int PLACEHOLDER_COLOR = 0xFFEEEEEE;

    private final int gridSpacing;
    /**
     * Only grows; views past the current count stay here, detached, for a later setAdapter.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    private NineGridViewAdapter adapter;
    private List<ImageInfo> shown = new ArrayList<>();
    private int columns;
    private int rows;
    private int cellWidth;
    private int cellHeight;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NineGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gridSpacing = Math.round(GRID_SPACING_DP * context.getResources().getDisplayMetrics().density);
    }

    public NineGridViewAdapter getAdapter() {
        return adapter;
    }

    /** Shows the pictures of adapter (the first nine); null shows none. */
    public void setAdapter(NineGridViewAdapter adapter) {
        this.adapter = adapter;
        List<ImageInfo> all = adapter == null ? new ArrayList<>() : adapter.getImageInfo();
        shown = new ArrayList<>(all.subList(0, Math.min(all.size(), MAX_COUNT)));
        int count = shown.size();
        // One picture gets one column, two or four get two, and other counts get three; rows round
        // up, so 5 pictures give 3 columns and (5 + 2) / 3 = 2 rows.
        columns = count == 0 ? 0 : count == 1 ? 1 : (count == 2 || count == 4) ? 2 : 3;
        rows = count == 0 ? 0 : (count + columns - 1) / columns;

        while (imageViews.size() < count) {
            imageViews.add(createImageView(imageViews.size()));
        }
        // Re-adding the first count pooled views in order keeps child i, shown entry i and each
        // listener's captured index in step.
        removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView imageView = imageViews.get(i);
            addView(imageView, i, generateDefaultLayoutParams());
            loadThumbnail(imageView, shown.get(i).getThumbnailUrl());
        }
        requestLayout();
    }

    private ImageView createImageView(final int index) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(PLACEHOLDER_COLOR);
        imageView.setOnClickListener(v -> {
            // index was fixed when the view was created, so it is checked against the current
            // shown list.
            if (adapter != null && index < shown.size()) {
                adapter.onImageItemClick(getContext(), this, index, shown);
            }
        });
        return imageView;
    }

    /**
     * An empty URL cancels any Glide load, so a reused view loses its earlier picture and shows
     * only the placeholder colour.
     */
    private void loadThumbnail(ImageView imageView, String url) {
        if (TextUtils.isEmpty(url)) {
            Glide.with(imageView).clear(imageView);
            imageView.setImageDrawable(null);
        } else {
            Glide.with(imageView).load(url).into(imageView);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int inner = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int height = getPaddingTop() + getPaddingBottom();
        if (columns > 0 && inner > 0) {
            // Example: 300 px inside the padding, three columns and 9 px spacing give (300 - 18) /
            // 3 = 94 px cells; any remainder stays empty at the right.
            cellWidth = (inner - gridSpacing * (columns - 1)) / columns;
            // A single picture is 16:9, so a cell 320 px wide is 180 px high; all other cells are
            // square.
            cellHeight = columns == 1 ? cellWidth * 9 / 16 : cellWidth;
            // Spacing falls only between rows, so two 94 px rows need 188 + 9 = 197 px.
            height += cellHeight * rows + gridSpacing * (rows - 1);
        } else {
            cellWidth = 0;
            cellHeight = 0;
        }
        int childWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Cells fill row by row: with three columns, child 4 sits in row 1, column 1.
            int left = getPaddingLeft() + (cellWidth + gridSpacing) * (i % columns);
            int top = getPaddingTop() + (cellHeight + gridSpacing) * (i / columns);
            child.layout(left, top, left + cellWidth, top + cellHeight);
        }
    }
}
