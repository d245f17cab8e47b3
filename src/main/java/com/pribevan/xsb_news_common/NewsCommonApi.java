package com.pribevan.xsb_news_common;

import com.core.network.BaseTask;
import com.pribevan.mvp.bean.DoTaskBean;
import com.pribevan.xsb_core_net.annotation.JSONPARAMS;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_news_common.bean.StatsBean;

import okhttp3.Response;

/**
 * The news API that every module's lists and details use.
 */
public interface NewsCommonApi {
    /** The counts of a piece of content (type, id, title). */
    @POST("https://news.example/api/fusion/stats")
    BaseTask<StatsBean> stats(@JSONPARAMS DoTaskBean content);

    /** Likes an article. */
    @POST("https://news.example/api/fusion/topics/news/%s/like")
    BaseTask<Response> likeNews(int id);
}
