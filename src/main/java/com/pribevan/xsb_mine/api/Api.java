/*
 * Declares the personal-centre network calls as an interface of annotated methods, each pairing a
 * GET or POST path with the type its BaseTask yields. Most results are wrapped in RT, while a few
 * give a raw okhttp Response or a bare list. String or int arguments line up with %s placeholders
 * in the paths, and other arguments are request objects. Some paths appear more than once with
 * different response types, such as user_mumber/account_detail, myPage/list and
 * app_feature_switch/list, so one server payload is read through several bean classes and a change
 * to it touches each of them.
 */
package com.pribevan.xsb_mine.api;

import com.core.network.BaseTask;
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean;
import com.pribevan.xsb_core_net.annotation.GET;
import com.pribevan.xsb_core_net.annotation.JSONPARAMS;
import com.pribevan.xsb_core_net.annotation.MvpNetIsCache;
import com.pribevan.xsb_core_net.annotation.POST;
import com.pribevan.xsb_core_net.basebean.BaseResponse;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_mine.bean.UnreadNotifyResponse;
import com.pribevan.xsb_mine.request.AppealSubmitParams;
import com.pribevan.xsb_mine.request.AvatarRequest;
import com.pribevan.xsb_mine.request.DeleteCommentRequest;
import com.pribevan.xsb_mine.request.DeleteMessageRequest;
import com.pribevan.xsb_mine.request.InvitationCodeRequest;
import com.pribevan.xsb_mine.request.MessageNotifyCommentRequest;
import com.pribevan.xsb_mine.request.MessageNotifyDetailCommentRequest;
import com.pribevan.xsb_mine.request.MessageNotifyDetailReadRequest;
import com.pribevan.xsb_mine.request.MessageNotifyListRequest;
import com.pribevan.xsb_mine.request.MineAddressEditInfoRequest;
import com.pribevan.xsb_mine.request.MineBrokeNewsRequest;
import com.pribevan.xsb_mine.request.MineFavouriteRequest;
import com.pribevan.xsb_mine.request.MinePageRequest;
import com.pribevan.xsb_mine.request.MyInvitationListRequest;
import com.pribevan.xsb_mine.request.MyStudyRequest;
import com.pribevan.xsb_mine.request.NicknameRequest;
import com.pribevan.xsb_mine.request.ReportMcnNewsRequest;
import com.pribevan.xsb_mine.request.ReportNewsRequest;
import com.pribevan.xsb_mine.request.SubmitRequest;
import com.pribevan.xsb_mine.request.VerifyRequest;
import com.pribevan.xsb_mine.request.ZanCommentRequest;
import com.pribevan.xsb_mine.response.AssociateResponse;
import com.pribevan.xsb_mine.response.AvatarListResponse;
import com.pribevan.xsb_mine.response.FunctionSwitcherResponse;
import com.pribevan.xsb_mine.response.HotResponse;
import com.pribevan.xsb_mine.response.InvitationCodeResponse;
import com.pribevan.xsb_mine.response.InvitationSwitchResponse;
import com.pribevan.xsb_mine.response.MessageNotifyCommentResponse;
import com.pribevan.xsb_mine.response.MessageResponse;
import com.pribevan.xsb_mine.response.MineActivityResponse;
import com.pribevan.xsb_mine.response.MineAddressResponse;
import com.pribevan.xsb_mine.response.MineBrokeNewsListResponse;
import com.pribevan.xsb_mine.response.MineCommentResponse;
import com.pribevan.xsb_mine.response.MineFavouriteResponse;
import com.pribevan.xsb_mine.response.MineFragmentResponse;
import com.pribevan.xsb_mine.response.MineInvitationMeListResponse;
import com.pribevan.xsb_mine.response.MineMessageNotifyDetailResponse;
import com.pribevan.xsb_mine.response.MineMessageNotifyResponse;
import com.pribevan.xsb_mine.response.MineMyClassesListResponse;
import com.pribevan.xsb_mine.response.MineMyCoursesListResponse;
import com.pribevan.xsb_mine.response.MineReadHistoryListResponse;
import com.pribevan.xsb_mine.response.MineRecommendItemResponse;
import com.pribevan.xsb_mine.response.MineRecommendNewsResponse;
import com.pribevan.xsb_mine.response.MineVipGradeItemResponse;
import com.pribevan.xsb_mine.response.MineVipGradeResponse;
import com.pribevan.xsb_mine.response.TagsAndChannelsResponse;
import com.pribevan.xsb_mine.response.VerifyResponse;
import com.pribevan.xsb_mine.response.VerifyResultResponse;

import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * Description: 接口管理类
 */
