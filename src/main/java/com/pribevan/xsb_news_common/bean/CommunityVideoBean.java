package com.pribevan.xsb_news_common.bean;

/**
 * A community video: its title, author, video and picture, and its place in the forum's order
 * (sort_rank).
 */
public class CommunityVideoBean {
    public int id;
    public String title;
    public String nick_name;
    public String video_url;
    public String cover;
    public String sort_rank;
}
