package com.pribevan.mvp.bean;

/**
 * A task done on a piece of content: its type, id and title.
 */
public class DoTaskBean {
    public int type;
    public int id;
    public String title;

    public DoTaskBean(int type, int id, String title) {
        this.type = type;
        this.id = id;
        this.title = title;
    }
}
