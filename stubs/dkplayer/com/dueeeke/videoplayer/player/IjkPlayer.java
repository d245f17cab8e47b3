// Stand-in for DKPlayer (com.dueeeke.videoplayer), which no registry serves: the members the app uses.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import java.util.Map;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The engine behind IjkVideoView: one IjkMediaPlayer (an android.media.MediaPlayer) per playback.
 * Subclasses set engine options in {@link #setOptions()}, which runs each time a new engine is
 * made, before the data source is set.
 */
public class IjkPlayer {
    /** What the engine reports to its view. */
    public interface EventListener {
        void onPrepared();

        void onCompletion();

        void onError(int what, int extra);

        void onInfo(int what, int extra);

        void onBufferingUpdate(int percent);

        void onVideoSizeChanged(int width, int height);
    }

    protected final Context mAppContext;
    protected IjkMediaPlayer mMediaPlayer;
    private EventListener mListener;

    public IjkPlayer(Context context) {
        mAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Engine options; called on every new engine. Nothing by default. */
    public void setOptions() {
    }

    public void setPlayerEventListener(EventListener listener) {
        mListener = listener;
    }

    /** Makes a fresh engine (dropping any previous one) and applies {@link #setOptions()}. */
    public void initPlayer() {
        release();
        IjkMediaPlayer player = new IjkMediaPlayer();
        mMediaPlayer = player;
        setOptions();
        player.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
        player.setOnPreparedListener(mp -> { if (mListener != null) mListener.onPrepared(); });
        player.setOnCompletionListener(mp -> { if (mListener != null) mListener.onCompletion(); });
        player.setOnErrorListener((mp, what, extra) -> {
            if (mListener != null) mListener.onError(what, extra);
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (mListener != null) mListener.onInfo(what, extra);
            return true;
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (mListener != null) mListener.onBufferingUpdate(percent);
        });
        player.setOnVideoSizeChangedListener((mp, w, h) -> {
            if (mListener != null) mListener.onVideoSizeChanged(w, h);
        });
    }

    /** Sets the source and starts preparing; failures come back through onError. */
    public void setDataSource(String url, Map<String, String> headers) {
        if (mMediaPlayer == null) return;
        try {
            mMediaPlayer.setDataSource(mAppContext, Uri.parse(url), headers);
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            if (mListener != null) mListener.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void setSurface(Surface surface) {
        if (mMediaPlayer != null) mMediaPlayer.setSurface(surface);
    }

    public void start() {
        if (mMediaPlayer != null) mMediaPlayer.start();
    }

    public void pause() {
        if (mMediaPlayer != null) mMediaPlayer.pause();
    }

    /** Seeks to the frame at {@code ms} if "enable-accurate-seek" is set, else to a nearby key frame. */
    public void seekTo(long ms) {
        if (mMediaPlayer == null) return;
        boolean accurate = mMediaPlayer.getOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 0) != 0;
        mMediaPlayer.seekTo(ms, accurate ? MediaPlayer.SEEK_CLOSEST : MediaPlayer.SEEK_PREVIOUS_SYNC);
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mMediaPlayer.isPlaying();
    }

    public long getCurrentPosition() {
        return mMediaPlayer != null ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        return mMediaPlayer != null ? mMediaPlayer.getDuration() : 0;
    }

    public void release() {
        IjkMediaPlayer player = mMediaPlayer;
        mMediaPlayer = null;
        if (player != null) player.release();
    }
}
