package com.pribevan.xsb_mine.response;

import com.pribevan.xsb_news_common.bean.NewsBean;

import java.util.List;

/**
 * A page of the favourites.
 */
public class MineFavouriteResponse {
    public List<NewsBean> list;
}
