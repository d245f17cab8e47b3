/*
 * A channel's news list, as the channel list request answers it.
 */
package com.pribevan.xsb_news.response;

import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

public class NewsListResponse {
    public List<NewsBean> article_list;
}
