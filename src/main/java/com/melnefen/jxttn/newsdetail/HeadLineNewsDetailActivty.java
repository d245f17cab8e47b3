/*
 * Shows one topic article: it fetches the detail (a draft preview when the "news_type" extra is 1,
 * otherwise the published article), then renders it either as short text in a TextView or as HTML
 * in the WebView, with an optional video, picture grid and circle link. The loaded
 * HeadLineDetailBean is stored as the WebView's tag, and the follow, like, share, collect and
 * comment handlers all read it from there, so they do nothing or return early until it is set. The
 * calls run in order: requestData, setDetailData, getDJHaoCountStats, statsCallBack, getComment,
 * initCommentRecomment and finally addScrollListener. Drafts skip the stats step, so their comment
 * list is never built. The follow state lives as the tag of the follow TextView.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.utils.kt.KtUtilsKt;
import com.bumptech.glide.Glide;
import com.core.network.BaseTask;
import com.core.network.callback.ApiCallback;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.melnefen.jxttn.attendance.utils.FollowUtils;
import com.melnefen.jxttn.attendance.utils.KtFlowKt;
import com.melnefen.jxttn.attendance.utils.ToastUtils;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.activity.comment.CommentNewsViewActivity;
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean;
import com.melnefen.jxttn.djh.bean.HeadLineDetailBean;
import com.melnefen.jxttn.djh.bean.HeadLinePicture;
import com.melnefen.jxttn.djh.bean.StatsPostBean;
import com.melnefen.jxttn.djh.bean.send.CircleSquareListBean;
import com.melnefen.jxttn.djh.bean.user.UserFollowListBean;
import com.melnefen.jxttn.djh.bean.video.CommentListBean;
import com.melnefen.jxttn.djh.http.NetHttpCallback;
import com.melnefen.jxttn.djh.http.NetHttpKt;
import com.melnefen.jxttn.djh.utils.RequestMethod;
import com.melnefen.jxttn.djh.utils.VideoUtils;
import com.melnefen.jxttn.view.alltextview.StripUnderline;
import com.melnefen.jxttn.view.goodview.GoodView;
import com.melnefen.jxttn.view.gridimageview.ImageInfo;
import com.melnefen.jxttn.view.gridimageview.NineGridView;
import com.melnefen.jxttn.view.gridimageview.NineGridViewClickAdapter;
import com.pribevan.commone.api.Api;
import com.pribevan.community.response.CommunityVideoListResponse;
import com.pribevan.mvp.bean.DoTaskBean;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.IntegralTaskHelper;
import com.pribevan.view.LoadingView;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_core_net.config.MyDeviceInfo;
import com.pribevan.xsb_core_net.factory.CreateTaskFactory;
import com.pribevan.xsb_news.request.NewsDetailVideoReadRequest;
import com.pribevan.xsb_news_common.NewsCommonApi;
import com.pribevan.xsb_news_common.bean.StatsBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 详情
 */
public class HeadLineNewsDetailActivty extends DetailBaseNewsActivity<HeadLineDetailBean> implements OnVideoViewStateChangeListener {
    /**
     * Video controller, created only in initVideo. It stays null when the article has no video, so
     * setDetailData checks it before setting the duration. Its URL is the key for saved playback
     * progress.
     */
    private OrageStandardVideoController controller;
    /**
     * Player view, assigned only when initVideo finds a video URL. The pause, resume, release and
     * back handlers check it for null.
     */
    private OrageDetailIjkVideoView mOrageDetailIjkVideoView;//播放器
    /**
     * Picture grid, made visible only when initPictures receives a non-empty list.
     */
    private NineGridView mNineGridView;
    /**
     * Same view as mWebRoot (both use scroll_root_id), kept under this type for scrolling to the
     * top, the bottom check and scrolling to the comment list.
     */
    private ConsecutiveScrollerLayout mConsecutiveScrollerLayout;
    /**
     * Loading overlay. Each request starts it; setDetailData stops it, or a failed request
     * switches it to the error page.
     */
    private LoadingView mLoadingView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that the base class already sees the flag while it creates
        // the page.
        isNavigationClick = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getActivitylayout() {
        return R.layout.headline_number_news_detail_layout;
    }

    @Override
    protected void addIntegalTime() {
        // Drafts (news_type 1) skip the base class's integral timing.
        if (getIntent().getIntExtra("news_type", 0) == 1) {
            return;
        }
        super.addIntegalTime();
    }