public interface Api {

    /**
     * 移动端获取用户二维码接口
     * @return
     */
    @GET("https://usercode.example/api/userCode?user_id=%s&tenant_id=%s&unit_code=%s")
    BaseTask<Response> getUserCode(String userId,String tenantId,String unitCode);
    /**
     * 获取功能开关列表
     *
     * @return
     */
    @Deprecated
    @GET("app_feature_switch/list")
    BaseTask<RT<MineFragmentResponse>> getFeatureSwitchListDeprecated();

    /**
     * 获取功能开关列表
     *
     * @return
     */
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    @GET("app_feature_switch/list")
    BaseTask<RT<FunctionSwitcherResponse>> getFunctionSwitcher();


    /**
     * 获取个人中心页面配置
     *
     * @return
     */
    @MvpNetIsCache(cacheMode = MvpNetIsCache.CacheMode.AFTER)
    @GET("app_version_customize_config/mine")
    BaseTask<RT<MineFragmentResponse>> getMineConfig();

    /**
     * 获取账号详情
     *
     * @return
     */
    @GET("user_mumber/account_detail")
    BaseTask<RT<MineFragmentResponse>> getAccountDetail();


    /**
     * Paged list of the user's collected bbs posts, with the page given as a String for the
     * current query value. It yields MineFavouriteResponse, the same type as getFavouriteList, so
     * one bean class has to fit both the bbs payload and the favourite/ payload.
     */
    @GET("bbs/api/mine/listCollect?current=%s")
    BaseTask<RT<MineFavouriteResponse>> getMyCollects(String current);

    /**
     * Collecting a post is a GET with the post id in the query string, unlike collectFavourite,
     * which is a POST with a request object. The result is the generic BaseResponse inside RT, so
     * callers learn only whether the call went through.
     */
    @GET("bbs/api/post/collect?id=%s")
    BaseTask<RT<BaseResponse>> collectPost(String postId);

    /**
     * Takes no arguments, so nothing in the request narrows which collected posts are cleared.
     * clearAllFavourites is the matching no-argument call for the favourite/ paths, and the two
     * are separate requests.
     */
    @GET("bbs/api/post/clear/collect")
    BaseTask<RT<BaseResponse>> clearPostFavourites();

    /**
     * Shares DeleteCommentRequest with deleteComment but goes to the bbs reply path. Its RT
     * carries a String rather than BaseResponse, so code that handles both deletions must read two
     * different result types.
     */
    @POST("bbs/api/reply/delete")
    BaseTask<RT<String>> deleteReply(DeleteCommentRequest request);

    /**
     * Paged in the same way as getMyCollects, with the page passed as a String. It yields
     * MineCommentResponse, the type also returned by getAccountComments and getDynamicList, so
     * that bean must fit all three payloads and changing its fields affects each list.
     */
    @GET("bbs/api/mine/listReply?current=%s")
    BaseTask<RT<MineCommentResponse>> getMyReplies(String current);


    /**
     * 收藏资讯
     *
     * @param request
     * @return
     */
    @POST("favorite/collect")
    BaseTask<RT<BaseResponse>> collectFavourite(MineFavouriteRequest request);

    /**
     * 获取收藏列表
     *
     * @param request
     * @return
     */
    @GET("favorite/collect_list")
    BaseTask<RT<MineFavouriteResponse>> getFavouriteList(MinePageRequest request);

    /**
     * 获取收藏活动列表
     *
     * @param request
     * @return
     */
    @GET("favorite/collect_activity_list")
    BaseTask<RT<MineActivityResponse>> getFavouriteActivities(MinePageRequest request);

    /**
     * 清空所有收藏
     *
     * @return
     */
    @GET("favorite/collect/clear")
    BaseTask<RT<BaseResponse>> clearAllFavourites();

    /**
     * 获取已读列表
     *
     * @param request
     * @return
     */
    @GET("article/history")
    BaseTask<RT<MineReadHistoryListResponse>> getReadHistory(MineBrokeNewsRequest request);

    /**
     * One of the two absolute URLs in this interface, so it does not use the relative path form of
     * the other calls. The int index is placed after a fixed segment at the end of the path. The
     * result is a bare List of ColunmNewsListBean with no RT wrapper, so callers get the list
     * directly and have no RT fields to check.
     */
    @GET("https://tt.news.example/api/fusion/users/history/20-%s")
    BaseTask<List<ColunmNewsListBean>> getUserHistoryNews(int index);

    /**
     * 清空已读
     *
     * @return
     */
    @GET("article/history/clear")
    BaseTask<RT<BaseResponse>> clearReadHistory();

