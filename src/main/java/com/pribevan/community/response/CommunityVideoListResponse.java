package com.pribevan.community.response;

import java.util.List;

import com.pribevan.xsb_news_common.bean.CommunityVideoBean;

/**
 * An answer that may carry rewards: each notify_list entry is a task completed with the
 * experience and points it earned. A forum's video list carries a page of its videos and whether
 * users may publish into it (publish_setting not 0).
 */
public class CommunityVideoListResponse {
    public List<Notify> notify_list;
    public List<CommunityVideoBean> forum_thread_list;
    public int publish_setting;

    public static class Notify {
        public String name;
        public int experience;
        public int integral;
    }
}
