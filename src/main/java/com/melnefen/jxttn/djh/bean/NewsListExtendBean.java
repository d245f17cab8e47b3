package com.melnefen.jxttn.djh.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The pictures of a post shown as a grid.
 */
public class NewsListExtendBean implements Serializable {
    private List<String> pictures;

    public List<String> getPictures() {
        return pictures;
    }
}
