/*
 * Serializable id, title and type with getters and setters and no logic; unset values are 0 or
 * null.
 */
package com.melnefen.jxttn.djh.bean;

import java.io.Serializable;

/**
 * What a stats report is about: id, title and type.
 */
public class StatsPostBean implements Serializable {
    private int id;
    private String title;
    private int type;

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
