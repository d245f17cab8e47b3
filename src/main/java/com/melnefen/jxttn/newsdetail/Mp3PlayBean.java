package com.melnefen.jxttn.newsdetail;

/**
 * An audio to read out: its mp3 URL and the content it belongs to (id, title, type).
 */
public class Mp3PlayBean {
    private String url;
    private int id;
    private String title;
    private int type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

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
