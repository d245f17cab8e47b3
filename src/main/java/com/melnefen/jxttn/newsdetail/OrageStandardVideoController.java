/*
 * Overlays the player with controls it builds in code and keeps them in step with the player's
 * callbacks. setPlayState picks which centre view shows (play or replay button, spinner, or error)
 * and sets the bar icon. setProgress moves the seek bar and the times. A drag on the seek bar is
 * tracked by mDragging: while it is true, progress updates and hide are ignored, and on release
 * the player seeks to the new point. Once the player reports a positive duration, mHasDuration
 * stops the article's duration from overwriting the real one.
 */
package com.melnefen.jxttn.newsdetail;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;

/**
 * The detail page's video controls, built in code: a centre play button (replay after the end), a
 * loading spinner, a retry message on error, and a bottom bar with play/pause, elapsed time, a
 * seek bar, the duration and a full-screen toggle. Until the player knows the duration, the bar
 * shows the one given by {@link #setVideo_duration}.
 */
public class OrageStandardVideoController extends BaseVideoController {
    private final ImageView mCenterPlay;
    private final ProgressBar mLoading;
    private final TextView mError;
    private final LinearLayout mBottomBar;
    private final ImageView mBarPlay;
    private final TextView mCurrentTime;
    private final SeekBar mSeekBar;
    private final TextView mTotalTime;
    private final TextView mFullScreen;
    /**
     * True from touch-down to release on the seek bar.
     */
    private boolean mDragging;
    /**
     * Set by the first positive duration from setProgress and never cleared here.
     */
    private boolean mHasDuration;
    private String mVideoType;
    private String mVUrl;

