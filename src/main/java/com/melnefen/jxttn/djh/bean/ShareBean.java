package com.melnefen.jxttn.djh.bean;

import java.io.Serializable;

/**
 * How an article is shared: its news id and link.
 */
public class ShareBean implements Serializable {
    private String news_id;
    private String link;
    private String title;

    public String getNews_id() {
        return news_id;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }
}