    @Override
    protected void addWebView() {
        // mWebRoot and mConsecutiveScrollerLayout are the same view under two types. The later
        // lookups search inside it.
        mWebRoot = findView(R.id.scroll_root_id);
        mConsecutiveScrollerLayout = findView(R.id.scroll_root_id);
        webView = mWebRoot.findViewById(R.id.app_include_webview_id);
        mNineGridView = mWebRoot.findViewById(R.id.gridview_id);

        // These views report to this activity; click() handles their ids (follow button, author
        // face and author name open the follow toggle or the author page, and the circle row opens
        // the circle).
        mWebRoot.findViewById(R.id.headline_gz_root_txt_id).setOnClickListener(this);
        mWebRoot.findViewById(R.id.comment_user_face_id1).setOnClickListener(this);
        mWebRoot.findViewById(R.id.headline_gz_title_id).setOnClickListener(this);
        mWebRoot.findViewById(R.id.detail_circle_root_id).setOnClickListener(this);
        // Runs after webView is assigned, so the base setup works on this layout's WebView.
        super.addWebView();
    }

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        // The topic-article index as a string. callCommentRequest later appends "/" to it, and
        // goCommentRplies passes it on as "c_type".
        mNewsType = AppAdvertEnum.TopicArticle.getIndex() + "";
        mIntegralType = "tnews";
        super.onActivityCreate(savedInstanceState);
        // Calls the overridden emptyLayoutClick, which calls requestData. mLoadingView is still
        // null at this point, so requestData skips its posted startLoading, and the overlay is
        // started explicitly just below.
        emptyLayoutClick();
        mLoadingView = findView(R.id.hnndl_loading_lv);
        mLoadingView.startLoading();
        // The reload button on the error page repeats the whole request. Returning true reports
        // the reload as handled.
        mLoadingView.setReloadListener(new LoadingView.ReloadListener() {
            @Override
            public boolean reLoad(View view) {
                requestData();
                return true;
            }
        });
    }

    /**
     * 检查是否为草稿
     */
    private boolean isDraft() {
        // A missing extra counts as 0, which means a published article. Only the value 1 means a
        // draft.
        return getIntent().getIntExtra("news_type", 0) == 1;
    }

    /**
     * 数据请求
     */
    @Override
    protected void requestData() {
        // The null check covers the first call from onActivityCreate, which runs before the
        // overlay is looked up. startLoading is posted to the current thread's looper, so it runs
        // after the current work.
        if (mLoadingView != null) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mLoadingView.startLoading();
                }
            });
        }
        // The article id from the intent, 0 when absent, as everywhere else on this page.
        final int newsId = getIntent().getIntExtra("id", 0);
        // A draft is read from the management preview path and a published article from the public
        // path. Both carry the intent id.
        String url = isDraft() ? "https://news.example/api/fusion/topics/manage/news/" + newsId + "/preview"
                : "https://news.example/api/fusion/topics/news/" + newsId;
        NetHttpKt.get(this, url, HeadLineDetailBean.class, new NetHttpCallback<HeadLineDetailBean>() {
            @Override
            public void onSuccess(HeadLineDetailBean data) {
                // Renders the page and stores the bean first. The stats then use the bean's own id
                // and title rather than the intent extra.
                setDetailData(data);
                getDJHaoCountStats(data.getId(), data.getTitle());
            }

            @Override
            public void onFailure(@NotNull Throwable t) {
                // Shows the network error image and message. The reload listener set in
                // onActivityCreate retries the request.
                mLoadingView.stopLoadingError(R.mipmap.default_page_network, getString(R.string.xsb_core_net_noNet), true);
            }
        });
    }

    private void getDJHaoCountStats(int headLineId, String headLineTitle) {
        // Drafts have no stats. getComment is called only from this request's callbacks, so a
        // draft never loads its comment list.
        if (isDraft()) {
            return;
        }
        // The stats request carries the content-type index, the article id and the title.
        DoTaskBean request = new DoTaskBean(AppAdvertEnum.TopicArticle.getIndex(), headLineId, headLineTitle);
        BaseTask<StatsBean> commonHttpServiceLoader = CreateTaskFactory.createService(NewsCommonApi.class).stats(request);
        commonHttpServiceLoader.setCallback(new ApiCallback<StatsBean>() {
            @Override
            public void onSuccess(StatsBean data) {
                // statsCallBack stores the counts and then loads the comments.
                statsCallBack(data);
            }

            @Override
            public void onError(String errorMsg, int errorCode) {
                // Without the stats, the comments are still loaded, counted from the detail.
                getComment();
            }

            @Override
            public void onCancel() {

            }
        });
        commonHttpServiceLoader.exe();
    }

    private void showRemarkRow() {
        // Called from pageOnFinish, so the remark row appears only once the page content has
        // finished.
        mWebRoot.findViewById(R.id.mz_root_remark_id).setVisibility(View.VISIBLE);
    }

    @Override
    protected void callAddHeadLineSuccess(RequestMethod requestMethod) {
        // A DELETE request means the author was unfollowed; any other method means followed.
        boolean isFollowed = requestMethod != RequestMethod.DELETE;
        // When the WebView is missing, this returns before both the UI update and the base
        // handling.
        if (webView == null) {
            return;
        }
        showFollowState(isFollowed);
        super.callAddHeadLineSuccess(requestMethod);
    }

    private void requestFollowChange(boolean isFollowed, int userId) {
        // isFollowed is the current follow state. true cancels the follow, false follows.
        if (isFollowed) {
            // The success callback posts the toast and the button update to the main looper, so
            // the views are touched on the UI thread whatever thread the callback runs on.
            FollowUtils.INSTANCE.cancelFollow(userId, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    //取消关注成功
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.getInstance().show("已取消关注");
                            showFollowState(false);
                        }
                    });
                    return null;
                }
            }, new Function2<String, Integer, Unit>() {
                // Failures and the third callback are ignored, so the button keeps its current
                // state.
                @Override
                public Unit invoke(String s, Integer integer) {
                    return null;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    return null;
                }
            });
        } else {
            // On success the button shows "followed" at once, and a task report is then sent for
            // the followed user.
            FollowUtils.INSTANCE.follow(userId, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    showFollowState(true);
                    //关注成功
                    NewsDetailVideoReadRequest request = new NewsDetailVideoReadRequest(
                            XSBCoreApplication.getInstance().getAccount().id,
                            XSBCoreApplication.getInstance().getTENANT_ID(),
                            "46",
                            "1",
                            "" + userId,
                            XSBCoreApplication.getInstance().getSessionId().id,
                            MyDeviceInfo.getDeviceId());
                    BaseTask<RT<CommunityVideoListResponse>> loader = CreateTaskFactory.createService(Api.class).newsDetailVideoRead(request);
                    loader.setCallback(new ApiCallback<RT<CommunityVideoListResponse>>() {
                        @Override
                        public void onSuccess(RT<CommunityVideoListResponse> data) {
                            // Only the first notification in the answer is shown, as a toast with
                            // its name, experience and integral. An empty list shows nothing.
                            if (data.data.notify_list.size() > 0) {
                                if (getApplicationContext() != null) {
                                    com.pribevan.utils.ToastUtils.showWithTitle(getApplicationContext(), "完成" + data.data.notify_list.get(0).name, "经验+" + data.data.notify_list.get(0).experience + " 积分+" + data.data.notify_list.get(0).integral);
                                }
                            }

                        }

                        @Override
                        public void onError(String errorMsg, int errorCode) {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    loader.exe();
                    return null;
                }
            }, new Function2<String, Integer, Unit>() {
                @Override
                public Unit invoke(String s, Integer integer) {
                    return null;
                }
            }, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    return null;
                }
            });
        }
    }

    /**
     * 添加关注取消
     */
    private void showFollowState(boolean isFollowed) {
        // Looks up the follow controls on each call. Some live inside the scrolled content
        // (mWebRoot) and others in the activity's top bar (findViewById), so both copies are
        // switched together.
        TextView textView = mWebRoot.findViewById(R.id.headline_gz_txt_id);
        ImageView add_img = mWebRoot.findViewById(R.id.follow_add_img_id);
        ImageView add_detail_img = findViewById(R.id.follow_detail_add_img_id);
        LinearLayout root_gz_txt = mWebRoot.findViewById(R.id.headline_gz_root_txt_id);
        LinearLayout root_gz_txt_detail = findViewById(R.id.headline_detail_gz_root_txt_id);
        // Not followed: text "关注", the add icon visible, and the add-follow backgrounds on both
        // copies.
        if (!isFollowed) {
            mWebRoot.findViewById(R.id.follow_add_img_id).setVisibility(View.VISIBLE);
            textView.setText("关注");
            add_img.setVisibility(View.VISIBLE);
            add_detail_img.setBackgroundResource(R.mipmap.headline_add_follow);
            root_gz_txt.setBackgroundResource(R.drawable.headline_detail_add_follow_bg);
            root_gz_txt_detail.setBackgroundResource(R.drawable.headline_detail_add_follow_bg);
        } else {
            // Followed: the add icon hidden, text "已关注", and the followed backgrounds on both
            // copies.
            add_img.setVisibility(View.GONE);
            textView.setText("已关注");
            add_detail_img.setBackgroundResource(R.mipmap.headline_add_follow_yes);
            mWebRoot.findViewById(R.id.follow_add_img_id).setVisibility(View.GONE);
            root_gz_txt.setBackgroundResource(R.drawable.headline_detail_center_add_follow_yes_bg);
            root_gz_txt_detail.setBackgroundResource(R.drawable.headline_detail_center_add_follow_yes_bg);
        }
        // The tag is the only record of the follow state; onFollowClick reads it to choose the
        // direction of the toggle.
        textView.setTag(isFollowed);
    }

    /**
     * 关注取消事件
     */
    private void onFollowClick() {
        TextView textView = mWebRoot.findViewById(R.id.headline_gz_txt_id);
        if (!XSBCoreApplication.getInstance().isLogin(true)) {
            return;
        }
        // The detail must have been loaded, because the id to follow is the topic author's id
        // taken from it.
        if (webView.getTag() == null) return;
        HeadLineDetailBean headLineDetailBean = (HeadLineDetailBean) webView.getTag();

        // Without a topic author there is nobody to follow, so the tap does nothing.
        if (headLineDetailBean.getTopic() == null) {
            return;
        }
        // The follow state that showFollowState keeps as the text view's tag decides the direction of the
        // toggle.
        if (Boolean.TRUE.equals(textView.getTag())) {
            requestFollowChange(true, headLineDetailBean.getTopic().getId());
        } else {
            requestFollowChange(false, headLineDetailBean.getTopic().getId());
        }
    }

    @Override
    public void shareRefresh() {
        // isRefresh makes the next initCommentRecomment clear the adapter before adding rows.
        // Paging restarts at 1, the detail is fetched again through emptyLayoutClick, and the page
        // scrolls to the top.
        isRefresh = true;
        pageIndex = 1;
        emptyLayoutClick();
        mConsecutiveScrollerLayout.scrollTo(0, 0);
    }

    @Override
    public void onFailed(int requestCode, retrofit2.Response<HeadLineDetailBean> response) {
        isVisableView(2);
        super.onFailed(requestCode, response);
    }

    @Override
    protected void emptyLayoutClick() {
        // The detail is requested again before the base handling of the empty layout.
        requestData();
        super.emptyLayoutClick();
    }

    @Override
    public void click(View view) {
        // When canClick refuses the tap, the method returns before any branch and before
        // super.click.
        if (!ButtonClickUtils.canClick()) return;
        int viewId = view.getId();
        if (viewId == R.id.comment_click_id) {
            if (!XSBCoreApplication.getInstance().isLogin(true)) {
                return;
            }
            // reply 0 makes the next comment a top-level one; goCommentDialog sets it to a comment
            // id for replies.
            reply = 0;
            // A true Boolean tag on the comment button marks comments as not allowed for this
            // article.
            if (view.getTag() != null && (boolean) view.getTag()) {
                ToastUtils.getInstance().show("本稿件不支持点评");
                return;
            }
            showCommentDialog();
        } else if (viewId == R.id.comment_number_click_id) {
            goCommentTop();
        } else if (viewId == R.id.comment_sc_id) {
            if (!XSBCoreApplication.getInstance().isLogin(true)) {
                return;
            }
            if (webView.getTag() == null) return;
            // The "delete" extra chooses the direction: the call passes its negation, together
            // with the id, title, type index, release time as text and the video.
            boolean isCollect = getIntent().getBooleanExtra("delete", false);
            HeadLineDetailBean headLineDetailBean = (HeadLineDetailBean) webView.getTag();

            addOrDeleteCollection(headLineDetailBean.getId(), headLineDetailBean.getTitle(),
                    AppAdvertEnum.TopicArticle.getIndex(), headLineDetailBean.getReleaseTime() + "", !isCollect, 0, headLineDetailBean.getVideo());
        } else if (viewId == R.id.comment_fx_id
                || viewId == R.id.detail_more_click_id
                || viewId == R.id.detail_center_top_shape_id) {
            // Sharing works only once the detail is loaded. The share data is also passed to the
            // analytics report.
            HeadLineDetailBean headLine = (HeadLineDetailBean) webView.getTag();
            if (headLine != null) {
                VideoUtils.shareArticle(headLine, this);
                KtFlowKt.reportAnaly(headLine.getShare(), 4);
            }
        } else if (viewId == R.id.comment_zan_id) {
            if (!XSBCoreApplication.getInstance().isLogin(true)) {
                return;
            }
            // The like is reported through likeReporting before the isGood check, so a repeated
            // tap is still reported but only shows "已赞".
            HeadLineDetailBean topicDetailBean = (HeadLineDetailBean) webView.getTag();
            if (topicDetailBean.getShare() != null){
                likeReporting(topicDetailBean.getShare().getNews_id(), topicDetailBean.getShare().getLink());
            }
            if (isGood) {
                ToastUtils.getInstance().show("已赞");
                return;
            }
            // The like request uses the intent id, not the bean's id.
            addLike(getIntent().getIntExtra("id", 0), view);
        } else if (viewId == R.id.shared_weixin) {
            // Both share targets need the loaded detail and its share data. They differ only in
            // the second argument passed to sharedWeiXin.
            if (webView.getTag() == null) return;
            HeadLineDetailBean detailBean = (HeadLineDetailBean) webView.getTag();
            if (detailBean.getShare() != null) {
                sharedWeiXin(detailBean.getShare(), 0);
            }
        } else if (viewId == R.id.shared_friend) {
            if (webView.getTag() == null) return;
            HeadLineDetailBean detailBean = (HeadLineDetailBean) webView.getTag();
            if (detailBean.getShare() != null) {
                sharedWeiXin(detailBean.getShare(), 3);
            }
        } else if (viewId == R.id.detail_comment_not_id) {
            Intent intentPl = new Intent();
            intentPl.putExtra("type", 5);
            intentPl.putExtra("id", getIntent().getIntExtra("id", 0));
        } else if (viewId == R.id.headling_detail_tth_gz_id) {
            // Three different follow buttons (top bar and content copies) all route to the same
            // toggle.
            onFollowClick();
        } else if (viewId == R.id.headline_gz_root_txt_id) {
            onFollowClick();
        } else if (viewId == R.id.headline_detail_gz_root_txt_id) {
            onFollowClick();
        } else if (viewId == R.id.detail_comment_more_pl_id) {
            // Loads further comment pages for the topic-news comment type.
            getCommentMoreList("topic_news");
        } else if (viewId == R.id.headline_gz_txt_root_id
                || viewId == R.id.comment_user_face_id1
                || viewId == R.id.comment_user_face_id
                || viewId == R.id.headline_gz_title_id
                || viewId == R.id.headline_nick_title_id) {
            // initSetData stores the author id as this view's tag only when the article has a
            // topic author. Without it, taps on the face or name do nothing.
            if (findViewById(R.id.headline_gz_txt_root_id).getTag() != null) {
                int userId = (int) findViewById(R.id.headline_gz_txt_root_id).getTag();
                Intent intent = new Intent();
                intent.putExtra("userId", userId);
                startMyActivity(intent, FreelyUserMainActivity.class);
            }
        } else if (viewId == R.id.detail_circle_root_id) {
            // setCircle stores the circle id as the row's tag. A row that has no tag does not open
            // anything.
            if (view.getTag() == null) return;
            int id = (int) view.getTag();
            Bundle bundle = new Bundle();
            bundle.putInt("id", id);
            JumpUtils.activityJump(this, R.string.circle_detail, bundle);
        }
        // Every branch that does not return early falls through to the base click handling.
        super.click(view);
    }

    /**
     * 点赞
     */
    private void addLike(final int id, final View view) {
        // The like call returns the raw OkHttp response, so success has to be judged from its
        // status code.
        BaseTask<Response> request = CreateTaskFactory.createService(NewsCommonApi.class).likeNews(id);
        request.setCallback(new ApiCallback<Response>() {
            @Override
            public void onSuccess(Response response) {
                // Every answer comes here; only a 2xx one is a like. The body is not read.
                response.close();
                if (!response.isSuccessful()) return;
                TextView likeTv = mWebRoot.findViewById(R.id.like_count_id);
                // Increments a numeric count, for example "12" to "13". Any non-numeric text, such
                // as the "点赞" placeholder set when the count is 0, becomes "1".
                if (AppconfigBase.isInteger(likeTv.getText().toString())) {
                    int likeCount = Integer.valueOf(likeTv.getText().toString()) + 1;
                    likeTv.setText(String.valueOf(likeCount));
                } else {
                    likeTv.setText("1");
                }
                // isGood makes later taps on the like button show "已赞" instead of sending another
                // like.
                isGood = true;
                ImageView likeIcon = mWebRoot.findViewById(R.id.comment_zan_img_id);

                likeIcon.setImageResource(R.mipmap.freely_zan_yes);
                // The +1 animation view is created on the first like and reused afterwards.
                if (mGoodView == null) {
                    mGoodView = new GoodView(HeadLineNewsDetailActivty.this);
                }
                mGoodView.setTextInfo("+1", getResources().getColor(R.color.default_red_color), 12);
                mGoodView.show(view);

                // Reports the like task with the article id. All three callbacks ignore the
                // result.
                IntegralTaskHelper.getInstance().reportTask(view.getContext(), "48", id + "", new IntegralTaskHelper.IntegralTaskCallback() {
                    @Override
                    public void onTaskSuccess(CommunityVideoListResponse data) {

                    }

                    @Override
                    public void onTaskError(String errorMsg, int errorCode) {

                    }

                    @Override
                    public void onTaskCancel() {

                    }
                });
            }

            @Override
            public void onError(String errorMsg, int errorCode) {

            }

            @Override
            public void onCancel() {

            }
        });
        request.exe();
    }


    @Override
    protected String getTitleText() {
        // An empty string leaves the title bar without text.
        return "";
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Playback follows the activity: it pauses here, resumes in onResume and is released in
        // onDestroy. Each step is skipped when there is no video.
        if (mOrageDetailIjkVideoView != null) {
            mOrageDetailIjkVideoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mOrageDetailIjkVideoView != null) {
            mOrageDetailIjkVideoView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mOrageDetailIjkVideoView) {
            mOrageDetailIjkVideoView.release();
        }
    }

    @Override
    public void finish() {
        // Sends the end-of-read report (flag true) after finishing. setDetailData sent the
        // matching start report with false.
        super.finish();
        if (webView != null && webView.getTag() != null) {
            HeadLineDetailBean headLineDetailBean = (HeadLineDetailBean) webView.getTag();
            if (headLineDetailBean != null && headLineDetailBean.getShare() != null) {
                startOrEndReporting(headLineDetailBean.getShare().getNews_id(), headLineDetailBean.getShare().getLink(), true);
            }
        }
    }

    /**
     * 照片视频
     */
    private void initVideo(String cover, String videoUrl) {
        // Without a video URL the player field stays null and the player view is never made
        // visible.
        if (StringUtil.isEmptyString(videoUrl)) return;
        videoUrl = AppconfigBase.urlToHttps(videoUrl);
        mOrageDetailIjkVideoView = findView(R.id.headline_vedio_detail_video);
        controller = new OrageStandardVideoController(this);
        controller.setVidoeType("tvideo");
        mOrageDetailIjkVideoView.setAutoRotate(false);
        mOrageDetailIjkVideoView.setVideoController(controller);
        mOrageDetailIjkVideoView.addOnVideoViewStateChangeListener(this);
        // The custom IjkPlayer turns on accurate seeking, so the seekTo calls in
        // onPlayStateChanged land on the requested position.
        mOrageDetailIjkVideoView.setCustomMediaPlayer(new IjkPlayer(this) {
            @Override
            public void setOptions() {
                mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1L);
            }
        });
        // Sizes the player from the screen width using the 9 and 16 arguments.
        AppConfig.setViewLayoutViewHeight(mOrageDetailIjkVideoView, 9, 16, AppConfig.getScreenWidth());
        mOrageDetailIjkVideoView.setVisibility(View.VISIBLE);
        // The controller keeps the same URL that is played. onPlayStateChanged uses it as the key
        // for saved progress.
        controller.setV_url(AppconfigBase.ImageUrl(videoUrl));
        mOrageDetailIjkVideoView.setUrl(AppconfigBase.ImageUrl(videoUrl));
        mOrageDetailIjkVideoView.start();
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        // A positive "seek" extra is applied on the first playing state and then reset to 0 in the
        // intent, so later playing states do not jump back there.
        if (playState == IjkVideoView.STATE_PLAYING) {
            long seek = getIntent().getLongExtra("seek", 0L);
            if (seek > 0) {
                mOrageDetailIjkVideoView.seekTo(seek);
                getIntent().putExtra("seek", 0L);
            }
        }
        // The saved progress for this URL is sought after the "seek" extra. When both are
        // positive, the saved position is the one that is applied last.
        if (playState == IjkVideoView.STATE_PLAYING) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            long lastPosition = ProgressManagerImpl.getInstance().getSavedProgress(controller.getV_url());
            if (lastPosition > 0) {
                mOrageDetailIjkVideoView.seekTo(lastPosition);
            }
        } else if (playState == IjkVideoView.STATE_PLAYBACK_COMPLETED) {
            // When playback completes, the keep-screen-on flag is cleared and the saved progress
            // for the URL is deleted, so the next play starts from the beginning.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            ProgressManagerImpl.getInstance().clearSavedProgressByUrl(controller.getV_url());
        }
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; only when it does not consume it does the activity
        // handle it.
        if (mOrageDetailIjkVideoView != null) {
            if (!mOrageDetailIjkVideoView.onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    private void initPictures(List<HeadLinePicture> pictures) {
        // A null or empty list leaves the grid hidden.
        if (pictures != null && pictures.size() > 0) {
            mNineGridView.setVisibility(View.VISIBLE);
            ArrayList<ImageInfo> imageInfo = new ArrayList<>();
            for (HeadLinePicture headLinePicture : pictures) {
                ImageInfo info = new ImageInfo();
                // The same picture URL serves as both the thumbnail and the large image.
                info.setThumbnailUrl(AppconfigBase.ImageUrl(headLinePicture.getPicture()));
                info.setBigImageUrl(AppconfigBase.ImageUrl(headLinePicture.getPicture()));
                imageInfo.add(info);
            }
            NineGridViewClickAdapter nineGridViewClickAdapter = new NineGridViewClickAdapter(this, imageInfo);
            mNineGridView.setAdapter(nineGridViewClickAdapter);
        }
    }

    /**
     * 滚动到底部时加载更多
     */
    private void addScrollListener() {
        mConsecutiveScrollerLayout.setOnVerticalScrollChangeListener((scrollView, scrollX, scrollY, oldScrollY) -> {
            // The check runs on every vertical scroll change, but a load starts only when the
            // layout reports that it has reached the bottom.
            if (mConsecutiveScrollerLayout.isScrollBottom()) {
                // isLoadingMore keeps repeated scroll events at the bottom from starting several
                // loads at once.
                if (!isLoadingMore) {
                    isLoadingMore = true;
                    onLoadMore();
                }
            }
        });
    }

    @Override
    public void pageOnFinish() {
        // The remark row is shown after the base handling of the finished page.
        super.pageOnFinish();
        showRemarkRow();
    }

    protected void statsCallBack(StatsBean statsBean) {
        // remainingCommentCount is taken from the stats so initCommentRecomment can size the comment
        // section.
        remainingCommentCount = statsBean.getCommentCount();
        // Copies the fresh counts into the stored bean; the like count comes from the hots value.
        // initCommentRecomment later reads the comment count from this bean.
        if (webView != null && webView.getTag() != null) {
            HeadLineDetailBean headLineDetailBean = (HeadLineDetailBean) webView.getTag();
            headLineDetailBean.setCommentCount(statsBean.getCommentCount());
            headLineDetailBean.setView(statsBean.getView());
            headLineDetailBean.setLikeCount(statsBean.getHots());
            setLikeCount(statsBean.getHots());
            TextView tthNT = mWebRoot.findViewById(R.id.headling_detail_tth_name_id);
            // The release time is in seconds, so it is multiplied by 1000 to get milliseconds.
            String tth = AppConfig.getLongTime(headLineDetailBean.getReleaseTime() * 1000L, "yyyy-MM-dd HH:mm ");
            // The read count is appended only when it is non-zero. The location suffix follows it
            // in both cases.
            if (headLineDetailBean.getView() != 0) {
                tth = tth + "  |  " + "阅读 " + AppconfigBase.formatNum(headLineDetailBean.getView() + "", false);
            }

            tth = tth + AppconfigBase.getIpLocaton(null, headLineDetailBean.getLocation());
            tthNT.setText(tth);
        }
        // The comment list is requested after the stats arrive, so the counts are ready when it is
        // built (onError requests it without them).
        getComment();
    }

    protected void getComment() {
        final int newsId = getIntent().getIntExtra("id", 0);
        // The "70" in the path is the same content type used for the stats request. On an error the
        // list is built without comments, with its header, recommendations and scroll listener.
        String url = "https://news.example/api/fusion/comments/70/" + newsId + "/5-1";
        // On success the list is built from the returned comments. On failure it is built with
        // null, which skips every comment count.
        NetHttpKt.getList(this, url, CommentListBean.class, new NetHttpCallback<List<CommentListBean>>() {
            @Override
            public void onSuccess(List<CommentListBean> data) {
                initCommentRecomment(data);
            }

            @Override
            public void onFailure(@NotNull Throwable t) {
                initCommentRecomment(null);
            }
        });
    }

    /**
     * 设置详情内容
     */
    private void setDetailData(HeadLineDetailBean data) {
        // Both v-mark views, in the content and in the top bar, are shown when the topic's ident
        // is 1.
        if (null != data.getTopic() && data.getTopic().getIdent() == 1) {
            mWebRoot.findViewById(R.id.freely_user_v_id1).setVisibility(View.VISIBLE);
            findViewById(R.id.freely_user_v_id).setVisibility(View.VISIBLE);
        }

        //评论&相关推荐
        extendCommentAndRecomment(data.getExtend());
        // Stored before anything else reads it; initSetData and every click handler return early
        // while this tag is null.
        webView.setTag(data);

        //统计信息(阅读数评论数等)
        if (getIntent().getIntExtra("news_type", 0) != 1) {
            StatsPostBean statsPostBean = new StatsPostBean();
            statsPostBean.setId(data.getId());
            statsPostBean.setTitle(data.getTitle());
            statsPostBean.setType(AppAdvertEnum.TopicArticle.getIndex());
            getContentStats(statsPostBean);
        }

        // A draft has no author from the server, so the current user's nick, face and id from
        // preferences stand in as the topic.
        if (getIntent().getIntExtra("news_type", 0) == 1) {
            UserFollowListBean topic = new UserFollowListBean();
            topic.setName(SharedPreferencesUtil.getInstance().getUserNick());
            topic.setLogo(SharedPreferencesUtil.getInstance().getUserFace());
            topic.setId(SharedPreferencesUtil.getInstance().getUserId());
            data.setTopic(topic);
        }
        if (data.getTopic() != null) {
            // The follow buttons are hidden on one's own article. A draft also hides the center
            // row, the more button, the read-aloud bar and the comment bar, and the scroll view's
            // bottom margin becomes 0 so it fills the freed space.
            if (data.getTopic().getId() == SharedPreferencesUtil.getInstance().getUserId()) {
                mWebRoot.findViewById(R.id.headline_gz_root_txt_id).setVisibility(View.GONE);
                findViewById(R.id.headline_detail_gz_root_txt_id).setVisibility(View.GONE);
                if (getIntent().getIntExtra("news_type", 0) == 1) {
                    mWebRoot.findViewById(R.id.center_root_id).setVisibility(View.GONE);
                    findViewById(R.id.detail_more_click_id).setVisibility(View.GONE);
                    findViewById(R.id.news_detail_read_mp3_root_click_id).setVisibility(View.GONE);
                    findViewById(R.id.headline_comment_root_id).setVisibility(View.GONE);
                    RelativeLayout.LayoutParams scrollRootParams = (RelativeLayout.LayoutParams) findViewById(R.id.scroll_root_id).getLayoutParams();
                    scrollRootParams.bottomMargin = 0;
                    setBottum(findViewById(R.id.scroll_root_id), 0);
                }
            }

            // The recommendation adapter gets the author id.
            mNewsDetaillRecommentAdapter.setAuthorId(data.getTopic().getId());
        }

        // Type 1 content is shown in the TextView; any other type is loaded as HTML into the
        // WebView.
        if (data.getType() == 1) {
            mWebRoot.findViewById(R.id.space1).setVisibility(View.GONE);
            //短内容...
            TextView txtContent = mWebRoot.findViewById(R.id.wtt_txt_id);
            // The preference value multiplies the view's first size, kept as its tag. With 42 px and
            // a factor of 1.2 the text becomes 50.4 px, also when the detail is loaded again.
            if (txtContent.getTag() == null) txtContent.setTag(txtContent.getTextSize());
            txtContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) txtContent.getTag() * SharedPreferencesUtil.getInstance().getBodyTextSize());
            String content = data.getContent();

            txtContent.setVisibility(View.VISIBLE);
            // Lets links in the text receive taps.
            txtContent.setMovementMethod(LinkMovementMethod.getInstance());
            if (data.getTopicials() != null) {
                data.getTopicials().clear();
            }
            if (data.getTopicials() != null && data.getTopicials().size() > 0) {

                for (int i = 0; i < data.getTopicials().size(); i++) {
                    content = content.replaceAll("#" + data.getTopicials().get(i).getTitle() + " ", "");
                    content = content.replaceAll("#" + data.getTopicials().get(i).getTitle(), "");
                }
                SpannableString charSequence = AppconfigBase.SpannableTopicText(this, content, data.getTopicials());
                if (StringUtil.isEmptyString(charSequence.toString())) {
                    txtContent.setVisibility(View.GONE);
                } else {
                    txtContent.setText(charSequence);
                }
            } else if (StringUtil.isEmptyString(content)) {
                // Empty text hides the view entirely.
                txtContent.setVisibility(View.GONE);
            } else {
                // Newlines become <br /> before Html.fromHtml, which would otherwise collapse
                // them. Underlines are then removed from the links.
                txtContent.setText(Html.fromHtml(content.replaceAll("\n", "<br />")));
                StripUnderline.stripUnderlines(txtContent);
            }

            // The short-text branch loads no web page, so it calls initSetData and pageOnFinish
            // itself; the WebView branch reaches them through the pageStart and pageOnFinish
            // overrides.
            initSetData();
            pageOnFinish();
        } else {
            // Only the first "height:100vh" becomes "height:auto", so that block is sized to its
            // content instead of the screen height.
            String newsContent = data.getContent().replaceFirst("height:100vh", "height:auto");
            webView.setVisibility(View.VISIBLE);
            if (StringUtil.isEmptyString(newsContent)) {
                // Empty content becomes an empty paragraph so that a page still loads.
                newsContent = "<p></p>";
            } else {
                // Plain text gets <br /> for its newlines, and any fragment without an <html> tag
                // is wrapped by headLineHtml.
                if (!AppconfigBase.stringHaveHtml(newsContent)) {
                    newsContent = newsContent.replaceAll("\n", "<br />");
                }
                if (!newsContent.contains("<html>")) {
                    newsContent = AppconfigBase.headLineHtml(newsContent);
                }
            }

            // Each rewrite takes the output of the previous one: CSS and lazy-load script
            // injection, image conversion, full video URLs, then image sources. The result is
            // loaded once.
            newsContent = AppconfigBase.getStringToImg(AppconfigBase.injectCss(newsContent, KtUtilsKt.lazyloadJs()));
            newsContent = AppconfigBase.htmlVideoFullUrl(newsContent);
            newsContent = AppconfigBase.takeImgSrc(newsContent);
            loadTextHtml(newsContent);
            // Gives the image click handler the picture list held in AppConfig.mNewsDetailWebPic.
            mImageClickInterface.setAllPic(AppConfig.mNewsDetailWebPic);
        }

        // The title is stored in the intent; goCommentRplies reads it back from there.
        getIntent().putExtra("title", data.getTitle());
        if (data.getShare() != null){
            // Start-of-read report (flag false), matched by the end report in finish().
            startOrEndReporting(data.getShare().getNews_id(), data.getShare().getLink(), false);
        }

        //视频图片
        initVideo(data.getFace(), data.getVideo());
        initPictures(data.getPictures());
        setCircle(data.getCircle());
        // The controller exists only when initVideo found a video.
        if (controller != null) {
            controller.setVideo_duration(data.getVideo_duration());
        }
        // Posted so that stopLoading runs after the current rendering work.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mLoadingView.stopLoading();
            }
        });
    }

    private void setCircle(CircleSquareListBean circle) {
        // A null circle leaves the row hidden. The circle id is kept as the row's tag for click().
        if (circle != null) {
            TextView textView = mWebRoot.findViewById(R.id.detail_circle_txt_id);
            textView.setText(circle.getTitle());
            mWebRoot.findViewById(R.id.detail_circle_root_id).setVisibility(View.VISIBLE);
            mWebRoot.findViewById(R.id.detail_circle_root_id).setTag(circle.getId());
        }
    }

    @Override
    protected void goCommentDialog(Object object) {
        ColunmNewsListBean commentBean = (ColunmNewsListBean) object;
        // A comment without a user cannot be answered. Otherwise reply takes its id, so the next
        // comment is posted as a reply, and the dialog is titled with the user's nick.
        if (commentBean.getUser() == null) {
            return;
        }
        reply = commentBean.getId();
        showCommentNewsDialog("回复 " + commentBean.getUser().getNick());
    }

    @Override
    protected void callCommentRequest(String comment) {
        // The comment type is set before the base class sends the comment. The comment is reported
        // afterwards only when share data exists.
        mCommentType = mNewsType + "/";
        super.callCommentRequest(comment);
        if (webView != null) {
            HeadLineDetailBean headLineDetailBean = (HeadLineDetailBean) webView.getTag();
            if (headLineDetailBean.getShare() != null) {
                commentReporting(headLineDetailBean.getShare().getNews_id(), headLineDetailBean.getShare().getLink(), comment);
            }
        }
    }

    private void initSetData() {
        // Returns when the detail has not been stored or the activity is closing, since pageStart
        // can call this at either point.
        if (webView.getTag() == null) return;
        if (isFinishing()) {
            return;
        }
        HeadLineDetailBean data = (HeadLineDetailBean) webView.getTag();

        //类型
        getIntent().putExtra("type", AppAdvertEnum.TopicArticle.getIndex());

        //时间
        getIntent().putExtra("time", AppConfig.getLongTime(data.getReleaseTime() * 1000L, "yyyy年MM月dd日"));

        //是否收藏
        boolean isCollect = isCollection(data.getId(), AppAdvertEnum.TopicArticle.getIndex());
        likeAndDeleteCall(0, isCollect);

        TextView textBigView = mWebRoot.findViewById(R.id.news_detail_tth_title_id);
        TextView tthN = mWebRoot.findViewById(R.id.headling_detail_tth_name_id);
        TextView tthT = mWebRoot.findViewById(R.id.headline_gz_title_id);
        TextView tthNT = findViewById(R.id.headline_nick_title_id);
        UserFollowListBean topic = data.getTopic();
        // Same time line as in statsCallBack: the release time, then the read count only when it
        // is non-zero, then the location.
        String tth = AppConfig.getLongTime(data.getReleaseTime() * 1000L, "yyyy-MM-dd HH:mm");
        if (data.getView() != 0) {
            tth = tth + "  |  " + "阅读 " + AppconfigBase.formatNum(data.getView() + "", false);
        }
        // An empty title hides the spacer above the content instead of showing an empty title.
        if (!StringUtil.isEmptyString(data.getTitle())) {
            textBigView.setText(data.getTitle());
            textBigView.setVisibility(View.VISIBLE);
        } else {
            mWebRoot.findViewById(R.id.space1).setVisibility(View.GONE);
        }
        tth = tth + AppconfigBase.getIpLocaton(null, data.getLocation());
        // With an author, the author id becomes the tag used by click() to open the author page,
        // the name and face are filled in both copies (the face falls back to the default image),
        // and the follow buttons show isHasFollow.
        if (null != topic) {
            findViewById(R.id.headline_gz_txt_root_id).setVisibility(View.VISIBLE);
            findViewById(R.id.headline_gz_txt_root_id).setTag(data.getTopic().getId());
            tthT.setText(topic.getName());
            tthNT.setText(topic.getName());
            ImageView imageFace1 = mWebRoot.findViewById(R.id.comment_user_face_id1);
            Glide.with(this).load(AppconfigBase.ImageUrl(topic.getLogo())).error(R.drawable.skin_user_center_face).into(imageFace1);
            ImageView imageFace = findViewById(R.id.comment_user_face_id);
            Glide.with(this).load(AppconfigBase.ImageUrl(topic.getLogo())).error(R.drawable.skin_user_center_face).into(imageFace);
            showFollowState(topic.isHasFollow());
        } else {
            // INVISIBLE hides the author row but keeps its space in the layout.
            findViewById(R.id.headline_gz_txt_root_id).setVisibility(View.INVISIBLE);
        }

        // Short content hides the large title. Both branches show the time line in the same view,
        // headling_detail_tth_name_id.
        if (data.getType() == 1) {
            textBigView.setVisibility(View.GONE);
            //短内容...
            mWebRoot.findViewById(R.id.headling_detail_tth_name_id).setVisibility(View.VISIBLE);
            ((TextView) mWebRoot.findViewById(R.id.headling_detail_tth_name_id)).setText(tth);

        } else {
            tthN.setVisibility(View.VISIBLE);
            tthN.setText(tth);
        }

        // A draft's preview keeps the read-aloud bar hidden, as its data load left it.
        if (!isDraft()) setPlayInitType(data.getReadable());
    }

    @Override
    public void pageStart() {
        // Fills the header before the base class handles the page start.
        initSetData();
        super.pageStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMainThread(AppConstant appConstant) {
        // Type 9020 returns here without reaching the base handler. Type 9077 refreshes the nick
        // and then continues to super.
        if (appConstant.type == 9020) {
            if (webView != null) {
                HeadLineDetailBean headLineDetailBean = (HeadLineDetailBean) webView.getTag();
            }
            return;
        }
        if (appConstant.type == 9077) {
            setUserNick();
        }
        super.onEventMainThread(appConstant);
    }

    /**
     * 修改头条新媒昵称
     */
    private void setUserNick() {
        // Only the top-bar nick view is refreshed, from the stored bean's topic name.
        if (webView.getTag() == null) return;
        HeadLineDetailBean data = (HeadLineDetailBean) webView.getTag();
        if (data.getTopic() == null) return;
        TextView textView = findViewById(R.id.headline_nick_title_id);
        textView.setText(data.getTopic().getName());
    }

    private void setLikeCount(int likeCount) {
        TextView textView = mWebRoot.findViewById(R.id.like_count_id);
        // A count of 0 or less shows the "点赞" placeholder, which addLike treats as non-numeric.
        if (likeCount > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(likeCount + "");
        } else {
            textView.setText("点赞");
        }
    }

    private void setCommentCount(int commentCount) {
        // The comment button stays visible; only the count badge hides when the count is 0 or
        // less.
        findViewById(R.id.comment_number_click_id).setVisibility(View.VISIBLE);
        TextView textView = findView(R.id.comment_count_id);
        if (commentCount > 0) {
            textView.setText(commentCount + "");
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initLikeCount() {
        TextView textView = mWebRoot.findViewById(R.id.like_count_id);
        // Same rule as setLikeCount, read from the stored bean. It does nothing until the bean is
        // stored.
        if (webView.getTag() == null) return;
        HeadLineDetailBean data = (HeadLineDetailBean) webView.getTag();
        if (data.getLikeCount() > 0) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(data.getLikeCount() + "");

        } else {
            textView.setText("点赞");
        }
    }

    protected void initCommentRecomment(List<CommentListBean> comments) {
        List<ColunmNewsListBean> listBeans = new ArrayList<ColunmNewsListBean>();
        // 评论标题
        final ColunmNewsListBean colunmNewsListBean = new ColunmNewsListBean();
        colunmNewsListBean.setGtype(NewsDetaillRecommentAdapter.ALL_COMMETN_TOP_TYPE);


        // The count comes from the stored bean, which statsCallBack updated. It stays 0 when the
        // bean is missing.
        int commentCount = 0;
        if (comments != null ) {
            if (webView != null && webView.getTag() != null) {
                HeadLineDetailBean detailBean = (HeadLineDetailBean) webView.getTag();
                commentCount = detailBean.getCommentCount();
                // Short-text articles start loading the next page at once, here and in the null
                // branch below.
                if (detailBean.getType() == 1)
                    onLoadMore();
            }
            setCommentCount(commentCount);

            // When the stats give 0 but comments arrived, the header uses the list size: 3
            // comments with a count of 0 show 3.
            if (comments.size() > 0 && commentCount == 0) {
                colunmNewsListBean.setCommentCount(comments.size());
            } else {
                colunmNewsListBean.setCommentCount(commentCount);
            }
            listBeans = addRecommentData(comments);

            // Above 5 comments, only the first page is kept. The "more" row shows remainingCommentCount as
            // it stands after countComment(5).
            if (commentCount > 5) {
                // countComment(5) and the "more" row run only when the count exceeds 5. With 5 or
                // fewer, all fetched comments stay and no row is added.
                countComment(5);
                if (remainingCommentCount > 0) {
                    ColunmNewsListBean moreRow = new ColunmNewsListBean();
                    moreRow.setGtype(NewsDetaillRecommentAdapter.ALL_COMMETN_LOADMORE_TYPE);
                    moreRow.setTitle(String.format("点击查看更多评论(%d)", remainingCommentCount));
                    listBeans.add(moreRow);
                } else {
                    // Records that no further comments are available.
                    noMoreComments = true;
                }
            }
        } else {
            // With no comment list, the comment counts and comment rows are skipped, but the
            // headers are still added below.
            if (webView != null && webView.getTag() != null) {
                HeadLineDetailBean detailBean = (HeadLineDetailBean) webView.getTag();
                if (detailBean.getType() == 1)
                    onLoadMore();
            }
        }

        //添加评论标题
        if (!isCommentDisabled) {
            // The comment header goes at index 0, ahead of the comment rows, unless comments are
            // disabled.
            listBeans.add(0, colunmNewsListBean);
        }

        //添加“更多推荐”
        if (!isRecommendDisabled) {
            ColunmNewsListBean recommendHeaderRow = new ColunmNewsListBean();
            // The recommendation header is appended after the comments unless recommendations are
            // disabled.
            recommendHeaderRow.setGtype(NewsDetaillRecommentAdapter.ALL_RECOMMENT_TOP_TYPE);
            listBeans.add(recommendHeaderRow);
        }

        //清除数据
        if (isRefresh) {
            // Only a refresh clears earlier rows. The flag is reset after adding, so later loads
            // append to the list.
            mNewsDetaillRecommentAdapter.clearAll();
        }

        mNewsDetaillRecommentAdapter.setIsTopic(true);
        mNewsDetaillRecommentAdapter.addData(listBeans);
        isRefresh = false;
        // Each build repeats the jump requested by "comment_type" and sets the scroll listener
        // again.
        goCommentView();
        addScrollListener();
    }

    /**
     * 进入页面跳转到相应标签
     */
    private void goCommentView() {
        int commentType = getIntent().getIntExtra("comment_type", 0);
        // 1 scrolls to the comments after a 1000 ms delay; 2 opens the comment dialog; any other
        // value does nothing.
        if (commentType == 1) {
            new Handler(getMainLooper()).postDelayed(() -> goCommentTop(), 1000);
        } else if (commentType == 2) {
            showCommentDialog();
        }
    }

    @Override
    protected void goCommentTop() {
        // Needs both the scroll layout and the base class's recycler view; otherwise it does
        // nothing.
        if (mConsecutiveScrollerLayout != null && mSuperRecyclerView != null) {
            mConsecutiveScrollerLayout.scrollToChild(mSuperRecyclerView);
        }
    }

    @Override
    protected void goCommentRplies(Object object) {
        // Opens the reply page with the comment, the article id, the title that setDetailData put
        // into the intent, the share data, the release time, the author id (0 without an author),
        // the "delete" flag and the topic URL.
        HeadLineDetailBean headLineDetailBean = (HeadLineDetailBean) webView.getTag();
        Intent intentTopic = new Intent();
        intentTopic.putExtra("_data", (Serializable) object);
        intentTopic.putExtra("id", getIntent().getIntExtra("id", 0));
        intentTopic.putExtra("title", getIntent().getStringExtra("title"));
        intentTopic.putExtra("c_type", mNewsType);
        intentTopic.putExtra("share", headLineDetailBean.getShare());
        intentTopic.putExtra("time", headLineDetailBean.getReleaseTime() + "");
        intentTopic.putExtra("u_id", headLineDetailBean.getTopic() != null ? headLineDetailBean.getTopic().getId() : 0);
        intentTopic.putExtra("f_type", AppAdvertEnum.TopicArticle.getIndex());
        intentTopic.putExtra("delete", getIntent().getBooleanExtra("delete", false));
        intentTopic.putExtra("s_url", HttpUrlsBase.TOPIC);
        intentTopic.putExtra("s_type", 2);
        startMyActivity(intentTopic, CommentNewsViewActivity.class);
    }

    @Override
    protected HashMap<String, String> getPageInfo() {
        // Page properties for analytics, with the page name under the key "PN".
        HashMap<String, String> properties = new HashMap<>();
        properties.put("PN", "资讯详情");
        return properties;
    }


}
