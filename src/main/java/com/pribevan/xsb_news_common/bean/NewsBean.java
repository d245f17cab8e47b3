package com.pribevan.xsb_news_common.bean;

import java.util.List;

/**
 * A news item of a list: its ids, titles, counts, publishing time (ms), link and list pictures.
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
}
