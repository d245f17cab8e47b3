package com.pribevan.xsb_news_common.bean;

/**
 * The counts of a piece of content: comments, reads (view) and likes (hots).
 */
public class StatsBean {
    private int commentCount;
    private int view;
    private int hots;

    public int getCommentCount() {
        return commentCount;
    }

    public int getView() {
        return view;
    }

    public int getHots() {
        return hots;
    }
}
