package com.melnefen.jxttn.djh.bean.video;

/**
 * A comment to post: its text (contentV3), what it comments on (key, and title), the thread it
 * replies to and the comment it answers (reply, quote; 0 for none), and, to show it before the
 * server lists it, its author.
 */
public class CommentRequestBean {
    private String title;
    private String contentV3;
    private int key;
    private int reply;
    private int quote;
    private CommentUserInfo user;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContentV3() {
        return contentV3;
    }

    public void setContentV3(String contentV3) {
        this.contentV3 = contentV3;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public int getReply() {
        return reply;
    }

    public void setReply(int reply) {
        this.reply = reply;
    }

    public int getQuote() {
        return quote;
    }

    public void setQuote(int quote) {
        this.quote = quote;
    }

    public CommentUserInfo getUser() {
        return user;
    }

    public void setUser(CommentUserInfo user) {
        this.user = user;
    }
}
