/*
 * Shows a news article in a web view, with a recycler list below it that holds comment rows, a
 * "view more comments" row and recommended articles, and a read-aloud button backed by a bound
 * PlayTtsServices. Taps on the bottom bar and header reach click through onClick; click either
 * starts or toggles reading or passes the tap to the superclass. Text to read comes from the
 * page's script calling text, which hands it to callToUI, or from the HeadLineDetailBean kept as
 * the web view's tag; callToUI binds the service on its first call and plays directly on later
 * calls. Comments arrive page by page from getCommentMoreList into initComment, which inserts them
 * at loadMorePosition and counts down remainingCommentCount, while recommendations load on the
 * first load-more only. EventBus messages handled on the main thread keep the rows and the play
 * icon in step with new comments, replies, likes and playback state.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.view.VoisePlayingIcon;
import com.core.network.BaseTask;
import com.core.network.callback.ApiCallback;
import com.melnefen.jxttn.attendance.view.AppToolbar;
import com.melnefen.jxttn.djh.R;
import com.melnefen.jxttn.djh.adapter.base.adapter.SuperBaseAdapter;
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean;
import com.melnefen.jxttn.djh.bean.HeadLineDetailBean;
import com.melnefen.jxttn.djh.bean.NewsListExtendBean;
import com.melnefen.jxttn.djh.bean.video.CommentListBean;
import com.melnefen.jxttn.djh.bean.video.CommentRequestBean;
import com.melnefen.jxttn.djh.bean.video.CommentUserInfo;
import com.melnefen.jxttn.djh.http.NetHttpCallback;
import com.melnefen.jxttn.djh.http.NetHttpKt;
import com.melnefen.jxttn.view.goodview.GoodView;
import com.pribevan.application.NewsApplication;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.utils.NewsJumpUtils;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_core_net.basebean.RT;
import com.pribevan.xsb_news.request.NewsListRequest;
import com.pribevan.xsb_news.response.NewsListResponse;
import com.pribevan.xsb_news_common.bean.NewsBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Subclasses supply the type parameter, the news type and the hook bodies such as goCommentDialog,
 * goCommentRplies, delayedComment and getAdsBanner; the empty bodies here make those actions do
 * nothing unless overridden.
 */
public abstract class DetailBaseNewsActivity<T> extends WebViewBaseActivity<T> implements  IWebCallToUi, SuperRecyclerView.LoadingListener, SuperBaseAdapter.OnItemClickListener, View.OnClickListener, SuperRecyclerView.scrollSpeed, SuperBaseAdapter.OnRecyclerViewItemChildClickListener {
    /**
     * Used as the path segment of the comment request and passed to addUserIntegal.
     * onActivityCreate compares it with "120", so a subclass must set it before that method runs
     * for the comparison to see the new value.
     */
    protected String mNewsType = "news";
    protected String mIntegralType = "news";

    /**
     * The list view, its adapter and its layout manager are all created in onActivityCreate and
     * are null before it runs.
     */
    protected SuperRecyclerView mSuperRecyclerView;
    protected NewsDetaillRecommentAdapter mNewsDetaillRecommentAdapter;
    protected  LinearLayoutManager mLinearLayoutManager;
    /**
     * noMoreComments is set by notMoreComment and checked in onItemClick, so once the last page
     * has arrived, tapping "view more" sends no further request.
     */
    protected  boolean isLoadingMore,noMoreComments;
    /**
     * Data index of the "view more comments" row. onItemClick sets it to the tapped position,
     * initComment inserts the new page there, then moves it forward by the page length so it
     * points at the same row again.
     */
    protected  int loadMorePosition;
    protected  View mWebRoot;
    /**
     * isFastScroll is raised by a fast fling in speed and by goCommentTop, in both cases only
     * while isScrollButtom is false.
     */
    protected  boolean isAddIntegal, isFastScroll, isWaitTime, isScrollButtom;
    protected  String mCommentType;
    protected GoodView mGoodView;
    /**
     * Count of comments not yet shown. countComment lowers it by each page and its replies, and
     * while it stays above zero its value appears in the "view more" label.
     */
    protected int remainingCommentCount;//评论次数
    /**
     * isGood becomes true after a like succeeds; the two disabled flags mirror the extend settings
     * read in extendCommentAndRecomment.
     */
    protected  boolean isGood, isCommentDisabled, isRecommendDisabled;
    VoisePlayingIcon mVoisePlayingIcon;
    PlayTtsServices mPlayTtsServices;
    View mIconHead;
    /**
     * Created lazily by initCountDownHandler and cleared in onDestroy.
     */
    private Handler mCountDownHandler;
    /**
     * Delivers message -2, posted one second after the page finishes, to delayedWenHight; it holds
     * the activity only weakly.
     */
    protected Handler mHandler = new InternalHandler(this);
    /**
     * commentPageIndex is the comment page number sent to /comments/… and starts at 2. pageIndex is a
     * separate counter that lets recommendations load only once.
     */
    protected  int commentPageIndex = 2;
    protected int pageIndex = 1;
    /**
     * Both the page size in getCurrentPage and the threshold in requestRecommend, where a batch
     * smaller than this leaves load-more switched off.
     */
    protected int pageSize = 10;
    /**
     * Reset at the start of every addRecommentData call, so it only ever covers the latest page.
     */
    private int tempRepliesSize;                   //二级评论数量
    protected boolean isRefresh = true;
    /**
     * Id of the comment being replied to. Zero means a top-level comment; callCommentRequest
     * copies it into the request only when positive.
     */
    protected int reply;
    int mDistanceY; // 滑动距离
    private AppToolbar mToolbar;
    private NestedScrollView mNestedScrollViewRight;
    /**
     * Awards reading points for this article; the lambda reads the id from the intent only when it
     * runs, not when it is built.
     */
    Runnable countRun;