    /**
     * 获取推荐栏目
     *
     * @return
     */
    @GET("myPage/list")
    BaseTask<RT<MineRecommendItemResponse>> getRecommendItems();

    /**
     * 获取推荐资讯
     *
     * @return
     */
    @GET("myPage/list")
    BaseTask<RT<MineRecommendNewsResponse>> getRecommendNews();

    /**
     * 上报反馈典型事迹
     * @return
     */
    @POST("account/add_revelation")
    BaseTask<RT<BaseResponse>> reportNews(ReportNewsRequest request);

    /**
     * 获取我的反馈典型事迹列表
     *
     * @param request
     * @return
     */
    @GET("account/mcn/revelation_list")
    BaseTask<RT<MineBrokeNewsListResponse>> getMcnRevelationList(MineBrokeNewsRequest request);

    /**
     * 上报mcn导播典型事迹
     * @param request
     * @return
     */
    @POST("account/mcn/add_revelation")
    BaseTask<RT<BaseResponse>> reportMcnNews(ReportMcnNewsRequest request);

    /**
     * 删除MCN   典型事迹信息
     * @param request
     * @return
     */
    @POST("account/mcn/delete")
    BaseTask<RT<BaseResponse>> deleteMcnNews(MineBrokeNewsRequest request);

    /**
     * 获取消息通知列表
     *
     * @param request
     * @return
     */
    @GET("chuanbo/chuanbo_list")
    BaseTask<RT<MineMessageNotifyResponse>> getMessageNotifyList(MessageNotifyListRequest request);

    /**
     * 上报建议
     *
     * @param request
     * @return
     */
    @POST("account/add_suggest")
    BaseTask<RT<BaseResponse>> submitSuggestion(SubmitRequest request);

    /**
     * 新人验证
     *
     * @param request
     * @return
     */
    @POST("face_verify/init")
    BaseTask<RT<VerifyResponse>> initFaceVerify(@JSONPARAMS VerifyRequest request);

    /**
     * 请求人脸认证结果
     *
     * @param certifyId
     * @return
     */
    @GET("face_verify/describe?certifyId=%s")
    BaseTask<RT<VerifyResultResponse>> getFaceVerifyResult(String certifyId);

    /**
     * 获取邀请码开关
     *
     * @return
     */
    @GET("zbtxz/first_login")
    BaseTask<RT<InvitationSwitchResponse>> getInvitationSwitch();

    /**
     * 修改自己邀请人
     *
     * @param request
     * @return
     */
    @POST("account/update_ref_code")
    BaseTask<RT<InvitationCodeResponse>> updateRefCode(InvitationCodeRequest request);

    /**
     * 修改回邀请码
     *
     * @param request
     * @return
     */
    @POST("account/update_back_ref_code")
    BaseTask<RT<InvitationCodeResponse>> updateBackRefCode(InvitationCodeRequest request);

    /**
     * 获取用户个人信息
     *
     * @return
     */
    @GET("user_mumber/account_detail")
    BaseTask<RT<MineAddressResponse>> getAddressInfo();

    /**
     * 更新地址信息
     *
     * @return
     */
    @POST("user_mumber/update_address")
    BaseTask<RT<BaseResponse>> updateAddress(MineAddressEditInfoRequest request);

    /**
     * 获取个人会员等级信息
     *
     * @return
     */
    @GET("user_mumber/account_detail")
    BaseTask<RT<MineVipGradeResponse>> getVipGrade();

    /**
     * 获取会员金币弹窗分页item
     *
     * @param mark
     * @param page
     * @return
     */
    @GET("user_mumber/account_detail?id=%s&page=%s")
    BaseTask<RT<MineVipGradeItemResponse>> getVipGradeItem(String mark, String page);

    /**
     * 获取热点推送
     *
     * @param request
     * @return
     */
    @GET("push_notifies")
    BaseTask<RT<HotResponse>> getPushNotifies(MinePageRequest request);

    /**
     * 删除动态信息
     *
     * @return
     */
    @POST("account_dynamic/delete")
    BaseTask<RT<BaseResponse>> deleteDynamic(DeleteMessageRequest request);

    /**
     * 获取邀请新人  - 我的邀请列表
     * @return
     */
    @GET("account/my_inviter_list")
    BaseTask<RT<MineInvitationMeListResponse>> getMyInviterList(MyInvitationListRequest request);

    /**
     * 获取头像列表
     *
     * @return
     */
    @GET("account/portrait_list")
    BaseTask<RT<AvatarListResponse>> getAvatarList();

    /**
     * 更新用户头像
     * @param request
     * @return
     */
    @POST("account/update_portrait")
    BaseTask<RT<BaseResponse>> updateAvatar(AvatarRequest request);

