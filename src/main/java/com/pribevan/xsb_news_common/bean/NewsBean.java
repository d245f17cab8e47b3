package com.pribevan.xsb_news_common.bean;

import java.util.List;

/**
 * A news item of a list: its ids, titles, counts, publishing time (ms), link and list pictures;
 * as a card of a list, its kind, header and children.
 */
public class NewsBean {
    public String id_2;
    public String mlf_id;
    public String doc_title;
    public String list_title;
    public String url;
    public long read_count;
    public long like_count;
    public String like_count_general;
    public long published_at;
    public List<String> list_pics;
    public String title;
    /** The card's kind in a list of cards (NewsBeanListAdapter's TYPE_ codes). */
    public int list_type;
    public int doc_type;
    /** The card's header: is_show_list_title 1 shows list_title after the tag list_tag. */
    public int is_show_list_title;
    public String list_tag;
    public String more_url;
    public String channel_url;
    public boolean isUseSelfChannelId;
    public List<NewsBean> banner_list;
    public String banner_url;
    public List<NewsBean> column_news_list;
    public List<NewsBeanLabelBean> label_list;
    /** 1: the label card moves to its next label every 5 s. */
    public int autoSwitch;

    /** The tag of the card's header title, the same as list_tag. */
    public String getListTag() {
        return list_tag;
    }

    /** The first list picture, or null. */
    public String getImagePic() {
        return list_pics == null || list_pics.isEmpty() ? null : list_pics.get(0);
    }
}