    /**
     * Converts the space_40 dimension to whole pixels to lift toasts off the bottom.
     */
    @Override
    protected int getXToastYoffset() {
        return XSBCoreApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.space_40);
    }

    private void addTopHeadIcon() {
    }

    /**
     * Clearing reply after the dialog closes makes the next comment top-level instead of another
     * reply to the same comment.
     */
    @Override
    protected void dissmissCommentDialog(){

        super.dissmissCommentDialog();
        reply = 0;
    }

    public DetailBaseNewsActivity() {
        countRun = () -> addUserIntegal(getIntent().getIntExtra("id", 0), mNewsType);
    }

    /**
     * Wires every tappable control to onClick. Each id is dereferenced without a null check, so
     * all of them must exist in the layout, and mWebRoot must already be set when onActivityCreate
     * calls this.
     */
    protected void addWebView() {
        mWebRoot.findViewById(R.id.detail_center_top_shape_id).setOnClickListener(this);
        mWebRoot.findViewById(R.id.comment_zan_id).setOnClickListener(this);
        // The bottom bar, the share row, the pinned author bar and the read button hand their
        // taps to click as well.
        int[] clickIds = {R.id.comment_click_id, R.id.comment_number_click_id, R.id.comment_sc_id,
                R.id.comment_fx_id, R.id.detail_more_click_id, R.id.shared_weixin, R.id.shared_friend,
                R.id.headling_detail_tth_gz_id, R.id.headline_detail_gz_root_txt_id,
                R.id.headline_gz_txt_root_id, R.id.comment_user_face_id, R.id.headline_nick_title_id,
                R.id.news_detail_read_mp3_root_click_id};
        for (int id : clickIds) findViewById(id).setOnClickListener(this);
    }

    /**
     * A temp of 0 starts a query string and any other value appends to one. With pageSize 10 and
     * pageIndex 1, 0 gives "?pageSize=10&pageIndex=1" and 1 gives "&pageSize=10&pageIndex=1".
     */
    protected String getCurrentPage(int temp){
        return  temp == 0 ?
                "?pageSize=" + pageSize + "&pageIndex=" + pageIndex :
                "&pageSize=" + pageSize + "&pageIndex=" + pageIndex;
    }

    /**
     * The annotation is repeated on the override because the WebView bridge only exposes methods
     * that carry it on the object's own class.
     */
    @JavascriptInterface
    @Override
    public void broadcast(String str) {
        super.broadcast(str);
    }

    /**
     * Called by the script that playText injects, with the page text, on the WebView's bridge
     * thread rather than the UI thread. The text goes to callToUI, which binds or plays.
     */
    @JavascriptInterface
    @Override
    public void text(String text) {
        callToUI(0,text);
        super.text(text);
    }

    /**
     * The key is the article id from the intent and the user is an empty CommentUserInfo; reply is
     * attached only for replies. The request goes out before the superclass handles the comment.
     */
    @Override
    protected void callCommentRequest(String comment) {
        CommentRequestBean commentRequestBean = new CommentRequestBean();
        CommentUserInfo user = new CommentUserInfo();
        commentRequestBean.setTitle(getIntent().getStringExtra("title"));
        commentRequestBean.setUser(user);
        commentRequestBean.setContentV3(comment);
        commentRequestBean.setKey(getIntent().getIntExtra("id", 0));
        if(reply > 0) commentRequestBean.setReply(reply);
        sendCommentNew(commentRequestBean, String.valueOf(getIntent().getIntExtra("id", 0)));
        super.callCommentRequest(comment);
    }

    /**
     * Returns early on a null extend or a finishing activity. A value of 1 turns comments,
     * recommendations or likes off, and a disable_ad of 0 asks for the banner.
     */
    protected void extendCommentAndRecomment(NewsDetailExtend extend) {
        if (extend == null) {
            return;
        }
        if (isFinishing()) {
            return;
        }

        // The tag true on the comment entry records that commenting is off for this article.
        if (extend.getDisable_comment() == 1) findViewById(R.id.comment_click_id).setTag(true);
        isRecommendDisabled = extend.getDisable_recommend() == 1;              //关闭推荐扩展
        isCommentDisabled = extend.getDisable_comment() == 1;                  //关闭评论扩展
        if (extend.getDisable_like() == 1) mWebRoot.findViewById(R.id.comment_zan_id).setVisibility(View.GONE);//关闭点赞扩展
        if (extend.getDisable_ad() == 0) getAdsBanner();
    }

    protected void getAdsBanner(){}

    /**
     * operationtype 0 is a collect toggle, which swaps the star icon and records the state in the
     * intent's "delete" extra; operationtype 1 is a like, which bumps the visible count and swaps
     * the thumb icon. The superclass runs after either one.
     */
    @Override
    protected void likeAndDeleteCall(int operationtype, boolean isCollected) {
        if (operationtype == 0) {
            setRightIcon(isCollected ? R.drawable.atals_fave_yes : R.drawable.atals_fave_no
                    , "R.drawable.skin_like_bg", findViewById(R.id.comment_sc_icon_id));
            getIntent().putExtra("delete", isCollected);
        } else if (operationtype == 1) {
            TextView likeCountView = mWebRoot.findViewById(R.id.like_count_id);
            likeCountView.setVisibility(View.VISIBLE);

            String count = likeCountView.getText().toString();
            // A numeric label goes up by one, so "12" becomes "13"; any other label, such as the
            // "点赞" set by initLikeCount, becomes "1".
            if (AppconfigBase.isInteger(count)) likeCountView.setText(String.valueOf(Integer.valueOf(count) + 1));
            else likeCountView.setText("1");
            isGood = true;
            ((ImageView) mWebRoot.findViewById(R.id.comment_zan_img_id)).setImageResource(R.mipmap.freely_zan_yes);
        }
        super.likeAndDeleteCall(operationtype, isCollected);
    }

    /**
     * The height argument is not used. The first call only binds, and the connection callback
     * plays the stored text; later calls play at once. playTTS goes through runOnUiThread because
     * this can be reached from the JavaScript bridge thread.
     */
    @Override
    public void callToUI(final int height, String ttsContent) {
        this.ttsText = ttsContent;
      if(!isband){
          bindServices();
      }else {
          runOnUiThread(
                  () -> playTTS()
          );
      }
        requestPermissionForAlertWindow();
    }

    @Override
    protected void changTheme() {
    }

    /**
     * Awards points at once through initCountDownHandler; pageOnFinish calls this every time a
     * page finishes loading.
     */
    protected void addIntegalTime() {
        initCountDownHandler();
    }

    /**
     * True from the moment a bind is requested until onDestroy or event 9047 unbinds.
     */
    private boolean isband;

    /**
     * 默认绑定
     */

    private void bindServices() {
        Intent intent = new Intent(this, PlayTtsServices.class);
        intent.putExtra("operation", 10002);
        intent.putExtra("isUpdate", true);
        intent.putExtra("type",1);
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            startForegroundService(intent);
        }else {
            startService(intent);
        }
        bindService(intent, ttsConnection, Context.BIND_AUTO_CREATE);
        isband = true;

    }
    /**
     * When the service connects: if it already holds this article and there is text, it either
     * shows the animation for playback in progress or starts playing. If it holds another article,
     * it switches to this one. With no text yet nothing plays.
     */
    ServiceConnection ttsConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            PlayTtsServices.LocalBinder binder = (PlayTtsServices.LocalBinder) service;
            mPlayTtsServices = binder.getService();
            int id = getIntent().getIntExtra("id",0);
            if(mPlayTtsServices.getId() == id){
                if (!StringUtil.isEmptyString(ttsText)) {
                    if (mPlayTtsServices.isPlay()) {
                        startAnimation();
                    } else {
                        playTTS();
                    }
                }
            }else{
                if (!StringUtil.isEmptyString(ttsText)){
                    playTTS();
                    startAnimation();
                }
            }
            // isband is already true from bindServices, so a second callToUI before the connection
            // arrives leaves the playing to this callback, which reads the latest ttsText.
            isband = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mPlayTtsServices = null;
        }
    };
    private boolean mStatsCall;

    /**
     * Does nothing until the service is connected. Text containing ".mp3" is treated as an audio
     * URL and played as a one-item playlist; any other text has its HTML stripped and is read by
     * the service. The type comes from the intent, defaulting to 2, and the title from the title
     * view.
     */
    protected void playTTS() {
        if(mPlayTtsServices != null){
            startAnimation();
            int id =getIntent().getIntExtra("id",0);
            String title = ((TextView)mWebRoot.findViewById(R.id.news_detail_tth_title_id)).getText().toString();
            int type = getIntent().getIntExtra("type", 2);
            if(ttsText.contains(".mp3")){
                Mp3PlayBean mp3PlayBean = new Mp3PlayBean();
                mp3PlayBean.setUrl(ttsText);
                mp3PlayBean.setId(id);
                mp3PlayBean.setTitle(title);
                mp3PlayBean.setType(type);
                List<Mp3PlayBean> playList = new ArrayList<>();
                playList.add(mp3PlayBean);
                mPlayTtsServices.setIsDetail(true);
                mPlayTtsServices.setMp3Data(playList);
                mPlayTtsServices.startMp3(id);
            }else{
                mPlayTtsServices.setCurrentid(id);
                mPlayTtsServices.playMusic(type, AppconfigBase.deleteStringHtml(ttsText), getIntent().getIntExtra("id", 0), title);
                mPlayTtsServices.setCurrentid(id);
            }
        }
    }

    /**
     * Reads the given content for the list row at mPlayPostion, which must be a valid data index,
     * taking the type, id and title from that row.
     */
    protected void playTTS(String content) {
        if (mPlayTtsServices != null) {
            mPlayTtsServices.playMusic(mNewsDetaillRecommentAdapter.getItem(mPlayPostion).getType(), content,
                    mNewsDetaillRecommentAdapter.getItem(mPlayPostion).getId(),
                    mNewsDetaillRecommentAdapter.getItem(mPlayPostion).getTitle());
            requestPermissionForAlertWindow();
        }
    }

    /**
     * The animation changes even when the service is not connected; only the resume or pause call
     * needs it.
     */
    protected void startPlay(){
        startAnimation();
        if(mPlayTtsServices != null)
        mPlayTtsServices.resumeMusic();
    }
    protected void stopPlay(){
        stopAnimation();
        if(mPlayTtsServices != null)
        mPlayTtsServices.pauseMusic();
    }

    /**
     * Creates the handler on first use, then awards points for this article straight away.
     */
    private void initCountDownHandler() {
        if (mCountDownHandler == null) {
            mCountDownHandler = new Handler();
        }
        addUserIntegal(getIntent().getIntExtra("id", 0), mNewsType);
    }

    /**
     * Caps image widths first, then awards points and shows the views. Message -2 one second later
     * copies the laid-out web view height onto the side scroll view. The error placeholder is
     * hidden last, if the layout has one.
     */
    @Override
    public void pageOnFinish() {
        setWebViewImageWidth();
        addIntegalTime();
        isVisableView(0);
        mHandler.sendEmptyMessageDelayed(-2, 1000);
        int errorImgId = R.id.error_layout_img_id;//网站异常默认布局
        if (findViewById(errorImgId) != null)
            findViewById(errorImgId).setVisibility(View.GONE);
    }

    private void requestRearSeeding(int id, int type) {

    }

    /**
     * Only a readable value of 1 reveals the read button; any other value leaves its visibility
     * unchanged.
     */
    protected void setPlayInitType(int readable) {
        if (readable == 1)
            findViewById(R.id.news_detail_read_mp3_root_click_id).setVisibility(View.VISIBLE);
    }

    /**
     * A zero or negative time, or a layout without the time box, leaves the box as it is.
     * Otherwise the seconds are formatted by stringForTime.
     */
    protected void setVideoTime(int videoTime) {
        int video_time_root_id = R.id.video_time_root_id;
        if (videoTime > 0 && findViewById(video_time_root_id) != null) {
            findViewById(video_time_root_id).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.video_time_id)).setText(AppconfigBase.stringForTime(videoTime));
        }
    }

    /**
     * Wires the clicks and finds the play icon before the superclass runs, then builds the list.
     * The EventBus registration made here is undone in finish and onDestroy.
     */
    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        addWebView();
        EventBus.getDefault().register(this);
        mVoisePlayingIcon = findView(R.id.news_detail_read_mp3_anim_id);
        super.onActivityCreate(savedInstanceState);
        mToolbar = findView(R.id.toolbar);
        // Routes callbacks from the page's image click bridge to this activity's callToUI.
        mImageClickInterface.setIWebCallToUi(this);
        mSuperRecyclerView = findView(R.id.detail_recycle_id);
        mNestedScrollViewRight  = findView(R.id.scrollview_id);
        mNewsDetaillRecommentAdapter = new NewsDetaillRecommentAdapter(this);
        mSuperRecyclerView.setAdapter(mNewsDetaillRecommentAdapter);
        mLinearLayoutManager = new LinearLayoutManager(this);
        mSuperRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSuperRecyclerView.setLoadingListener(this);
        // Pull-to-refresh is off, so onRefresh never runs; only load-more, which fetches
        // recommendations, is used.
        mSuperRecyclerView.setRefreshEnabled(false);
        mSuperRecyclerView.setLoadingMoreProgressStyle(0);
        mNewsDetaillRecommentAdapter.setOnItemClickListener(this);                                                                              //设置监听
        mNewsDetaillRecommentAdapter.setOnItemChildClickListener(this);                                                                              //设置监听
        mSuperRecyclerView.setScrollSpeed(this);                                                                            //设置监听
        if (mNewsType.equals("120"))
            addTopHeadIcon();
        else if (mNewsType.equals("2")) {
        }
        setImgLoadScale();
        // Gives the scroll root a bottom offset of the space_80 dimension.
        setBottum(findViewById(R.id.scroll_root_id),getResources().getDimensionPixelOffset(R.dimen.space_80));
        changTheme();
    }

    /**
     * Scales the error image height to the screen width at a 375:812 ratio. For example, a width
     * of 1080 gives 1080 / 375 * 812 = 2338.56, which truncates to 2338.
     */
    private void setImgLoadScale(){
        ImageView errorImg = findView(R.id.error_layout_img_id);
        ViewGroup.LayoutParams linearParams = errorImg.getLayoutParams();
        linearParams.height = (int) (AppConfig.getScreenWidth() / 375.0 * 812.0);
    }
    /**
     * Fades the toolbar in only while list position 1 is the first visible item. With a threshold
     * of 200 px and the row scrolled 50 px, the scale is 0.25 and the alpha 63; beyond the
     * threshold, or at any other position, the toolbar is solid white.
     */
    private void setScroll(){
        mSuperRecyclerView.getViewTreeObserver().addOnScrollChangedListener(() -> {

            int position = mLinearLayoutManager.findFirstVisibleItemPosition();
            if (position == 1) {
                View firstVisibleChildView = mSuperRecyclerView.getChildAt(0);
                mDistanceY = -firstVisibleChildView.getTop();
                int minHeight = (int) AppConfig.dp2px(getResources(),40)+ TDevice.getStatuBarHeight();
                if(mDistanceY <= minHeight){
                float scale = (float) mDistanceY / minHeight;
                float alpha = (255 * scale);
                mToolbar.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));}

                else mToolbar.setBackgroundColor(getResources().getColor(R.color.color_white));
            } else  {
                mToolbar.setBackgroundColor(getResources().getColor(R.color.color_white));
            }
        });
    }

    /**
     * Handles the read button itself and passes every other view to the superclass. With no
     * service yet, it shows the animation and reads either a type-1 headline's content or the page
     * text. With a service, it pauses this article if playing, reads this article if the service
     * holds another one and no text is stored, or resumes if paused.
     */
    @Override
    public void click(View v) {
        if (v.getId() == R.id.news_detail_read_mp3_root_click_id) {
            bindServices();
             if(mPlayTtsServices == null){
                startPlay();
                                if(webView.getTag() != null){
                                        if(webView.getTag() instanceof HeadLineDetailBean){
                                        if(((HeadLineDetailBean)webView.getTag()).getType()==1){
                                             callToUI(0, ((HeadLineDetailBean)webView.getTag()).getContent());
                                             return;
                                             }
                                          }
                                } playText();
             }else{
                 if(mPlayTtsServices.isPlay()
                         && (mPlayTtsServices.getId() == getIntent().getIntExtra("id",0))){
                      stopPlay();
                 }else if(mPlayTtsServices.getId() != getIntent().getIntExtra("id",0)
                         && StringUtil.isEmptyString(ttsText)){//此处需要特殊处理音频ID一样但是页面不一样的情况
                       if(webView.getTag() != null){
                           if(webView.getTag() instanceof HeadLineDetailBean){
                               if(((HeadLineDetailBean)webView.getTag()).getType()==1){
                                   callToUI(0, ((HeadLineDetailBean)webView.getTag()).getContent());
                                   return;
                               }
                           }
                       }

                       // Reads this article's tagged content with HTML stripped, as type 2, in
                       // place of the other article.
                       String content = AppconfigBase.deleteStringHtml(((HeadLineDetailBean)webView.getTag()).getContent());
                       mPlayTtsServices.playMusic(2,content,getIntent().getIntExtra("id",0),((HeadLineDetailBean)webView.getTag()).getTitle());
                 }else if(!mPlayTtsServices.isPlay()){
                      startPlay();
                 }
                 return;
             }
        }  super.click(v);
    }
    /**
     * The last text handed to callToUI. It may be an mp3 URL, and it is empty until the page
     * script or the tag supplies it.
     */
    private String ttsText;

    /**
     * With stored text, reading restarts through callToUI. Otherwise the page is asked for the
     * text of .cont, else .container, else body, through its $ function, and the result comes back
     * through text.
     */
    private void playText(){
        if (!StringUtil.isEmptyString(ttsText)) {
            callToUI(-1,ttsText);
        }else{
            webView.loadUrl("javascript:window.ttnews.text($('.cont').text() || $('.container').text() || $('body').text())");
        }
    }

    @Override
    public void onClick(View v) {
        click(v);
    }

    protected void countComment(int size) {
        // tempRepliesSize holds the replies of all the comments in the page, as counted by
        // addRecommentData. For example, with 20 remaining, a page of 5 and 2 replies in it, 13
        // remain.
        remainingCommentCount = remainingCommentCount - size - tempRepliesSize;
    }

    /**
     * Turns each comment into a list row of the comment type, copying its content, time, user,
     * replies, reply count, likes and location. Null or empty input returns an empty list and
     * leaves tempRepliesSize at 0, so countComment subtracts only the page size.
     */
    protected List<ColunmNewsListBean> addRecommentData(List<CommentListBean> list){
        List<ColunmNewsListBean> commentListBeanList = new ArrayList<>();
        tempRepliesSize = 0;
        if (list == null || list.size() <= 0) return commentListBeanList;
        for (int i = 0; i < list.size(); i++) {
            ColunmNewsListBean listBean = new ColunmNewsListBean();
            listBean.setId(Integer.valueOf(list.get(i).getId()));
            listBean.setTitle(list.get(i).getContent());
            listBean.setReleaseTime(list.get(i).getLongTime());
            listBean.setUser(list.get(i).getUser());
            listBean.setReplies(list.get(i).getReplies());//二级评论
            if(listBean.getReplies() != null)
                tempRepliesSize += listBean.getReplies().size();//记录二级评论条数，总评论需要删减二级评论条数

            listBean.setReply_count(list.get(i).getReply_count());
            listBean.setGtype(NewsDetaillRecommentAdapter.ALL_COMMETN_TYPE);                                   //数据类型，区分评论或者推荐
            listBean.setLikeCount(list.get(i).getLikes());          //点赞次数
            listBean.setLocation(list.get(i).getLocation());        //地理地点
            commentListBeanList.add(listBean);
        }
        return commentListBeanList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is in place while the superclass creates the
        // screen.
        isToolbarTextColorWrite = false;
        super.onCreate(savedInstanceState);
        changeDyncToolbarTran();

    }

    /**
     * Only the first load-more fetches recommendations; pageIndex then becomes 2 and later calls
     * do nothing, unless onError puts it back to 1.
     */
    @Override
    public void onLoadMore() {
        if(pageIndex == 1){
            mSuperRecyclerView.loadVisable();
            requestRecommend();
            pageIndex++;
        }
    }
    @Override
    public void onRefresh() {
    }

    /**
     * Marks the row whose id is playid with isPlay and clears all other rows, remembering the last
     * of them that had been playing. With ids 5, 7 and 9, 7 playing and playid 9, lastIndex is 1
     * and newIndex is 2, and both rows are rebound. With isTempChange true, only the flags change
     * and no rows are notified.
     */
    private void changeRecommendType(int playid, boolean isPlay, boolean isTempChange) {
        ArrayList<ColunmNewsListBean> data = mNewsDetaillRecommentAdapter.getAllData();
        if (data == null || data.size() <= 0) return;
        int size = data.size();
        int lastIndex = -1;
        int newIndex = -1;
        boolean lastPlay;
        for (int i = 0; i < size; i++) {
            lastPlay = data.get(i).isPlayRear();//遍历分页获取当前热点id相同分页的状态
            if (data.get(i).getId() == playid) {
                data.get(i).setPlayRear(isPlay);
                newIndex = i;
            } else {
                if (lastPlay) lastIndex = i;
                data.get(i).setPlayRear(false);//重置状态，避免状态错乱
            }
        }
        if (isTempChange) return;
        mNewsDetaillRecommentAdapter.setPlayRear(lastIndex, newIndex);
        // Adapter positions here are the data index plus the header count plus one, the same
        // offset used throughout this class. The "melnefen" payload asks for a partial rebind.
        mNewsDetaillRecommentAdapter.notifyItemChanged(lastIndex + mNewsDetaillRecommentAdapter.getHeaderViewCount() + 1, "melnefen");
        mNewsDetaillRecommentAdapter.notifyItemChanged(newIndex + mNewsDetaillRecommentAdapter.getHeaderViewCount() + 1, "melnefen");
    }

    @Override
    public void speed(float speed) {
        // A fling faster than 2000 either way raises isFastScroll unless the list is at the
        // bottom.
        if (Math.abs(speed) > 2000.0F && !isScrollButtom)
            isFastScroll = true;
    }

    @Override
    public void finish() {
        // Removing pending messages keeps the delayed -2 from reaching a finishing activity.
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if(mPlayTtsServices != null){
            // Id -1 detaches the service from this page before the unbind.
            mPlayTtsServices.setCurrentid(-1);
        }
        // isband guards the unbind, since unbinding a connection that is not bound throws
        // IllegalArgumentException. It is set when the bind is asked, so a bind whose connection
        // has not arrived yet is undone too.
        if(isband){
            unbindService(ttsConnection);
            isband = false;
        }
        // Drops anything queued on the points handler and lets a later initCountDownHandler create
        // a new one.
        if (mCountDownHandler != null) {
            mCountDownHandler.removeCallbacksAndMessages(null);
            mCountDownHandler = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Data index of the list row being read aloud; starts at -1.
     */
    private int mPlayPostion = -1;

    protected  void notMoreComment() {
        // Removes the "view more" item and sets noMoreComments so it cannot be requested again.
        mNewsDetaillRecommentAdapter.mData.remove(loadMorePosition);
        mNewsDetaillRecommentAdapter.notifyItemRemoved(loadMorePosition + 1 + mNewsDetaillRecommentAdapter.getHeaderViewCount());
        noMoreComments = true;
    }

    /**
     * Inserts the page at the "view more" row. For example, with loadMorePosition 6 and a page of
     * 5, it moves to 11, where the row now sits. The row stays, labelled with the remaining count,
     * only if comments remain and the page was full; otherwise it is removed. An active playback
     * then re-marks its row through the same path as event 9046.
     */
    protected void initComment(List<CommentListBean> list) {
        List<ColunmNewsListBean> record = addRecommentData(list);
        mNewsDetaillRecommentAdapter.addCommentData(record,loadMorePosition);
        loadMorePosition += record.size();//获取current条数（在此评论分页Position之前的长度）
        countComment(record.size());//计数更新
        if (remainingCommentCount > 0 && record.size() >= 5) {//新加载一页未处理完，需要继续加载
            mNewsDetaillRecommentAdapter.getItem(loadMorePosition).setTitle(String.format("点击查看更多评论(%d)", remainingCommentCount));
            mNewsDetaillRecommentAdapter.notifyItemChanged(loadMorePosition + 1 + mNewsDetaillRecommentAdapter.getHeaderViewCount());//查看更多评论
        }else notMoreComment();//设置评论截止，添加到列表位置潭，删除无用评论更多评论数据
        if(mPlayTtsServices != null && mPlayTtsServices.isPlay())
            onEventMainThread(new AppConstant().setType(9046).setObj1(mPlayTtsServices.getId()).setObj(true));
    }

    /**
     * Reads the like count from the ColumnListBean kept as the web view's tag. A positive count is
     * shown as a number; otherwise the label becomes "点赞", which likeAndDeleteCall later replaces
     * with "1". Nothing changes without a web view or tag.
     */
    protected void initLikeCount() {
        TextView likeCountView = mWebRoot.findViewById(R.id.like_count_id);
        if (webView != null && webView.getTag() != null) {
            ColumnListBean listBean = (ColumnListBean) webView.getTag();
            if (listBean.getLikeCount() > 0) {
                likeCountView.setVisibility(View.VISIBLE);
                likeCountView.setText("" + listBean.getLikeCount());
            }else likeCountView.setText("点赞");
        }
    }
    /**
     * @param action
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppConstant action) {
        if (action.type == 9003) {                                                      //评论
            if (action.getObj() == null) return;
            CommentRequestBean commentRequestBean = (CommentRequestBean) action.getObj();
            // A positive reply id means the event is a reply to that comment; otherwise it is a
            // new top-level comment, kept only when its key matches this article.
            int replyTo = commentRequestBean.getReply();
            if(replyTo <= 0){
                if (commentRequestBean.getKey() != getIntent().getIntExtra("id", 0)) return;
                // Row 0 carries the comment count, and only a count of zero is raised, to 1,
                // before the row is rebound.
                int count = mNewsDetaillRecommentAdapter.getItem(0).getCommentCount();
                if (count == 0) {
                    mNewsDetaillRecommentAdapter.getItem(0).setCommentCount(count + 1);
                    mNewsDetaillRecommentAdapter.notifyItemChanged(1 + mNewsDetaillRecommentAdapter.getHeaderViewCount());
                }
                ColunmNewsListBean colunmNewsListBean = new ColunmNewsListBean();
                colunmNewsListBean.setTitle(commentRequestBean.getContentV3());
                // The row's user is built from the stored face and nickname, not taken from the
                // request, so the new row shows the current account.
                CommentUserInfo user = new CommentUserInfo();
                user.setFaceV3(getSharedPreferences("com.zjrb.passport", Context.MODE_PRIVATE).getString("userface", ""));
                user.setNickV3(getSharedPreferences("com.zjrb.passport", Context.MODE_PRIVATE).getString("usernick", ""));
                colunmNewsListBean.setUser(user);
                colunmNewsListBean.setReleaseTime(System.currentTimeMillis() / 1000);
                colunmNewsListBean.setGtype(NewsDetaillRecommentAdapter.ALL_COMMETN_TYPE);
                // The new comment goes at data index 1, directly below row 0, and is notified at
                // that index plus the refresh row and headers.
                mNewsDetaillRecommentAdapter.mData.add(1, colunmNewsListBean);
                mNewsDetaillRecommentAdapter.notifyItemInserted(1 + 1 + mNewsDetaillRecommentAdapter.getHeaderViewCount());
                // The rows below move down one; rebinding them gives their like buttons the new data
                // positions that setDzListener keeps.
                mNewsDetaillRecommentAdapter.notifyItemRangeChanged(2 + 1 + mNewsDetaillRecommentAdapter.getHeaderViewCount(), mNewsDetaillRecommentAdapter.mData.size() - 2);
                // Scrolls the list so the new comment is in view.
                goCommentTop();
            }else{
                // Finds the comment row whose id is the replied-to comment, skipping rows of every
                // other type, then puts the reply first in its replies and raises its reply count
                // by one. Only the first match is changed.
                for (int i = 0; i < mNewsDetaillRecommentAdapter.getAllData().size(); i++) {
                    if(mNewsDetaillRecommentAdapter.getAllData().get(i).getGtype() == NewsDetaillRecommentAdapter.ALL_COMMETN_TYPE){//可能存在二级评论，由于没有记录，跳过处理
                        if(mNewsDetaillRecommentAdapter.getAllData().get(i).getId() != replyTo) continue;
                    }else continue;
                    //二级评论数据处理
                    List<CommentListBean> replies = mNewsDetaillRecommentAdapter.getAllData().get(i).getReplies();
                    int reply_count = mNewsDetaillRecommentAdapter.getAllData().get(i).getReply_count();//二级评论总数，服务端需求返回，服务器在添加后更新，返回数据可能存在延迟
                    reply_count += 1;//手动计算注意延迟缺陷
                    if(replies == null) replies = new ArrayList<>();//评论字段为null的情况
                    CommentListBean commentListBean = new CommentListBean();
                    // The reply shows the current account, as a new comment does above.
                    CommentUserInfo replyUser = new CommentUserInfo();
                    replyUser.setFaceV3(SharedPreferencesUtil.getInstance().getUserFace());
                    replyUser.setNickV3(SharedPreferencesUtil.getInstance().getUserNick());
                    commentListBean.setUser(replyUser);
                    commentListBean.setContent(commentRequestBean.getContentV3());
                    replies.add(0,commentListBean);
                    mNewsDetaillRecommentAdapter.getAllData().get(i).setReply_count(reply_count);
                    mNewsDetaillRecommentAdapter.getAllData().get(i).setReplies(replies);
                    mNewsDetaillRecommentAdapter.notifyItemChanged(i + mNewsDetaillRecommentAdapter.getHeaderViewCount() + 1);//刷新字数
                    break;
                }
            }
        } else if (action.type == 9047) {
            // Unbinds and forgets the service, so the next read tap binds again, then shows the
            // static read button in place of the animated icon.
            if(isband){
                unbindService(ttsConnection);
                mPlayTtsServices = null;
                isband = false;
            }

            findView(R.id.news_detail_read_mp3_click_id).setVisibility(View.VISIBLE);
            mVoisePlayingIcon.setVisibility(View.GONE);
            mVoisePlayingIcon.stop();
        } else if (action.type == 9046) {
            // obj1 holds the playing item's id and obj whether it plays. For this article the icon
            // animates or stops; for any other id the static button returns. The list rows are
            // then re-marked.
            if (mPlayTtsServices == null) return;
            int playid = (int) action.getObj1();
            boolean isPlay = (boolean) action.getObj();
            if (playid == getIntent().getIntExtra("id", 0)) {
                if (isPlay) startAnimation();
                else stopAnimation();
            } else {
                findView(R.id.news_detail_read_mp3_click_id).setVisibility(View.VISIBLE);
                mVoisePlayingIcon.setVisibility(View.GONE);
                mVoisePlayingIcon.stop();
            }
            changeRecommendType(playid, isPlay, false);//此时需刷新播放热点列表试图
        } else if (action.type == 9069) {
            // Adds one to the like count of the first row with the given comment id, marks it
            // liked and rebinds it with the "comment" payload.
            if (action.getObj() == null) return;
            int commentid = (int) action.getObj();
            for (int i = 0; i < mNewsDetaillRecommentAdapter.getItemCount(); i++) {
                if (commentid == mNewsDetaillRecommentAdapter.getItem(i).getId()) {
                    mNewsDetaillRecommentAdapter.getItem(i).setLikeCount(mNewsDetaillRecommentAdapter.getItem(i).getLikeCount() + 1);//自加评论赞成功计数
                    mNewsDetaillRecommentAdapter.getItem(i).setCommentLike(true);//自动点赞
                    mNewsDetaillRecommentAdapter.notifyItemChanged(i + mNewsDetaillRecommentAdapter.getHeaderViewCount() + 1, "comment");
                    break;
                }
            }
        } else if(action.type == 9077){
            int userid = (int) action.getObj();
            // Visible rows are list positions; the data index is the position less the refresh
            // row and the headers.
            int offset = mNewsDetaillRecommentAdapter.getHeaderViewCount() + 1;
            int first = Math.max(0, mLinearLayoutManager.findFirstVisibleItemPosition() - offset);
            int last = Math.min(mNewsDetaillRecommentAdapter.mData.size() - 1, mLinearLayoutManager.findLastVisibleItemPosition() - offset);
            // With one header the offset is 2, so visible positions 3 to 8 map to data indexes 1
            // to 6, capped at the last data index; only comment rows by this user are rebound.
            for (int i = first; i <= last; i++) {
                ColunmNewsListBean item = mNewsDetaillRecommentAdapter.getItem(i);
                if (item.getGtype() == NewsDetaillRecommentAdapter.ALL_COMMETN_TYPE) {
                    if (item.getUser() != null && item.getUser().getId() == userid) {
                        mNewsDetaillRecommentAdapter.notifyItemChanged(i+mNewsDetaillRecommentAdapter.getHeaderViewCount()+1);
                    }
                }
            }
        }
    }

    /**
     * Hides the static read button and shows the animated icon in its place.
     */
    private void startAnimation() {
        findView(R.id.news_detail_read_mp3_click_id).setVisibility(View.GONE);
        mVoisePlayingIcon.setVisibility(View.VISIBLE);
        mVoisePlayingIcon.start();
    }

    private void stopAnimation() {
        findView(R.id.news_detail_read_mp3_click_id).setVisibility(View.GONE);
        mVoisePlayingIcon.setVisibility(View.VISIBLE);
        mVoisePlayingIcon.stop();
    }

    /**
     * Toggles between pause and resume; it needs a connected service.
     */
    private void changePlayType(){
        if(mPlayTtsServices.isPlay()){
            mPlayTtsServices.pauseMusic();
        }else{
            mPlayTtsServices.resumeMusic();
        }
    }
    /**
     * Taps on a comment's face or name open that user's profile, and rows with no user are
     * ignored. Taps on two_line_view or app_comment_id open the replies through goCommentRplies.
     * Other child views do nothing.
     */
    @Override
    public void onItemChildClick(SuperBaseAdapter adapter, View view, int position) {
        if (view.getId() != R.id.two_line_view
                &&  view.getId() != R.id.app_comment_id) {
            if(view.getId()==R.id.comment_user_face_id
                    ||view.getId()==R.id.comment_user_name_id){
                if (mNewsDetaillRecommentAdapter.getItem(position).getUser() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("userId", mNewsDetaillRecommentAdapter.getItem(position).getUser().getId());
                    JumpUtils.activityJump(this, R.string.personal_detail_path, bundle);
                }
            }
        } else {
            // The child-click position is the data index, as for the profile taps above.
            goCommentRplies(mNewsDetaillRecommentAdapter.getAllData().get(position));
        }
    }
    /**
     * Position 2 of the list is the first row below the comment header. Turning stack-from-end off
     * lays the list out from the top.
     */
    protected void goCommentTop(){
        if (!isScrollButtom) isFastScroll = true;
        mSuperRecyclerView.scrollToPosition(2);
        mLinearLayoutManager.scrollToPositionWithOffset(2,0);
        mLinearLayoutManager.setStackFromEnd(false);
    }
    /**
     * Empty here; subclasses that open a comment dialog override it.
     */
    protected void goCommentDialog(Object object){

    }

    /**
     * Empty here; subclasses that show a comment's replies override it.
     */
    protected void goCommentRplies(Object object){

    }

    /**
     * item 点击事件
     *
     * @param view
     * @param obj
     * @param position
     */
    @Override
    public void onItemClick(View view, Object obj, int position) {
        // Rows with an article id are recommendations and open that article. The "view more" row
        // fetches the next comment page, comment header and comment rows require login, and only
        // comment rows with a positive id open the dialog. Ads are ignored, and any other row is
        // marked read.
        ColunmNewsListBean listBean = (ColunmNewsListBean) obj;
        if (listBean.getArticle_id() != null){
            NewsBean newsBean = new NewsBean();
            newsBean.id_2 = listBean.getArticle_id();
            newsBean.mlf_id = listBean.getMlfId();
            newsBean.url=listBean.getArticle_url();
            NewsJumpUtils.jumpToNews(newsBean,this);
            return;
        }
        // gtype 3 is the "view more comments" item. noMoreComments is set once the last page is
        // reached and blocks further requests.
        if (listBean.getGtype() == NewsDetaillRecommentAdapter.ALL_COMMETN_LOADMORE_TYPE) {//评论点击查看更多
            if (!XSBCoreApplication.getInstance().isLogin(true)) return;
            if(noMoreComments) return;
            // The tapped position is the data index where the next page is inserted.
            loadMorePosition = position;
            getCommentMoreList(mNewsType);
        } else if (listBean.getGtype() == NewsDetaillRecommentAdapter.ALL_COMMETN_TOP_TYPE || listBean.getGtype() == NewsDetaillRecommentAdapter.ALL_RECOMMENT_TOP_TYPE
                || listBean.getGtype() == NewsDetaillRecommentAdapter.ALL_COMMETN_TYPE) {//评论,地方客户端
            if (!XSBCoreApplication.getInstance().isLogin(true)) return;
           if(listBean.getGtype() == NewsDetaillRecommentAdapter.ALL_COMMETN_TYPE&&listBean.getId()>0) goCommentDialog(obj);
        } else {
            if (listBean.isAd()) {
                return;
            }

            mNewsDetaillRecommentAdapter.writeItemRead("_News_Read", listBean.getId(), position);
        }
    }

    /**
     * 地方接口 开始
     */

    protected void  getCommentMoreList(String type){
        // The path carries page size 5 and the page number. For example, type "news", id 123 and
        // commentPageIndex 2 give "/comments/news/123/5-2".
        NetHttpKt.getList(this,"/comments/" + type + "/" + getIntent().getIntExtra("id", 0) + "/5-" + commentPageIndex,
                CommentListBean.class,new NetHttpCallback<List<CommentListBean>>() {
            @Override
            public void onSuccess(List<CommentListBean> data) {
                // A null or empty page removes the "view more" row at once.
                if(data == null || data.size() <= 0) notMoreComment();
                else {
                    // commentPageIndex advances only on a full page of 5. A shorter page removes the
                    // "view more" item, so no request for that page follows.
                    if(data.size() >= 5) commentPageIndex++;
                    initComment(data);
                }
            }

            // A failure leaves the row and its page number as they are, so another tap asks for
            // the same page again.
            @Override
            public void onFailure(@NotNull Throwable e) {
            }
        });
    }

    protected void delayedComment(){
    }

    /**
     * Copies the web view's laid-out height onto sc_txt_id in the side scroll view so the two
     * match. It is skipped while either view is missing.
     */
    protected void delayedWenHight(){
        if (webView != null && mNestedScrollViewRight != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, webView.getHeight());
            mNestedScrollViewRight.findViewById(R.id.sc_txt_id).setLayoutParams(params);
        }
    }

    /**
     * Runs in pageOnFinish, so images present when the page finishes are capped at their
     * container's width, and their heights follow to keep the aspect ratio.
     */
    private void setWebViewImageWidth() {
        //WebView嵌套图片设置最大宽度的方法
        webView.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];   " +
                "    img.style.maxWidth = '100%'; img.style.height = 'auto';  " +
                "}" +
                "})()");
    }

    /**
     * 推荐列表接口
     */
    private void requestRecommend() {
        mSuperRecyclerView.setLoadMoreEnabled(false);
        BaseTask<RT<NewsListResponse>> baseTask = NewsApplication.getApi().getNewsList(new NewsListRequest("686f8d239ad6120019896374" ));
        baseTask.setCallback(new ApiCallback<RT<NewsListResponse>>() {
            @Override
            public void onSuccess(RT<NewsListResponse> data) {

                // 处理数据
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        List<ColunmNewsListBean> colunmNewsListBeanList = new ArrayList<>();
                        if (data != null && !data.data.article_list.isEmpty()){
                            for (int i = 0; i < data.data.article_list.size(); i++) {
                                ColunmNewsListBean colunmNewsListBean = new ColunmNewsListBean();
                                colunmNewsListBean.setType(2);
                                if (!data.data.article_list.isEmpty()){
                                    colunmNewsListBean.setArticle_id(data.data.article_list.get(i).id_2);
                                    colunmNewsListBean.setMlfId(data.data.article_list.get(i).mlf_id);
                                    colunmNewsListBean.setDescription(data.data.article_list.get(i).doc_title);
                                    colunmNewsListBean.setView((int) data.data.article_list.get(i).read_count);
                                    colunmNewsListBean.setLikeCount((int) data.data.article_list.get(i).like_count);
                                    colunmNewsListBean.setReleaseTime(data.data.article_list.get(i).published_at / 1000);
                                    colunmNewsListBean.setTitle(data.data.article_list.get(i).list_title);
                                    colunmNewsListBean.setArticle_url(data.data.article_list.get(i).url);
                                }
                                if (!data.data.article_list.get(i).list_pics.isEmpty()){
                                    colunmNewsListBean.setFace_1(data.data.article_list.get(i).list_pics.get(0));
                                }
                                colunmNewsListBean.setCommentCount(0);
                                colunmNewsListBean.setExtend(new NewsListExtendBean());
                                colunmNewsListBeanList.add(colunmNewsListBean);
                            }
                        }
                        mSuperRecyclerView.completeLoadMore();
                        // A batch smaller than pageSize, including an empty one, keeps load-more
                        // off; a full batch allows more.
                        if (colunmNewsListBeanList.size() < pageSize) {
                            mSuperRecyclerView.setLoadMoreEnabled(false);
                        }
                        else mSuperRecyclerView.setNoMore(false);
                        mNewsDetaillRecommentAdapter.addData(colunmNewsListBeanList);
                        //自动播放条件下的状态判定
                        if (mPlayTtsServices != null && mPlayTtsServices.isPlay()) {
                            // Re-marks the row of the article now playing by updating flags only,
                            // without item notifications.
                            changeRecommendType(mPlayTtsServices.getId(), true, true);//此时需刷新播放热点列表试图
                        }
                        isLoadingMore = false;
                        isRefresh = false;
                    }
                });
            }

            @Override
            public void onError(String message, int code) {
                // A failed request gives its page back, so the next scroll to the end asks again.
                mSuperRecyclerView.completeLoadMore();
                mSuperRecyclerView.setLoadMoreEnabled(true);
                // Resetting pageIndex to 1 lets the next onLoadMore ask for the recommendations
                // again.
                pageIndex = 1;
                isLoadingMore = false;
            }

            @Override
            public void onCancel() {

            }
        });
        baseTask.exe();
    }

    /**
     * Holds the activity through a weak reference so a queued message cannot keep it in memory,
     * and ignores messages once it is gone or finishing. Only message -2 is acted on.
     */
    private static class InternalHandler extends Handler {
        private WeakReference<DetailBaseNewsActivity> weakRefActivity;

        public InternalHandler(DetailBaseNewsActivity activity) {
            this.weakRefActivity = new WeakReference<DetailBaseNewsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            DetailBaseNewsActivity theActivity = weakRefActivity.get();

            if (theActivity == null || theActivity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case -2:
                    theActivity.delayedWenHight();
                    break;
            }
        }
    }
}