    public OrageStandardVideoController(Context context) {
        super(context);
        mCenterPlay = new ImageView(context);
        mCenterPlay.setImageResource(android.R.drawable.ic_media_play);
        mCenterPlay.setOnClickListener(v -> doPauseResume());
        // The same doPauseResume is wired to both the centre button and the bar button.
        addView(mCenterPlay, new LayoutParams(dp(56), dp(56), Gravity.CENTER));

        mLoading = new ProgressBar(context);
        mLoading.setVisibility(GONE);
        addView(mLoading, new LayoutParams(dp(40), dp(40), Gravity.CENTER));

        mError = label(context, "视频加载失败，点击重试", 14);
        mError.setVisibility(GONE);
        mError.setOnClickListener(v -> retry());
        addView(mError, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mBottomBar = new LinearLayout(context);
        mBottomBar.setOrientation(LinearLayout.HORIZONTAL);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        // The ARGB value 0x80000000 is black at about half opacity.
        mBottomBar.setBackgroundColor(0x80000000);
        mBottomBar.setPadding(dp(8), 0, dp(8), 0);
        mBarPlay = new ImageView(context);
        mBarPlay.setImageResource(android.R.drawable.ic_media_play);
        mBarPlay.setOnClickListener(v -> doPauseResume());
        mBottomBar.addView(mBarPlay, new LinearLayout.LayoutParams(dp(32), dp(32)));
        mCurrentTime = label(context, stringForTime(0), 12);
        mBottomBar.addView(mCurrentTime);
        mSeekBar = new SeekBar(context);
        // Progress runs 0..1000, so each step is a thousandth of the duration.
        mSeekBar.setMax(1000);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser && mMediaPlayer != null) {
                    // Only the time text follows the drag; the actual seek waits for release. With
                    // a 120000 ms duration, progress 250 shows 30000 ms.
                    mCurrentTime.setText(stringForTime(mMediaPlayer.getDuration() * progress / bar.getMax()));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                mDragging = true;
                // show is called so the bar is on screen; hide is refused while mDragging is true.
                show();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                mDragging = false;
                if (mMediaPlayer != null) {
                    // The same proportion is used as the label, for example 120000 × 250 / 1000 =
                    // 30000 ms.
                    mMediaPlayer.seekTo(mMediaPlayer.getDuration() * bar.getProgress() / bar.getMax());
                }
                show();
            }
        });
        // Weight 1 with zero width lets the seek bar take all the space the other bar items leave.
        mBottomBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mTotalTime = label(context, stringForTime(0), 12);
        mBottomBar.addView(mTotalTime);
        mFullScreen = label(context, "全屏", 12);
        mFullScreen.setPadding(dp(8), dp(8), 0, dp(8));
        mFullScreen.setOnClickListener(v -> doStartStopFullScreen());
        mBottomBar.addView(mFullScreen);
        addView(mBottomBar, new LayoutParams(LayoutParams.MATCH_PARENT, dp(40), Gravity.BOTTOM));

        // The bar starts visible.
        show();
    }

    /** The kind of video shown (the detail page passes "tvideo"). */
    public void setVidoeType(String type) {
        mVideoType = type;
    }

    /** The URL being played; the page keys the saved progress by it. */
    public void setV_url(String url) {
        mVUrl = url;
    }

    public String getV_url() {
        return mVUrl;
    }

    /**
     * The duration the article gives, shown until the player knows the real one: a number is taken
     * as seconds, any other text is shown as it is.
     */
    public void setVideo_duration(String duration) {
        // Empty input is ignored, and so is any input once the player has supplied the real
        // duration.
        if (TextUtils.isEmpty(duration) || mHasDuration) return;
        String text = duration.trim();
        // Only up to nine digits are read as seconds, so the parse and the × 1000 stay far inside
        // long range; "95" becomes 95000 ms. Longer digit strings and any other text are shown as
        // given.
        mTotalTime.setText(TextUtils.isDigitsOnly(text) && text.length() < 10
                ? stringForTime(Long.parseLong(text) * 1000) : text);
    }

    /** The article's duration in seconds, shown until the player knows the real one. */
    public void setVideo_duration(long seconds) {
        // Zero or negative seconds leave the label unchanged.
        if (seconds > 0 && !mHasDuration) mTotalTime.setText(stringForTime(seconds * 1000));
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        boolean playing = isPlayingState();
        // Preparing and buffering both count as busy and show the spinner.
        boolean busy = playState == IjkVideoView.STATE_PREPARING || playState == IjkVideoView.STATE_BUFFERING;
        boolean error = playState == IjkVideoView.STATE_ERROR;
        mLoading.setVisibility(busy ? VISIBLE : GONE);
        mError.setVisibility(error ? VISIBLE : GONE);
        // After the end, the centre button shows a rotate icon for replay; in every other state it
        // shows play.
        mCenterPlay.setImageResource(playState == IjkVideoView.STATE_PLAYBACK_COMPLETED
                ? android.R.drawable.ic_menu_rotate : android.R.drawable.ic_media_play);
        // The centre button shows only when nothing else holds the centre: not playing, not
        // loading and not in error.
        mCenterPlay.setVisibility(!playing && !busy && !error ? VISIBLE : GONE);
        mBarPlay.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        // On idle, the seek bar and elapsed time reset to zero. The total time is left as it was.
        if (playState == IjkVideoView.STATE_IDLE) {
            mSeekBar.setProgress(0);
            mSeekBar.setSecondaryProgress(0);
            mCurrentTime.setText(stringForTime(0));
        }
        // While playback is stopped, the bar is kept on screen.
        if (!playing) show();
    }

    @Override
    public void setPlayerState(int playerState) {
        super.setPlayerState(playerState);
        // The label offers the opposite of the current mode.
        mFullScreen.setText(playerState == IjkVideoView.PLAYER_FULL_SCREEN ? "退出全屏" : "全屏");
    }

    @Override
    public void setProgress(long position, long duration, int bufferedPercent) {
        // Updates are dropped during a drag so the thumb is not pulled away from the user's
        // finger.
        if (mDragging) return;
        if (duration > 0) {
            mHasDuration = true;
            mTotalTime.setText(stringForTime(duration));
            // For example, position 30000 of 120000 ms gives 30000 × 1000 / 120000 = 250. A
            // duration of 0 or less leaves the seek bar and total time as they were.
            mSeekBar.setProgress((int) (position * mSeekBar.getMax() / duration));
        }
        // The buffered percent is scaled to the 0..1000 range, so 40% gives 400.
        mSeekBar.setSecondaryProgress(bufferedPercent * mSeekBar.getMax() / 100);
        mCurrentTime.setText(stringForTime(position));
    }

    @Override
    public void show() {
        super.show();
        mBottomBar.setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        if (mDragging) return;
        super.hide();
        mBottomBar.setVisibility(GONE);
    }

    /** Loads the video again from where it failed. */
    private void retry() {
        // The position is read before stopPlayback, then restored by seeking there before start. A
        // position of 0 restarts from the beginning.
        if (mMediaPlayer == null) return;
        long position = mMediaPlayer.getCurrentPosition();
        mMediaPlayer.stopPlayback();
        if (position > 0) mMediaPlayer.seekTo(position);
        mMediaPlayer.start();
    }

    private int dp(int value) {
        // Turns dp into whole pixels for the current screen density, truncating any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Every text in the controller is white, sized in sp, with 4 dp of horizontal padding.
     */
    private TextView label(Context context, String text, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        view.setPadding(dp(4), 0, dp(4), 0);
        return view;
    }
}
