package com.melnefen.jxttn.djh.bean;

import java.io.Serializable;

/**
 * A picture of an article.
 */
public class HeadLinePicture implements Serializable {
    private String picture;

    public String getPicture() {
        return picture;
    }
}
