package com.pribevan.commone.api;

import com.core.network.BaseTask;
import com.pribevan.community.response.CommunityVideoListResponse;
import com.pribevan.xsb_core_net.annotation.JSONPARAMS;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_news.request.NewsDetailVideoReadRequest;

/**
 * The common API of the app's modules.
 */
public interface Api {
    //任务上报（阅读、关注等），完成时返回奖励
    @POST("task/report")
    BaseTask<RT<CommunityVideoListResponse>> newsDetailVideoRead(@JSONPARAMS NewsDetailVideoReadRequest request);
}
