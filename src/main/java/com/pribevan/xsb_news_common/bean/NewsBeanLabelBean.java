package com.pribevan.xsb_news_common.bean;

import java.util.List;

/**
 * A label of a label card: its icon when selected and not, its link and the news it shows.
 */
public class NewsBeanLabelBean {
    public String pic_selected;
    public String pic_unselected;
    public String link;
    public List<NewsBean> content_list;
}
