/*
 * Shows a forum's videos one per page in a MultipleViewPager. It loads them through the presenter
 * and feeds them to a BaseVideoPagerAdapter. initView builds the request and adapter and starts
 * the first LOAD. Swipe refresh and notifyFragmentFlash start a FLASH, and reaching the pager's
 * end starts a MORE that pages on from the last item's sort_rank. loadType is overwritten on each
 * loadData call, so the two result callbacks handle an answer as the kind of the latest call.
 * Lifecycle callbacks pause and resume playback and time the page stay, and the title's left
 * button leads through permissions and a video picker to the submit screen.
 */
package com.pribevan.community.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.pribevan.application.NewsApplication;
import com.pribevan.community.activity.CommunityVideoActivity;
import com.pribevan.community.adapter.BaseVideoPagerAdapter;
import com.pribevan.community.presenter.CommunityVideoFragmentPresenter;
import com.pribevan.community.request.CommunityVideoListRequest;
import com.pribevan.community.response.CommunityVideoListResponse;
import com.pribevan.mvp.BaseTitleFragment;
import com.pribevan.mvp.utils.ClickTracker;
import com.pribevan.mvp.utils.JumpUtils;
import com.pribevan.mvp.utils.StatusBarUtils;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.view.LoadingView;
import com.pribevan.view.MultipleViewPager;
import com.pribevan.view.RoundTextView;
import com.pribevan.view.xrecyclerview.LoadType;
import com.pribevan.xsb_core_net.annotation.MvpNetResult;
import com.pribevan.xsb_core_net.application.XSBCoreApplication;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.R2;
import com.pribevan.xsb_news_common.bean.CommunityVideoBean;
import com.pribevan.xsb_statistics.SWBuilder;

public class CommunityVideoViewPagerFragment_New extends BaseTitleFragment<CommunityVideoFragmentPresenter> {
    /**
     * Built once in initView from getForumId; loadData only rewrites its start cursor before each
     * call.
     */
    CommunityVideoListRequest request;
    LoadType loadType;//加载方式
    public MultipleViewPager vvp_video;
    @BindView(R2.id.loadView)
    LoadingView loadView;
    @BindView(R2.id.rtv_finish)
    TextView rtv_finish;
    @BindView(R2.id.srl_layout)
    SwipeRefreshLayout srl_layout;
    BaseVideoPagerAdapter adapter;
    String forum_id;
    boolean isShowRightImage;
    @BindView(R2.id.lv_more)
    RoundTextView lv_more;
    /**
     * Set from every successful response and read by the pager's load-more listener to decide
     * whether another page is requested.
     */
    boolean hasMore;
    @SuppressLint("HandlerLeak")
    boolean isLoadMoreIng;
    /**
     * Set when a picked video is sent to the submit screen and consumed by the next onResume.
     */
    boolean isOnActivityResult;
    /**
     * Millisecond time of the last onPageStart, which trackPageStop measures the stay from.
     */
    long start;

    SWBuilder builder = Utils.createStatisticsBuilder("页面停留时长", "A0010", "PageStay", "视频详情页").setParam(null, "se_objectType", "C21");

    /**
     * Returns this so it can be chained. It must run before initView, which reads the id once to
     * build the request.
     */
    public CommunityVideoViewPagerFragment_New setForum_id(String forum_id) {
        this.forum_id = forum_id;
        return this;
    }

    public String getForumId() {
        // Falls back to the forum id string resource when none was set, so the request never gets
        // a null id from here.
        return this.forum_id == null ? getString(R.string.forum_id) : this.forum_id;
    }

    public void setShowRightImage(boolean showRightImage) {
        this.isShowRightImage = showRightImage;
    }

    /**
     * The spinner and the pager's load state are reset first because they touch only views. The
     * footer text needs getString, which requires an attached fragment, so the method returns
     * early once detached or not added.
     */
    public void stopLoadMore() {
        srl_layout.setRefreshing(false);
        vvp_video.onLoadComplete();
        if (isDetached()) return;
        if (!isAdded()) return;
        lv_more.setText(hasMore ? "上拉加载更多" : getString(R.string.xsb_view_xRecyclerView_load_more_no));
    }


