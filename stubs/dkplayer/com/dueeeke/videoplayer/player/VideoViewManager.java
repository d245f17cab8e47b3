// Stand-in for DKPlayer (com.dueeeke.videoplayer), which no registry serves: the members the app uses.
package com.dueeeke.videoplayer.player;

/**
 * Knows the one video view that is playing.
 */
public class VideoViewManager {
    private static final VideoViewManager INSTANCE = new VideoViewManager();

    private IjkVideoView mCurrent;

    private VideoViewManager() {
    }

    public static VideoViewManager instance() {
        return INSTANCE;
    }

    /** The view playing now, or null. */
    public IjkVideoView getCurrentVideoView() {
        return mCurrent;
    }

    /** A view that starts playing becomes current; the one playing before it is released. */
    void setCurrent(IjkVideoView view) {
        IjkVideoView previous = mCurrent;
        mCurrent = view;
        if (previous != null && previous != view) previous.release();
    }

    void clearCurrent(IjkVideoView view) {
        if (mCurrent == view) mCurrent = null;
    }
}
