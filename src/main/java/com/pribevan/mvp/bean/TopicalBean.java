package com.pribevan.mvp.bean;

/**
 * A topic the user follows.
 */
public class TopicalBean {
    public int topical_id;
}
