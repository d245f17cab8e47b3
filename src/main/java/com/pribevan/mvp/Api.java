/*
 * Declares the app's HTTP calls as annotated interface methods. @GET, @POST or @DELETE gives each
 * call's path, which is either relative or a full address, and every method returns a BaseTask
 * typed with the expected response, sometimes wrapped in RT. Paths may hold %s placeholders
 * alongside matching parameters, for example two in getUserFansListSpread for userId and pageNum.
 * Parameters marked @JSONPARAMS appear only on POST calls. The two reportKafka methods share one
 * address and differ only in taking a Map or a KafkaRequest.
 */
package com.pribevan.mvp;

import com.core.network.BaseTask;
import com.pribevan.mvp.bean.DoTaskBean;
import com.pribevan.mvp.bean.FansResponse;
import com.pribevan.mvp.bean.FollowDetail;
import com.pribevan.mvp.bean.HomeFloatViewBaseResponse;
import com.pribevan.mvp.bean.HotWordResponse;
import com.pribevan.mvp.bean.KafkaRequest;
import com.pribevan.mvp.bean.PersonalDetailResponse;
import com.pribevan.mvp.bean.SwitchVersionResponse;
import com.pribevan.mvp.bean.TenantListResponse;
import com.pribevan.mvp.bean.TopicalBean;
import com.pribevan.mvp.bean.UserToken;
import com.pribevan.mvp.request.UnReadMessageResponse;
import com.pribevan.xsb_core_net.annotation.DELETE;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.JSONPARAMS;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;

import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * Holds declarations only, with no bodies or state. What a call sends and how its BaseTask runs
 * depends on how the network layer reads the annotations.
 */
public interface Api {
    @POST("user_mumber/doTask")
    BaseTask<RT<BaseResponse>> doTask(BaseTaskRequest body);

    /**
     * Takes no arguments and expects the result as a plain String inside RT, so any parsing of the
     * value is left to the caller.
     */
    @GET("user_center/selectUserListenNewsInfo")
    BaseTask<RT<String>> getListenNewsTime();

    //全部个人关注
    @GET("https://fusion.example/api/fusion/users/follows")
    BaseTask<List<FollowDetail>> getAllPersonalFollows();

    //个人关注列表
    @GET("https://fusion.example/api/fusion/users/follows/20-%s")
    BaseTask<List<FollowDetail>> getPersonalFollowsSpread(int pageNum);

    //我的粉丝列表
    @GET("https://fusion.example/api/fusion/users/follows/fans/20-%s")
    BaseTask<List<FansResponse>> getMyFansListSpread(int pageNum);

    //xxxx的粉丝
    @GET("https://fusion.example/api/fusion/users/%s/follows/fans/20-%s")
    BaseTask<List<FansResponse>> getUserFansListSpread(int userId, int pageNum);

    //xxxx的关注
    @GET("https://fusion.example/api/fusion/users/%s/follows/20-%s")
    BaseTask<List<FollowDetail>> getUserFollowsSpread(int userId, int pageNum);

    //获取xxxx个人详情
    @GET("https://fusion.example/api/fusion/users/%s")
    BaseTask<PersonalDetailResponse> getPersonalDetails(int authorId);
    //个人中心获取用户信息
    @GET("https://fusion.example/api/fusion/users")
    BaseTask<PersonalDetailResponse> getSelfDetails();

    /**
     * Uses the same GET path as getSelfDetails. The only difference is that the response is read
     * as RT<PersonalDetailResponse> instead of a bare PersonalDetailResponse, so pick the one
     * matching the shape the caller expects.
     */
    @GET("https://fusion.example/api/fusion/users")
    BaseTask<RT<PersonalDetailResponse>> getUserInfo();

    /**
     * Posts the given key/value map as JSON and reads the reply directly as UserToken, with no RT
     * wrapper.
     */
    @POST("https://fusion.example/api/fusion/fusion/login")
    BaseTask<UserToken> getUserToken(@JSONPARAMS Map<String, String> paramsMap);

    //关注用户
    @POST("https://fusion.example/api/fusion/users/%s/follows")
    BaseTask<Response> follow(String userId);

    //取消关注用户
    @DELETE("https://fusion.example/api/fusion/users/%s/follows")
    BaseTask<Response> cancelFollow(String userId);

    /**
     * Posts the request body as JSON and reads the answer as a single PersonalDetailResponse.
     * getRemarkList returns a list of the same type from the same path.
     */
    @POST("https://fusion.example/api/fusion/users/remarks")
    BaseTask<PersonalDetailResponse> addRemark(@JSONPARAMS BaseTaskRequest body);

    //获取备注列表
    @GET("https://fusion.example/api/fusion/users/remarks")
    BaseTask<List<PersonalDetailResponse>> getRemarkList();

    //回复评论
    @POST("https://fusion.example/api/fusion/comments/70/%s")
    BaseTask<PersonalDetailResponse> replyComment(String commentId, @JSONPARAMS BaseTaskRequest body);

    //用户关注自由撰写话题
    @POST("https://fusion.example/api/fusion/topicals/%s/follow")
    BaseTask<Response> followTopical(String topicalId);

    //获取关注的话题列表
    @GET("https://fusion.example/api/fusion/topicals/follows")
    BaseTask<List<TopicalBean>> getFreelyFollowList();

    //用户取消关注自由撰写话题
    @DELETE("https://fusion.example/api/fusion/topicals/%s/follow")
    BaseTask<Response> cancelFollowTopical(String topicalId);

    //同步提交任务
    @POST("task/sync_do_task")
    BaseTask<RT<BaseResponse>> taskSyncDoTask(@JSONPARAMS DoTaskBean doTaskBean);

    //获取悬浮菜单
    @GET("buoy/list")
    BaseTask<HomeFloatViewBaseResponse> getHomeFloatViewData();

    // 获取用户任务同步次数
    @GET("user_center/selectUserTaskTimeByType/%s")
    BaseTask<RT<String>> getTaskSyncTimeCount(int device);

    //上报数据
    @POST("https://collect.example:9002/data_receive/")
    BaseTask<RT<BaseResponse>> reportKafka(@JSONPARAMS Map<String, Object> map);

    //上报数据
    @POST("https://collect.example:9002/data_receive/")
    BaseTask<RT<BaseResponse>> reportKafka(@JSONPARAMS KafkaRequest request);

    //未读消息数量
    @GET("chuanbo/unread")
    BaseTask<RT<UnReadMessageResponse>> getUnReadMessageCount();

    //获取热点搜索
    @GET("hot_word/list")
    BaseTask<RT<HotWordResponse>> getSearchHot();

    //获取所有租户信息
    @GET("https://tenant.example/tmy-api/api/tenant/list")
    BaseTask<RT<BaseResponse>> getSwitchTenantConfig();

    //获取租户APP版本信息
    @GET("app_version/getLatest?tenantId=%s&deviceType=0")
    BaseTask<RT<SwitchVersionResponse>> getTenantVersion(String tenantId);

    //获取租户列表
    @GET("tenant/list?tenant_id=%s")
    BaseTask<RT<TenantListResponse>> getTenantList(String tenantId);
}
