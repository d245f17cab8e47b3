package com.pribevan.xsb_news.api;

import com.core.network.BaseTask;
import com.pribevan.community.request.CommunityVideoListRequest;
import com.pribevan.community.response.CommunityVideoListResponse;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;

/**
 * The news API of the app ({@link com.pribevan.application.NewsApplication#getApi()}).
 */
public interface Api {
    //频道新闻列表
    @GET("article/channel_list")
    BaseTask<RT<NewsListResponse>> getNewsList(NewsListRequest request);

    //社区视频列表
    @GET("community/video_list")
    BaseTask<RT<CommunityVideoListResponse>> getCommunityVideoList(CommunityVideoListRequest request);
}
