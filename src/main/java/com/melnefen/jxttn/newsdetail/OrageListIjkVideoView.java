/*
 * Extends the ijk-based video view in three ways: it installs a player that sets the
 * dns_cache_clear format option, saves playback progress under a caller-set URL on release or
 * stop, and recolors the player background for theme and full-screen changes. Call setDefaultUrl
 * before release or stopPlayback so the saved progress has a key. Theme switches reach
 * onThemeSkinSwitchRunOnUiThread through ThemeSkinNotifier, which moves the call onto the main
 * thread. Full screen paints the background black, and leaving full screen restores white through
 * that same method.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.ProgressManager;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class OrageListIjkVideoView extends IjkVideoView implements ISwitchThemeSkinObserver {
    private String defaultUrl;

    public OrageListIjkVideoView(@NonNull Context context) {
        super(context);
        initPlayer(context);
    }

    public OrageListIjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPlayer(context);
    }

    public OrageListIjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayer(context);
    }

    private void initPlayer(Context context) {
        // The anonymous subclass overrides setOptions, so the player built here sets the format
        // option dns_cache_clear to 1. All three constructors route through this method.
        IjkPlayer ijkPlayer = new IjkPlayer(context) {
            @Override
            public void setOptions() {
                // 播放前清除 DNS 缓存
                mMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT,
                        "dns_cache_clear", 1);
            }
        };
        setCustomMediaPlayer(ijkPlayer);
    }

    public BaseVideoController getVideoController() {
        return mVideoController;
    }

    @Override
    protected void initView() {
        super.initView();
        onThemeSkinSwitchRunOnUiThread();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onThemeSkinSwitch() {
        ThemeSkinNotifier.notifyOnMainThread(this);
    }

    @Override
    public void onThemeSkinSwitchRunOnUiThread() {
        mPlayerContainer.setBackgroundColor(Color.WHITE);
    }

    /**
     * Progress is saved before super.release() so that mCurrentPosition still holds the last
     * position. It is keyed by defaultUrl, so the key is null if setDefaultUrl was never called.
     */
    @Override
    public void release() {
        // 保存播放进度
        if (mProgressManager != null)
            mProgressManager.saveProgress(defaultUrl, mCurrentPosition);
        super.release();
    }

    @Override
    public void seekTo(long time) {
        super.seekTo(time);
    }

    public void setDefaultUrl(String url) {
        this.defaultUrl = url;
    }

    @Override
    public void startFullScreen() {
        super.startFullScreen();
        // The cast requires the view's Context to be an AppBaseActivity, and any other Context
        // throws ClassCastException. The keep-screen-on flag stays set until stopFullScreen clears
        // it.
        AppBaseActivity baseActivity = (AppBaseActivity) getContext();
        baseActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mPlayerContainer.setBackgroundColor(Color.BLACK);
        mOrientationEventListener.disable();
    }

    @Override
    public void stopFullScreen() {
        super.stopFullScreen();
        AppBaseActivity baseActivity = (AppBaseActivity) getContext();
        baseActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Restores the white background that startFullScreen replaced with black.
        onThemeSkinSwitchRunOnUiThread();
    }

    @Override
    public void stopPlayback() {
        // 保存播放进度
        if (mProgressManager != null)
            mProgressManager.saveProgress(defaultUrl, mCurrentPosition);
        super.stopPlayback();
    }
}
