// Stand-in for DKPlayer (com.dueeeke.videoplayer), which no registry serves: the members the app uses.
package com.dueeeke.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A video view: an {@link IjkPlayer} drawing into a TextureView inside {@link #mPlayerContainer},
 * with an optional controller laid over it. Full screen moves the container into the activity's
 * content view in landscape. Listeners and the controller hear every change of play state
 * (STATE_*) and player state (PLAYER_*).
 */
public class IjkVideoView extends FrameLayout {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    /**
     * This stub defines only the normal and full-screen player states and has no tiny-screen state
     * or startTinyScreen, both of which DKPlayer's view offers.
     */
    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    private static final int PROGRESS_INTERVAL_MS = 500;

    protected IjkPlayer mMediaPlayer;
    protected BaseVideoController mVideoController;
    protected FrameLayout mPlayerContainer;
    protected ProgressManager mProgressManager;
    /** Last known position in ms: refreshed while playing, on pause and on seek. */
    protected long mCurrentPosition;
    protected OrientationEventListener mOrientationEventListener;
    protected String mUrl;
    protected int mCurrentPlayState = STATE_IDLE;
    protected int mCurrentPlayerState = PLAYER_NORMAL;
    protected boolean mIsFullScreen;
    protected boolean mAutoRotate;

    private final List<OnVideoViewStateChangeListener> mListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (isInPlaybackState()) {
                mCurrentPosition = mMediaPlayer.getCurrentPosition();
                if (mVideoController != null)
                    mVideoController.setProgress(mCurrentPosition, getDuration(), mBufferedPercentage);
                mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };
    private final IjkPlayer.EventListener mEvents = new IjkPlayer.EventListener() {
        @Override
        public void onPrepared() {
            setPlayState(STATE_PREPARED);
            long seek = mPendingSeek >= 0 ? mPendingSeek
                    : mProgressManager != null ? mProgressManager.getSavedProgress(mUrl) : 0;
            mPendingSeek = -1;
            if (seek > 0) seekTo(seek);
            if (mPauseWhenPrepared) {
                setPlayState(STATE_PAUSED);
            } else {
                startInPlaybackState();
            }
        }

        @Override
        public void onCompletion() {
            mCurrentPosition = getDuration();
            if (mVideoController != null) mVideoController.setProgress(mCurrentPosition, mCurrentPosition, 100);
            setPlayState(STATE_PLAYBACK_COMPLETED);
        }

        @Override
        public void onError(int what, int extra) {
            setPlayState(STATE_ERROR);
        }

        @Override
        public void onInfo(int what, int extra) {
            if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                if (mCurrentPlayState == STATE_PLAYING || mCurrentPlayState == STATE_BUFFERED)
                    setPlayState(STATE_BUFFERING);
            } else if (what == android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                if (mCurrentPlayState == STATE_BUFFERING) setPlayState(STATE_BUFFERED);
            }
        }

        @Override
        public void onBufferingUpdate(int percent) {
            mBufferedPercentage = percent;
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            mVideoWidth = width;
            mVideoHeight = height;
            if (mTextureView != null) mTextureView.requestLayout();
        }
    };

    private TextureView mTextureView;
    private Surface mSurface;
    private int mVideoWidth;
    private int mVideoHeight;
    private int mBufferedPercentage;
    private boolean mPauseWhenPrepared;
    private long mPendingSeek = -1;
    private int mOriginalOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private int mOriginalSystemUi;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        mOrientationEventListener = new OrientationEventListener(context.getApplicationContext() != null
                ? context.getApplicationContext() : context) {
            @Override
            public void onOrientationChanged(int orientation) {
                onDeviceOrientation(orientation);
            }
        };
    }

    /** Builds {@link #mPlayerContainer}; subclasses may add to it after calling super. */
    protected void initView() {
        mPlayerContainer = new FrameLayout(getContext());
        mPlayerContainer.setBackgroundColor(Color.BLACK);
        addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /** The engine used from the next start on (options set in its setOptions). */
    public void setCustomMediaPlayer(IjkPlayer player) {
        if (mCurrentPlayState != STATE_IDLE) releasePlayer();
        else if (mMediaPlayer != null && mMediaPlayer != player) mMediaPlayer.release();
        mMediaPlayer = player;
    }

    public void setProgressManager(ProgressManager progressManager) {
        mProgressManager = progressManager;
    }

    public void setVideoController(BaseVideoController controller) {
        if (mVideoController != null) mPlayerContainer.removeView(mVideoController);
        mVideoController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            mPlayerContainer.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            controller.setPlayerState(mCurrentPlayerState);
            controller.setPlayState(mCurrentPlayState);
        }
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        if (listener != null && !mListeners.contains(listener)) mListeners.add(listener);
    }

    /** Turning the device sideways enters full screen while a video is loaded; upright leaves it. */
    public void setAutoRotate(boolean autoRotate) {
        mAutoRotate = autoRotate;
        if (autoRotate && isAttachedToWindow()) mOrientationEventListener.enable();
        else mOrientationEventListener.disable();
    }

    /** Starts playback: prepares from the URL when idle, else continues or replays. */
    public void start() {
        switch (mCurrentPlayState) {
            case STATE_IDLE:
            case STATE_ERROR:
                startPrepare();
                break;
            case STATE_PREPARING:
                mPauseWhenPrepared = false;
                break;
            case STATE_PREPARED:
            case STATE_PAUSED:
            case STATE_PLAYBACK_COMPLETED:
                startInPlaybackState();
                break;
            default:
                break;
        }
    }

    public void pause() {
        if (mCurrentPlayState == STATE_PREPARING) {
            mPauseWhenPrepared = true;
        } else if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentPosition = mMediaPlayer.getCurrentPosition();
            setPlayState(STATE_PAUSED);
        }
    }

    /** Continues a paused playback; does nothing in any other state. */
    public void resume() {
        if (mCurrentPlayState == STATE_PREPARING) {
            mPauseWhenPrepared = false;
        } else if (mCurrentPlayState == STATE_PAUSED && isInPlaybackState()) {
            startInPlaybackState();
        }
    }

    /** Seeks now if a video is loaded, else when it has been prepared. */
    public void seekTo(long position) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(position);
            mCurrentPosition = position;
        } else {
            mPendingSeek = position;
        }
    }

    /** Stops and frees the engine; the view can start again. */
    public void stopPlayback() {
        releasePlayer();
    }

    /** Stops and frees the engine, leaves full screen and stops following the device orientation. */
    public void release() {
        releasePlayer();
        if (mIsFullScreen) stopFullScreen();
        mOrientationEventListener.disable();
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    public long getDuration() {
        return isInPlaybackState() ? mMediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        if (isInPlaybackState()) mCurrentPosition = mMediaPlayer.getCurrentPosition();
        return mCurrentPosition;
    }

    public int getBufferedPercentage() {
        return mBufferedPercentage;
    }

    public int getCurrentPlayState() {
        return mCurrentPlayState;
    }

    public boolean isFullScreen() {
        return mIsFullScreen;
    }

    public void startFullScreen() {
        Activity activity = scanForActivity(getContext());
        if (mIsFullScreen || activity == null) return;
        mIsFullScreen = true;
        mOriginalOrientation = activity.getRequestedOrientation();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        View decor = activity.getWindow().getDecorView();
        mOriginalSystemUi = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(mOriginalSystemUi | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ViewGroup content = activity.findViewById(android.R.id.content);
        removeView(mPlayerContainer);
        content.addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setPlayerState(PLAYER_FULL_SCREEN);
    }

    public void stopFullScreen() {
        Activity activity = scanForActivity(getContext());
        if (!mIsFullScreen || activity == null) return;
        mIsFullScreen = false;
        activity.getWindow().getDecorView().setSystemUiVisibility(mOriginalSystemUi);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.setRequestedOrientation(mOriginalOrientation);
        ViewGroup parent = (ViewGroup) mPlayerContainer.getParent();
        if (parent != null) parent.removeView(mPlayerContainer);
        addView(mPlayerContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (mAutoRotate) mOrientationEventListener.enable();
        setPlayerState(PLAYER_NORMAL);
    }

    /** Back leaves full screen; returns false when the view had nothing to undo. */
    public boolean onBackPressed() {
        if (mIsFullScreen) {
            stopFullScreen();
            return true;
        }
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAutoRotate) mOrientationEventListener.enable();
    }

    @Override
    protected void onDetachedFromWindow() {
        mOrientationEventListener.disable();
        super.onDetachedFromWindow();
    }

    protected boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentPlayState != STATE_ERROR && mCurrentPlayState != STATE_IDLE
                && mCurrentPlayState != STATE_PREPARING;
    }

    protected void setPlayState(int playState) {
        if (playState == mCurrentPlayState) return;
        mCurrentPlayState = playState;
        boolean running = playState == STATE_PLAYING || playState == STATE_BUFFERING || playState == STATE_BUFFERED;
        mPlayerContainer.setKeepScreenOn(running);
        mHandler.removeCallbacks(mProgressTask);
        if (running) mHandler.post(mProgressTask);
        if (mVideoController != null) mVideoController.setPlayState(playState);
        for (OnVideoViewStateChangeListener l : new ArrayList<>(mListeners)) l.onPlayStateChanged(playState);
    }

    protected void setPlayerState(int playerState) {
        mCurrentPlayerState = playerState;
        if (mVideoController != null) mVideoController.setPlayerState(playerState);
        for (OnVideoViewStateChangeListener l : new ArrayList<>(mListeners)) l.onPlayerStateChanged(playerState);
    }

    private void startPrepare() {
        if (TextUtils.isEmpty(mUrl)) {
            setPlayState(STATE_ERROR);
            return;
        }
        if (mMediaPlayer == null) mMediaPlayer = new IjkPlayer(getContext());
        mMediaPlayer.setPlayerEventListener(mEvents);
        mMediaPlayer.initPlayer();
        addTextureView();
        mPauseWhenPrepared = false;
        mBufferedPercentage = 0;
        mCurrentPosition = 0;
        VideoViewManager.instance().setCurrent(this);
        setPlayState(STATE_PREPARING);
        mMediaPlayer.setDataSource(mUrl, null);
    }

    private void startInPlaybackState() {
        mMediaPlayer.start();
        VideoViewManager.instance().setCurrent(this);
        setPlayState(STATE_PLAYING);
    }

    private void releasePlayer() {
        mHandler.removeCallbacks(mProgressTask);
        if (mMediaPlayer != null) mMediaPlayer.release();
        if (mTextureView != null) {
            mPlayerContainer.removeView(mTextureView);
            mTextureView = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        mVideoWidth = 0;
        mVideoHeight = 0;
        mPendingSeek = -1;
        mPauseWhenPrepared = false;
        VideoViewManager.instance().clearCurrent(this);
        setPlayState(STATE_IDLE);
    }

    /** A TextureView at the bottom of the container, sized to the video's aspect ratio. */
    private void addTextureView() {
        if (mTextureView != null) mPlayerContainer.removeView(mTextureView);
        mTextureView = new TextureView(getContext()) {
            @Override
            protected void onMeasure(int widthSpec, int heightSpec) {
                int width = MeasureSpec.getSize(widthSpec);
                int height = MeasureSpec.getSize(heightSpec);
                if (mVideoWidth > 0 && mVideoHeight > 0 && width > 0 && height > 0) {
                    if ((long) mVideoWidth * height > (long) width * mVideoHeight) {
                        height = (int) ((long) width * mVideoHeight / mVideoWidth);
                    } else {
                        width = (int) ((long) height * mVideoWidth / mVideoHeight);
                    }
                }
                setMeasuredDimension(width, height);
            }
        };
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                mSurface = new Surface(texture);
                if (mMediaPlayer != null) mMediaPlayer.setSurface(mSurface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (mMediaPlayer != null) mMediaPlayer.setSurface(null);
                if (mSurface != null) mSurface.release();
                mSurface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        mPlayerContainer.addView(mTextureView, 0,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private void onDeviceOrientation(int orientation) {
        if (!mAutoRotate || orientation == OrientationEventListener.ORIENTATION_UNKNOWN) return;
        Activity activity = scanForActivity(getContext());
        if (activity == null || mCurrentPlayState == STATE_IDLE) return;
        if (orientation >= 340 || orientation <= 20) {
            if (mIsFullScreen) stopFullScreen();
        } else if ((orientation >= 70 && orientation <= 110) || (orientation >= 250 && orientation <= 290)) {
            if (!mIsFullScreen) startFullScreen();
            if (mIsFullScreen) activity.setRequestedOrientation(orientation < 180
                    ? ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    protected static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
