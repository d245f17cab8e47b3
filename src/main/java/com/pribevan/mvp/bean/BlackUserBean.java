package com.pribevan.mvp.bean;

/**
 * A user the signed-in user has blocked.
 */
public class BlackUserBean {
    public int id;
}
