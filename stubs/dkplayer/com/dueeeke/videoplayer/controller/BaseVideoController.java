// Stand-in for DKPlayer (com.dueeeke.videoplayer), which no registry serves: the members the app uses.
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.IjkVideoView;

import java.util.Locale;

/**
 * A layer over an IjkVideoView's picture. The view hands it play states, player states and the
 * progress; a tap shows or hides it, and while a video plays it hides itself after
 * {@link #mDefaultTimeout} ms. Subclasses draw the controls.
 */
public abstract class BaseVideoController extends FrameLayout {
    protected IjkVideoView mMediaPlayer;
    protected boolean mShowing;
    protected int mDefaultTimeout = 4000;
    protected int mCurrentPlayState = IjkVideoView.STATE_IDLE;
    protected int mCurrentPlayerState = IjkVideoView.PLAYER_NORMAL;
    private final Runnable mFadeOut = this::hide;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Called by IjkVideoView.setVideoController. */
    public void setMediaPlayer(IjkVideoView player) {
        mMediaPlayer = player;
    }

    public void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (mShowing) show();
    }

    public void setPlayerState(int playerState) {
        mCurrentPlayerState = playerState;
    }

    /** Position and duration in ms, buffered share 0-100; called about twice a second while playing. */
    public void setProgress(long position, long duration, int bufferedPercent) {
    }

    /** Shows the controls; they hide again after the timeout while a video plays. */
    public void show() {
        mShowing = true;
        removeCallbacks(mFadeOut);
        if (isPlayingState()) postDelayed(mFadeOut, mDefaultTimeout);
    }

    public void hide() {
        mShowing = false;
        removeCallbacks(mFadeOut);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (mShowing) hide();
            else show();
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mFadeOut);
        super.onDetachedFromWindow();
    }

    protected boolean isPlayingState() {
        return mCurrentPlayState == IjkVideoView.STATE_PLAYING || mCurrentPlayState == IjkVideoView.STATE_BUFFERING
                || mCurrentPlayState == IjkVideoView.STATE_BUFFERED;
    }

    /** Pauses a playing video; otherwise resumes, replays or starts it. */
    protected void doPauseResume() {
        if (mMediaPlayer == null) return;
        if (mMediaPlayer.isPlaying()) mMediaPlayer.pause();
        else if (mCurrentPlayState == IjkVideoView.STATE_PAUSED) mMediaPlayer.resume();
        else mMediaPlayer.start();
    }

    protected void doStartStopFullScreen() {
        if (mMediaPlayer == null) return;
        if (mMediaPlayer.isFullScreen()) mMediaPlayer.stopFullScreen();
        else mMediaPlayer.startFullScreen();
    }

    /** "mm:ss", or "h:mm:ss" from an hour up. */
    protected static String stringForTime(long ms) {
        long total = Math.max(0, ms) / 1000;
        long h = total / 3600, m = total / 60 % 60, s = total % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
