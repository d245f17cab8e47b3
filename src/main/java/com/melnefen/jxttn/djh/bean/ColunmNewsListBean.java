package com.melnefen.jxttn.djh.bean;

import com.melnefen.jxttn.djh.bean.user.UserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * A row of the djh feeds: a post, an article or a video by its type code, or an ad (isAd, ads).
 * face_1 to face_3 are its pictures, releaseTime is in seconds, and urlPageIndex and url_listpage
 * say which page of which list it came from.
 */
public class ColunmNewsListBean implements Serializable {
    private int id;
    private int type;
    private boolean isAd;
    private List<AdvertListBean> ads;
    private String title;
    private String content;
    private String icon;
    private String link;
    private String face_1;
    private String face_2;
    private String face_3;
    private String videoUrl;
    private String article_url;
    private long releaseTime;
    private UserInfo user;
    private NewsListExtendBean extend;
    private int commentCount;
    private int likeCount;
    private boolean isCommentLike;
    private int urlPageIndex;
    private String url_listpage;

    public int getId() {
        return id;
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
}
