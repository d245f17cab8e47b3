/*
 * Serializable id and title of a circle, with getters and setters; they are 0 and null when unset.
 */
package com.melnefen.jxttn.djh.bean.send;

import java.io.Serializable;

/**
 * A circle a post belongs to.
 */
public class CircleSquareListBean implements Serializable {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
