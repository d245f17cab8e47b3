package com.melnefen.jxttn.newsdetail;

/**
 * Content types as the servers number them. The index is the type sent in the comment, stats and
 * collection paths (for example ".../comments/70/{id}").
 */
public enum AppAdvertEnum {

    /**
     * 话题文章: an article of the headline (topic) channel.
     */
    TopicArticle(70);

    private final int index;

    AppAdvertEnum(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

}
