/*
 * A FrameLayout that plays one voice clip through an ExoPlayer and shows a play/pause button,
 * elapsed time, total time and a seek bar that only displays progress. The first click prepares a
 * media source for the path, and later clicks toggle playWhenReady. The total time comes from
 * bean.voiceTime. When that is zero, a throwaway MediaPlayer probes the duration, and the
 * load-completed event later overwrites it. Elapsed time is not read from the player: a Runnable
 * adds one second per tick while playing. setBean must come before a non-empty setPath, because
 * setPath reads the bean.
 */
package com.pribevan.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.pribevan.utils.ToastUtils;
import com.pribevan.utils.Utils;
import com.pribevan.video.VideoCacheUtils;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news.bean.NewsDetailLiveInformationBean;
import com.pribevan.xsb_news.listener.SimpleExoPlayerVoiceListener;
import com.pribevan.xsb_news_common.utils.NewsCommonUtils;

import java.io.IOException;

public class NewsPlayVoiceView extends FrameLayout {

    /**
     * The seek bar is disabled, so it only reflects progress and the user cannot seek with it. The
     * player is created here, before any path is set.
     */
    public NewsPlayVoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.news_layout_play_voice, this, true);
        img_playVoice = findViewById(R.id.img_playVoice);
        tv_progressTime = findViewById(R.id.tv_progressTime);
        rtv_totalTime = findViewById(R.id.rtv_totalTime);
        video_tool_SeekBar = findViewById(R.id.video_tool_SeekBar);
        img_playVoice.setOnClickListener(clickListener);
        video_tool_SeekBar.setEnabled(false);
        initPlayer();
    }

    ImageView img_playVoice;
    TextView tv_progressTime, rtv_totalTime;
    SeekBar video_tool_SeekBar;
    SimpleExoPlayer player;
    /**
     * 语音总时长 单位毫秒 默认-1
     */
    public long voiceTotalTime = -1;
    /**
     * Set only after playEnd's release(). It is cleared again by release() and by the click that
     * prepares a new source.
     */
    public boolean isEnd;
    /**
     * Elapsed milliseconds counted by updateProgress in one-second steps, not read from the
     * player.
     */
    long currentPosition;
    /**
     * Holds the duration shared with the host, and setPath dereferences it for a non-empty path.
     */
    NewsDetailLiveInformationBean bean;
    /**
     * Null means nothing is prepared; the click handler uses this to choose between preparing and
     * toggling play.
     */
    MediaSource mediaSource;
    /**
     * 语音路径
     */
    String path;
    /**
     * Registered on each new player as both its player listener and its analytics listener.
     */
    SimpleExoPlayerVoiceListener listener;

    /**
     * Must be called with a non-empty path. The event listener is attached after prepare, on the
     * same thread's looper.
     */
    public void initMediaSource() {
        mediaSource = VideoCacheUtils.getMediaSource(getContext(), path);

        player.prepare(mediaSource, false, false);

        final MediaSourceEventListener eventListener =
                new MediaSourceEventListener() {
                    @Override
                    public void onLoadStarted(
                            int windowIndex,
                            MediaSource.MediaPeriodId mediaPeriodId,
                            LoadEventInfo loadEventInfo,
                            MediaLoadData mediaLoadData) {
                    }

                    @Override
                    public void onLoadCompleted(
                            int windowIndex,
                            MediaSource.MediaPeriodId mediaPeriodId,
                            LoadEventInfo loadEventInfo,
                            MediaLoadData mediaLoadData) {
                        // The loaded end time replaces any probed duration in both the bean and
                        // the view. For example, 65000 ms shows a total of 65 seconds.
                        bean.voiceTime = mediaLoadData.mediaEndTimeMs;
                     setTotalTime(voiceTotalTime = mediaLoadData.mediaEndTimeMs);
                    }

                    @Override
                    public void onLoadCanceled(
                            int windowIndex,
                            MediaSource.MediaPeriodId mediaPeriodId,
                            LoadEventInfo loadEventInfo,
                            MediaLoadData mediaLoadData) {
                    }

                    @Override
                    public void onLoadError(
                            int windowIndex,
                            MediaSource.MediaPeriodId mediaPeriodId,
                            LoadEventInfo loadEventInfo,
                            MediaLoadData mediaLoadData,
                            IOException error,
                            boolean wasCanceled) {
                     // Load errors take the same reset path as playback errors. That handler
                     // ignores both arguments, so the nulls are harmless.
                     listener.error(null, null);
                    }

                    @Override
                    public void onUpstreamDiscarded(
                            int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
                    }

                    @Override
                    public void onDownstreamFormatChanged(
                            int windowIndex, MediaSource.MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData) {
                    }
                };
        // The Handler binds to the calling thread's looper, so these callbacks run on the thread
        // that clicked and may touch views.
        mediaSource.addEventListener(new Handler(), eventListener);
    }

    /**
     * Runs from the constructor, from release() to swap in a fresh player, and from
     * onAttachedToWindow when detaching left none.
     */
    public void initPlayer() {
        player = VideoCacheUtils.createPlayer(getContext(), false, true);
        listener = new SimpleExoPlayerVoiceListener() {

            @Override
            public void playEnd() {
                // release() right after the end means the next click replays from the start
                // instead of resuming; isEnd is set after it, as release() clears it.
                img_playVoice.setImageResource(R.mipmap.newsdetailspage_live_infor_voice_play_btn);
                release();
                isEnd = true;
            }

            @Override
            public void error(AnalyticsListener.EventTime eventTime, String error) {
                ToastUtils.show(getContext(), "语音播放失败，请重试");
                // The next click prepares the source again, so the user can retry.
                mediaSource = null;
                tv_progressTime.setText(NewsCommonUtils.getStringForTime(0));
                video_tool_SeekBar.setProgress(0);
            }

            @Override
            public void playOrPause(boolean playWhenReady) {
                // The host is told before the icon changes and receives the current player
                // instance, which release() may later replace.
                if (onPlayVoiceListener != null) {
                    onPlayVoiceListener.onPlayStateChange(playWhenReady, player);
                }
                if (playWhenReady) {
                    img_playVoice.setImageResource(R.mipmap.newsdetailspage_live_infor_voice_pause_btn);
                    // The first tick comes after one second, so the counter advances in
                    // whole-second steps that match the display.
                    postDelayed(updateProgressAction, 1000);
                } else {
                    img_playVoice.setImageResource(R.mipmap.newsdetailspage_live_infor_voice_play_btn);
                    // Stopping the ticker keeps currentPosition, so resuming continues counting
                    // from where it paused.
                    removeCallbacks(updateProgressAction);
                }
            }
        };

        player.addListener(listener);
        player.addAnalyticsListener(listener);
    }

    /**
     * Buffering with playWhenReady counts as playing, so a click during buffering pauses. Ended or
     * idle never counts, even if playWhenReady is still true.
     */
    public boolean isPlaying() {
        return !(player.getPlaybackState() == Player.STATE_ENDED || player.getPlaybackState() == Player.STATE_IDLE) && player.getPlayWhenReady();
    }

    public void setOnPlayVoiceListener(OnPlayVoiceListener onPlayVoiceListener) {
        this.onPlayVoiceListener = onPlayVoiceListener;
    }

    OnPlayVoiceListener onPlayVoiceListener;

    public interface OnPlayVoiceListener {
        //播放状态发生改变
        void onPlayStateChange(boolean playWhenReady, SimpleExoPlayer player);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow nulls the player, so reattaching needs a new one before any click.
        if (player == null) initPlayer();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaching releases the player, so audio does not keep playing for a view that is off
        // screen; the one release() makes is released too, and attaching makes a new one.
        img_playVoice.setImageResource(R.mipmap.newsdetailspage_live_infor_voice_play_btn);
        super.onDetachedFromWindow();
        release();
        player.release();
        player = null;
    }

    /**
     * Order matters: the old player is released before initPlayer replaces it and re-registers the
     * listener. Clearing mediaSource makes the next click prepare again from zero.
     */
    public void release() {
        isEnd = false;
        player.release();
        player = null;
        initPlayer();
        mediaSource = null;
        removeCallbacks(updateProgressAction);
        tv_progressTime.setText(NewsCommonUtils.getStringForTime(0));
        video_tool_SeekBar.setProgress(0);
        currentPosition = 0;
    }

    public void setBean(NewsDetailLiveInformationBean bean) {
        this.bean = bean;
        // A voiceTime of 0 means unknown; setPath then probes the duration.
        setTotalTime(voiceTotalTime = bean.voiceTime);
    }

    public void setPath(String path) {
        this.path = path;
        // An empty path shows a zero total but leaves voiceTotalTime unchanged.
        if (TextUtils.isEmpty(path)) {
            setTotalTime(0);
        } else {
            /**
             * 时长为0时先用MediaPlayer获取一下时长，播放器加载完成后再更新为对应的时长
             */
            try {
                if (bean.voiceTime == 0) {
                    // This player only measures duration. It is released in both the prepared and
                    // the error listener.
                    MediaPlayer mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(path);
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // The probed duration is kept only if the path equals the bean's first
                            // extraUrl. With an empty list, null is compared with a non-empty
                            // path, so this fails.
                            if (TextUtils.equals(Utils.isListEmpty(bean.extraUrl) ? null : bean.extraUrl.get(0), path)) {
                                voiceTotalTime = mp.getDuration();
                                bean.voiceTime = voiceTotalTime;
                                setTotalTime(mp.getDuration());
                            } else {
                                // Otherwise it falls back to a duration set meanwhile, for example
                                // by onLoadCompleted, or resets to the -1 default and shows zero.
                                if (bean.voiceTime != 0) {
                                    setTotalTime(bean.voiceTime);
                                } else {
                                    voiceTotalTime = -1;
                                    setTotalTime(0);
                                }

                            }
                            mp.release();
                        }
                    });
                    mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                        mp.release();
                        return true;
                    });
                } else {
                    setTotalTime(voiceTotalTime = bean.voiceTime);
                }
            } catch (IOException e) {
                // If setDataSource fails, the total stays as setBean displayed it.
                e.printStackTrace();
            }
        }
    }


    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(path)) {
                ToastUtils.show(getContext(), "地址无效");
                return;
            }
            // Covers the first click and any click after release() or an error: counters and the
            // seek bar reset before preparing.
            if (mediaSource == null) {
                isEnd = false;
                tv_progressTime.setText(NewsCommonUtils.getStringForTime(0));
                video_tool_SeekBar.setProgress(0);
                currentPosition = 0;
                initMediaSource();
            } else {
                if (isPlaying()) {
                    player.setPlayWhenReady(false);
                } else {
                    player.setPlayWhenReady(true);
                }
            }

        }
    };

    /**
     * Integer division turns milliseconds into whole seconds; 65400 shows as 65.
     */
    public void setTotalTime(long totalTime) {
        rtv_totalTime.setText(NewsCommonUtils.getStringForTime(totalTime / 1000));
    }

    /**
     * Clamped at the total so the text never passes it. With a total of 65000, the thirteenth tick
     * gives 13000 ms, which shows 13 s and a progress of 20. A total of 0 pins the progress at 0.
     */
    public void updateProgress() {
        currentPosition += 1000;
        if (currentPosition >= voiceTotalTime) {
            currentPosition = voiceTotalTime;
        }
        tv_progressTime.setText(NewsCommonUtils.getStringForTime(currentPosition / 1000));
        video_tool_SeekBar.setProgress(voiceTotalTime == 0 ? 0 : (int) (currentPosition * 100 / voiceTotalTime));
    }

    private final Runnable updateProgressAction =
            new Runnable() {
                @Override
                public void run() {
                    updateProgress();
                   // The Runnable reposts itself every second until playOrPause(false) or
                   // release() removes it.
                   postDelayed(this, 1000);
                }
            };
}
