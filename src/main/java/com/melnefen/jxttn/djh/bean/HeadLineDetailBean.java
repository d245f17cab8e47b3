/*
 * Holds one parsed article: type chooses whether content is short text (1) or HTML, and nested
 * beans carry the author, circle, topics, pictures and extra detail. view, likeCount, commentCount
 * and topic are the only fields that can be changed after parsing. None of them notify anything,
 * so a screen that changes them must redraw its views itself.
 */
package com.melnefen.jxttn.djh.bean;

import com.melnefen.jxttn.djh.bean.send.CircleSquareListBean;
import com.melnefen.jxttn.djh.bean.user.UserFollowListBean;
import com.melnefen.jxttn.newsdetail.NewsDetailExtend;

import java.io.Serializable;
import java.util.List;

/**
 * An article ("头条"): type 1 is short text (content), any other type HTML; its author (topic),
 * circle, topics, pictures, video, counts, publishing time (s) and place.
 */
public class HeadLineDetailBean implements Serializable {
    private int id;
    private int type;
    private String title;
    private String content;
    private String face;
    private String video;
    private long video_duration;
    private long releaseTime;
    private String location;
    /**
     * Any value other than 1, including the default 0 when the field is missing, means the article
     * cannot be read aloud.
     */
    private int readable;
    private int view;
    private int likeCount;
    private int commentCount;
    private ShareBean share;
    /**
     * The author is held as a UserFollowListBean, and setTopic lets a caller replace it, for
     * example with one whose follow state has changed.
     */
    private UserFollowListBean topic;
    private CircleSquareListBean circle;
    /**
     * topicials and pictures are null when the server leaves them out, so check them before
     * iterating.
     */
    private List<TopicalBean> topicials;
    private List<HeadLinePicture> pictures;
    private NewsDetailExtend extend;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getFace() {
        return face;
    }

    public String getVideo() {
        return video;
    }

    public long getVideo_duration() {
        return video_duration;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public String getLocation() {
        return location;
    }

    /** Whether the article can be read aloud (1). */
    public int getReadable() {
        return readable;
    }

    public int getView() {
        return view;
    }

    /**
     * The setters only store their values, so after a like or comment the caller must also update
     * any view that shows these counts.
     */
    public void setView(int view) {
        this.view = view;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public ShareBean getShare() {
        return share;
    }

    public UserFollowListBean getTopic() {
        return topic;
    }

    public void setTopic(UserFollowListBean topic) {
        this.topic = topic;
    }

    public CircleSquareListBean getCircle() {
        return circle;
    }

    public List<TopicalBean> getTopicials() {
        return topicials;
    }

    public List<HeadLinePicture> getPictures() {
        return pictures;
    }

    public NewsDetailExtend getExtend() {
        return extend;
    }
}