    @MvpNetResult(isSuccess = false)
    protected void getNewsListFail(String msg, int errorCode) {
        isLoadMoreIng = false;
        if (loadType == LoadType.LOAD) {
            Utils.showLoadError(loadView, msg, errorCode);
        } else {
            if (loadType != LoadType.MORE) {
                ToastUtils.showToast(getContext(), msg);
            }
            stopLoadMore();
        }
    }

    @MvpNetResult
    protected void getNewsListSuccess(CommunityVideoListResponse response) {
        hasMore = Utils.hasMoreItems(response.forum_thread_list);
        // publish_setting 0 hides the camera button and any other value shows it; this is applied
        // on every response.
        setCameraVisible(response.publish_setting != 0);
        // Only the first load turns swipe refresh on, since initView leaves it off, and hides the
        // loading view.
        if (loadType == LoadType.LOAD) {
            srl_layout.setEnabled(true);
            loadView.stopLoading();
        }
        // MORE appends to the current list and skips empty pages. LOAD and FLASH replace the list,
        // so a refresh drops pages loaded earlier.
        if (loadType == LoadType.MORE) {
            isLoadMoreIng = false;
            if (!Utils.isListEmpty(response.forum_thread_list))
                adapter.getData().addAll(response.forum_thread_list);
        } else {
            adapter.setData(response.forum_thread_list);
        }

        adapter.notifyDataSetChanged();
        stopLoadMore();
        // After a fresh list, jump back to page 0 and fire an idle scroll state by hand, so the
        // adapter's own page listener runs as if scrolling had just stopped there.
        if (loadType == LoadType.FLASH || loadType == LoadType.LOAD) {
            vvp_video.setCurrentItem(0);
            adapter.pageChangeListener.onPageScrollStateChanged(MultipleViewPager.SCROLL_STATE_IDLE);//重置播放器
        }
    }