    /**
     * 获取动态详情
     *
     * @param request
     * @return
     */
    @GET("account_dynamic/thread_dynamic_list")
    BaseTask<RT<AssociateResponse>> getThreadDynamics(MinePageRequest request);

    /**
     * 更新昵称
     *
     * @param request
     * @return
     */
    @POST("account/update_nick_name")
    BaseTask<RT<BaseResponse>> updateNickname(NicknameRequest request);

    /**
     * 获取我的问政评论列表
     *
     * @param request
     * @return
     */
    @GET("notify/my_comment")
    BaseTask<RT<MineMessageNotifyDetailResponse>> getMyNotifyComments(MessageNotifyDetailCommentRequest request);

    /**
     * Takes no arguments and sits under the account/mcn prefix shared with getMcnRevelationList,
     * reportMcnNews and deleteMcnNews. Channels and tags come back together in one
     * TagsAndChannelsResponse rather than through two calls.
     */
    @GET("account/mcn/channels_tags")
    BaseTask<RT<TagsAndChannelsResponse>> getChannelsAndTags();

    /**
     * 获取问政消息通知列表 - 未读数量
     *
     * @return
     */
    @GET("notify/unread_list")
    BaseTask<RT<UnreadNotifyResponse>> getUnreadNotifies();

    /**
     * 获取问政消息通知 - 问政员回复列表
     *
     * @return
     */
    @GET("notify/preview?notify_id=%s")
    BaseTask<RT<MineMessageNotifyDetailResponse>> getMessageNotifyDetail(String mark);

    /**
     * 获取问政消息 - 问政员中转详情
     *
     * @return
     */
    @GET("notify/detail?notify_id=%s&channel_id=%s")
    BaseTask<RT<MineMessageNotifyDetailResponse>> getNotifyDetail(String mark, String platformId);

    /**
     * 获取动态信息列表
     *
     * @param request
     * @return
     */
    @GET("account_comment/comment_list")
    BaseTask<RT<MineCommentResponse>> getAccountComments(MinePageRequest request);

    /**
     * 获取动态信息列表
     *
     * @param request
     * @return
     */
    @GET("account_dynamic/dynamic_notice")
    BaseTask<RT<MessageResponse>> getDynamicNotices(MinePageRequest request);
    /**
     * 获取动态列表
     *
     * @return
     */
    @GET("account_dynamic/dynamic_list")
    BaseTask<RT<MineCommentResponse>> getDynamicList(MinePageRequest request);

    /**
     * 点赞动态
     *
     * @param request
     * @return
     */
    @POST("comment/like")
    BaseTask<RT<BaseResponse>> likeComment(ZanCommentRequest request);

    /**
     * 点赞问政评论
     *
     * @param request
     * @return
     */
    @POST("notify/like")
    BaseTask<RT<BaseResponse>> likeNotifyComment(MessageNotifyCommentRequest request);

    /**
     * 删除问政评论
     *
     * @param request
     * @return
     */
    @POST("notify/del_comment")
    BaseTask<RT<BaseResponse>> deleteNotifyComment(MessageNotifyCommentRequest request);

    /**
     * 删除信息
     *
     * @param request
     * @return
     */
    @POST("comment/delete")
    BaseTask<RT<BaseResponse>> deleteComment(DeleteCommentRequest request);

    /**
     * 标记问政消息通知为已读
     *
     * @param request
     * @return
     */
    @POST("notify/read")
    BaseTask<RT<BaseResponse>> markNotifyRead(MessageNotifyDetailReadRequest request);

    /**
     * 发布问政评论
     *
     * @param request
     * @return
     */
    @POST("notify/comment")
    BaseTask<RT<MessageNotifyCommentResponse>> postNotifyComment(MessageNotifyCommentRequest request);

    /**
     * 更新签名
     *
     * @return
     */
    @POST("account/intro")
    BaseTask<RT<Object>> updateIntro(Map<String, String> property);

    /**
     * 个人主页  --  我的课程
     *
     * @return
     */
    @GET("zj-female/me/classrooms")
    BaseTask<RT<MineMyClassesListResponse>> getMyClasses();

    /**
     * 个人主页  --  我的课程
     *
     * @param request
     * @return
     */
    @GET("zj-female/me/courses")
    BaseTask<RT<MineMyCoursesListResponse>> getMyCourses(MyStudyRequest request);

    /**
     * 提交申诉
     *
     * @param request
     * @return
     */
    @POST("user_mumber/savePointAppealLog")
    BaseTask<RT<Boolean>> submitAppeal(@JSONPARAMS AppealSubmitParams request);
}
