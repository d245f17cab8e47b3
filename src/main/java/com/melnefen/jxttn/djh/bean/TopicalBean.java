package com.melnefen.jxttn.djh.bean;

import java.io.Serializable;

/**
 * A topic (#title) an article belongs to.
 */
public class TopicalBean implements Serializable {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