    public void setCameraVisible(boolean isShow) {
        if (titleView != null) Utils.setVisibility(titleView.getLl_left(), isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * True when the current page's ll_videoExtra child has alpha above 0. Returns false when there
     * is no data, no view for the current item, or no such child.
     */
    public boolean isShowingExtraLayout() {
        if (Utils.isListEmpty(adapter.getData()))
            return false;
        View currentItemView = adapter.getItemView(vvp_video.getCurrentItem());
        if (currentItemView == null) return false;
        View exView = currentItemView.findViewById(R.id.ll_videoExtra);
        return exView != null && exView.getAlpha() > 0;
    }

    public boolean isSingleActivity() {
        return getActivity() instanceof CommunityVideoActivity;
    }


    public void loadData(LoadType loadType) {
        // The kind is stored for the result callbacks. MORE then continues after the last loaded
        // item's sort_rank, and any other kind sends null to start from the top. MORE reads index
        // size - 1, so it assumes at least one item is loaded.
        this.loadType = loadType;
        if (this.loadType == LoadType.MORE) {
            isLoadMoreIng = true;
            request.start = ((CommunityVideoBean) adapter.getData().get(adapter.getData().size() - 1)).sort_rank;
        } else {
            request.start = null;
        }
        presenter.getHttpData(NewsApplication.getApi().getCommunityVideoList(request), 0);
    }


    @Override
    public void notifyFragmentFlash() {
        // Rapid repeat calls are ignored. The spinner is shown by hand because this refresh does
        // not come from a swipe.
        if (ClickTracker.isDoubleClick())
            return;
        srl_layout.setRefreshing(true);
        loadData(LoadType.FLASH);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results act. Code 6001 reopens the picker once the user is logged in.
        // Results from Utils.VIDEO_PICKER or 5001 are turned into a file path and, if one is
        // found, sent to the submit screen.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 6001) {
                if (XSBCoreApplication.getInstance().isLogin()) {
                    Utils.openVideoPicker(null,this);
                }
            } else if ((requestCode == Utils.VIDEO_PICKER || requestCode == 5001) && data != null) {
                String path = Utils.getVideoPathFromResult(data, requestCode, null,this);
                if (!TextUtils.isEmpty(path)) {
                    // Makes the next onResume pass true to resumeVideo. onActivityResult runs
                    // before onResume, and onResume clears the flag.
                    isOnActivityResult = true;
                    Bundle extra = new Bundle();
                    extra.putString("COMMUNITY_VIDEO_URI_KEY", path);
                    JumpUtils.activityJump(this, R.string.SubmitCommunityVideoActivity, extra);
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding pauses video and closes the stay interval that began at start; showing resumes
        // video and opens a new interval.
        if (hidden) {
            adapter.pauseVideo(getActivity());
            Utils.trackPageStop(builder, start);
        }
        if (!hidden) {
            adapter.resumeVideo(getActivity(), false);
            onPageStart();
        }
    }

    @Override
    protected void onLeftOneClick(View view){
        // Opens the picker at once when both storage permissions are already held. Otherwise the
        // answer arrives in onRequestPermissionsResult under the same 5001 code.
        if (Utils.checkPermissions(this, XSBCoreApplication.getInstance().getString(R.string.permissions_external_explain), 5001, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Utils.openVideoPicker(null,this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.pauseVideo(getActivity());
    }

    public void onPageStart() {
        start = System.currentTimeMillis();
        Utils.trackPageStart(builder);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result, which belongs to the read permission, is checked before the
        // picker opens.
        if (requestCode == 5001 && grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Utils.openVideoPicker(null,this);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes true only right after a picked video was sent on; the flag is then cleared so
        // later resumes pass false.
        adapter.resumeVideo(getActivity(), isOnActivityResult);
        isOnActivityResult = false;
    }

    //点击了关闭按钮
    @Override
    protected void onRightOneClick(View view){
        // Closes only when hosted by CommunityVideoActivity; the rtv_finish button also routes
        // here.
        if (getActivity() instanceof CommunityVideoActivity)
            getActivity().finish();
    }

    @Override
    public void initView(View view, CommunityVideoFragmentPresenter presenter) {
        vvp_video=view.findViewById(R.id.vvp_video);
        String text = getString(R.string.news_commnuityVideoFinishButtonText);
        // The finish button needs both a non-empty text resource and the standalone activity.
        if (TextUtils.isEmpty(text) || !(getActivity() instanceof CommunityVideoActivity)) {
            Utils.setVisibility(this.rtv_finish,View.GONE);
        } else {
            Utils.setVisibility(this.rtv_finish,View.VISIBLE).setText(text);
        }
        if (titleView != null) {
            setCameraVisible(false);
            Utils.setVisibility(titleView.getView_line(),View.GONE);
            // The right image shows only when requested and when there is no finish text, so the
            // two close controls never show together.
            Utils.setVisibility(titleView.getImb_right_one(), isShowRightImage && TextUtils.isEmpty(text) ? View.VISIBLE : View.GONE);
            titleView.getLl_right().setPadding(0, 0, (int) getResources().getDimension(R.dimen.news_commnuityVideo_TitleRightPadding), 0);
        }

        request = new CommunityVideoListRequest(getForumId());

        StatusBarUtils.setAndroidNativeLightStatusBar(getActivity(), false);

        // At the pager's end, the next page is loaded while the last response said more exist;
        // otherwise only the footer is reset.
        MultipleViewPager.OnViewPagerFlashListener listener = new MultipleViewPager.OnViewPagerFlashListener() {

            @Override
            public void onLoadMore() {
                if (hasMore) {
                    lv_more.setText("正在加载");
                    loadData(LoadType.MORE);
                } else {
                    stopLoadMore();
                }
            }
        };

        adapter = new BaseVideoPagerAdapter(vvp_video, null, R.layout.news_item_viewpager_video, listener);
        adapter.setRefreshLayout(srl_layout);
        adapter.setSingleActivity(isSingleActivity());
        loadView.startLoading(getString(R.string.xsb_view_loading_string));
        vvp_video.setAdapter(adapter);
        // Swipe refresh stays off until the first LOAD succeeds.
        srl_layout.setEnabled(false);
        loadView.startLoading(getString(R.string.xsb_view_loading_string));
        loadData(LoadType.LOAD);
        // The stay timer starts with the first show too, not only when shown again.
        onPageStart();

        loadView.setReloadListener(new LoadingView.ReloadListener() {
            @Override
            public boolean reLoad(View view){
                // A reload is a full LOAD again, so success re-enables swipe and hides the loading
                // view.
                loadData(LoadType.LOAD);
                return true;
            }
        });
        srl_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(LoadType.FLASH);
            }
        });
        rtv_finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightOneClick(v);
            }
        });
    }
}
