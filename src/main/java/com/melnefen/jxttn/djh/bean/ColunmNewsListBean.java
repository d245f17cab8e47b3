/*
 * Carries one feed row's fields, with getters and, for most fields, setters, and has no logic of
 * its own. Values are whatever the parser or callers set: unset ints are 0, booleans false and
 * references null. The row holders read it: MutiImgHolder uses the three faces, VideoHolder uses
 * face_2, and AdStripHolder uses ads. Being Serializable lets a whole row travel in an Intent or
 * Bundle.
 */
package com.melnefen.jxttn.djh.bean;

import com.melnefen.jxttn.djh.bean.user.UserInfo;
import com.melnefen.jxttn.djh.bean.video.CommentListBean;

import java.io.Serializable;
import java.util.List;

/**
 * A row of the djh feeds: a post, an article or a video by its type code, or an ad (isAd, ads).
 * face_1 to face_3 are its pictures, releaseTime is in seconds, and urlPageIndex and url_listpage
 * say which page of which list it came from. On a detail page, gtype says what a row of its list
 * is (1 comments header, 2 comment, 3 more comments, 4 recommendations header, 5 recommendation)
 * and playRear whether it is being read aloud.
 */
public class ColunmNewsListBean implements Serializable {
    /**
     * id and type default to 0 when absent, so 0 cannot be told apart from a missing value.
     */
    private int id;
    private int type;
    /**
     * isAd and ads have getters only, so they come solely from deserialization. getAds returns
     * null for a row without ads, which AdStripHolder turns into an empty strip.
     */
    private boolean isAd;
    private List<AdvertListBean> ads;
    private String title;
    private String content;
    private String icon;
    private String link;
    /**
     * face_1 is the only picture with a setter; face_2 and face_3 can only be read.
     */
    private String face_1;
    private String face_2;
    private String face_3;
    private String videoUrl;
    private String article_url;
    /**
     * The value is in seconds. Multiply by 1000L before passing it to APIs that expect epoch
     * milliseconds: 1,700 s becomes 1,700,000 ms.
     */
    private long releaseTime;
    private UserInfo user;
    /**
     * extend can be null for a row without a picture grid, so check it before calling getPictures.
     */
    private NewsListExtendBean extend;
    private int commentCount;
    private int likeCount;
    /**
     * The getter is isCommentLike() and the setter is setCommentLike(), so bean-property tools see
     * this property as commentLike.
     */
    private boolean isCommentLike;
    /**
     * Both fields have setters, so the code that loads a list can stamp each row with the page and
     * list it came from.
     */
    private int urlPageIndex;
    private String url_listpage;
    /**
     * The default of 0 is none of the detail-page kinds 1 to 5.
     */
    private int gtype;
    private List<CommentListBean> replies;
    /**
     * Nothing keeps reply_count equal to the size of replies, so set both when replies change.
     */
    private int reply_count;
    private String location;
    private String mlfId;
    private String article_id;
    private String description;
    private int view;
    /**
     * This is a plain field with no change notification, so a view showing it needs a rebind to
     * reflect a new value.
     */
    private boolean playRear;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isAd() {
        return isAd;
    }

    public List<AdvertListBean> getAds() {
        return ads;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }

    public String getFace_1() {
        return face_1;
    }

    public void setFace_1(String face_1) {
        this.face_1 = face_1;
    }

    public String getFace_2() {
        return face_2;
    }

    public String getFace_3() {
        return face_3;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public String getArticle_url() {
        return article_url;
    }

    public void setArticle_url(String article_url) {
        this.article_url = article_url;
    }

    public long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public NewsListExtendBean getExtend() {
        return extend;
    }

    public void setExtend(NewsListExtendBean extend) {
        this.extend = extend;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isCommentLike() {
        return isCommentLike;
    }

    public void setCommentLike(boolean commentLike) {
        this.isCommentLike = commentLike;
    }

    public int getUrlPageIndex() {
        return urlPageIndex;
    }

    public void setUrlPageIndex(int urlPageIndex) {
        this.urlPageIndex = urlPageIndex;
    }

    public String getUrl_listpage() {
        return url_listpage;
    }

    public void setUrl_listpage(String url_listpage) {
        this.url_listpage = url_listpage;
    }

    public int getGtype() {
        return gtype;
    }

    public void setGtype(int gtype) {
        this.gtype = gtype;
    }

    public List<CommentListBean> getReplies() {
        return replies;
    }

    public void setReplies(List<CommentListBean> replies) {
        this.replies = replies;
    }

    public int getReply_count() {
        return reply_count;
    }

    public void setReply_count(int reply_count) {
        this.reply_count = reply_count;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getMlfId() {
        return mlfId;
    }

    public void setMlfId(String mlfId) {
        this.mlfId = mlfId;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setView(int view) {
        this.view = view;
    }

    public boolean isPlayRear() {
        return playRear;
    }

    public void setPlayRear(boolean playRear) {
        this.playRear = playRear;
    }
}
