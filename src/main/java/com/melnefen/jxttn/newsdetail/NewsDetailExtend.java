/*
 * Carries an article's four int switch flags, readable only through getters. Nothing in this class
 * sets them, so each reads 0 until it is filled from outside. The class is Serializable.
 */
package com.melnefen.jxttn.newsdetail;

import java.io.Serializable;

/**
 * What an article switches off (1): comments, recommendations, likes, ads.
 */
public class NewsDetailExtend implements Serializable {
    private int disable_comment;
    private int disable_recommend;
    private int disable_like;
    private int disable_ad;

    public int getDisable_comment() {
        return disable_comment;
    }

    public int getDisable_recommend() {
        return disable_recommend;
    }

    public int getDisable_like() {
        return disable_like;
    }

    public int getDisable_ad() {
        return disable_ad;
    }
}
