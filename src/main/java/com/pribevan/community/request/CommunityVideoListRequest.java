package com.pribevan.community.request;

/**
 * Asks for a forum's videos: the first page, or those after start (the sort_rank of the last video
 * held).
 */
public class CommunityVideoListRequest {
    public String forum_id;
    public String start;

    public CommunityVideoListRequest(String forumId) {
        this.forum_id = forumId;
    }
}
