package com.melnefen.jxttn.view.gridimageview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a {@link NineGridView} and what a tap on one of them does.
 */
public abstract class NineGridViewAdapter {
    protected final Context context;
    private final List<ImageInfo> imageInfo;

    /** @param imageInfo the pictures, copied; a null list is none */
    public NineGridViewAdapter(Context context, List<ImageInfo> imageInfo) {
        this.context = context;
        this.imageInfo = imageInfo == null ? new ArrayList<>() : new ArrayList<>(imageInfo);
    }

    public List<ImageInfo> getImageInfo() {
        return imageInfo;
    }

    /**
     * A tap on the picture at index of the grid.
     *
     * @param imageInfo all the pictures of the adapter
     */
    protected abstract void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfo);
}
