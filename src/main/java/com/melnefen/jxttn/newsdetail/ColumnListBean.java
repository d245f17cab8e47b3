package com.melnefen.jxttn.newsdetail;

/**
 * A column item shown by a detail page, as far as the like count goes.
 */
public class ColumnListBean {
    private int likeCount;

    public int getLikeCount() {
        return likeCount;
    }
}
