/*
 * An observable comment: likes, commentLike, reply_count and replies have @Bindable getters and
 * setters that call notifyPropertyChanged with their BR ids, so a bound like button, count or
 * reply list refreshes in place. The other fields change without notifying. replies and quotes
 * hold CommentListBean, so comments can nest to any depth.
 */
package com.melnefen.jxttn.djh.bean.video;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.melnefen.jxttn.djh.BR;

import java.io.Serializable;
import java.util.List;

/**
 * A comment: its author, text, time (s) and place, likes, the comments it quotes and its replies.
 * The bound counts and lists tell their bindings when they change.
 */
public class CommentListBean extends BaseObservable implements Serializable {
    private int id;
    private CommentUserInfo user;
    private String content;
    /**
     * The value is in seconds, like the other time fields of these beans.
     */
    private long longTime;
    private String location;
    private int likes;
    private boolean commentLike;
    private int reply_count;
    private List<CommentListBean> replies;
    private List<CommentListBean> quotes;

    public int getId() {
        return id;
    }

    public CommentUserInfo getUser() {
        return user;
    }

    public void setUser(CommentUserInfo user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getLongTime() {
        return longTime;
    }

    public void setLongTime(long longTime) {
        this.longTime = longTime;
    }

    public String getLocation() {
        return location;
    }

    @Bindable
    public int getLikes() {
        return likes;
    }

    /**
     * This is independent of setCommentLike. Liking a comment that has 4 likes takes
     * setCommentLike(true) and then setLikes(5), which fires two notifications.
     */
    public void setLikes(int likes) {
        this.likes = likes;
        notifyPropertyChanged(BR.likes);
    }

    @Bindable
    public boolean isCommentLike() {
        return commentLike;
    }

    public void setCommentLike(boolean commentLike) {
        this.commentLike = commentLike;
        notifyPropertyChanged(BR.commentLike);
    }

    @Bindable
    public int getReply_count() {
        return reply_count;
    }

    /**
     * The BR id is reply_count, matching the getter's name rather than the parameter's.
     */
    public void setReply_count(int replyCount) {
        this.reply_count = replyCount;
        notifyPropertyChanged(BR.reply_count);
    }

    @Bindable
    public List<CommentListBean> getReplies() {
        return replies;
    }

    /**
     * Only replacing the list notifies its binding. Adding to the current list does not, so call
     * setReplies afterwards, even with the same list.
     */
    public void setReplies(List<CommentListBean> replies) {
        this.replies = replies;
        notifyPropertyChanged(BR.replies);
    }

    public List<CommentListBean> getQuotes() {
        return quotes;
    }

    /**
     * quotes is not bindable, so a change here shows only when the view is bound again.
     */
    public void setQuotes(List<CommentListBean> quotes) {
        this.quotes = quotes;
    }
}
