package com.pribevan.mvp.bean;

/**
 * A user followed, and whether the follow holds.
 */
public class FollowDetail {
    public int id;
    public boolean isFollow;
}
