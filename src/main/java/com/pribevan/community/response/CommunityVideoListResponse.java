package com.pribevan.community.response;

import java.util.List;

/**
 * An answer that may carry rewards: each notify_list entry is a task completed with the
 * experience and points it earned.
 */
public class CommunityVideoListResponse {
    public List<Notify> notify_list;

    public static class Notify {
        public String name;
        public int experience;
        public int integral;
    }
}
