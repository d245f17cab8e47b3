// Stand-in for DKPlayer (com.dueeeke.videoplayer), which no registry serves: the members the app uses.
package com.dueeeke.videoplayer.player;

/**
 * Knows the one video view that is playing. The app calls it by its short names: {@code b()} is
 * the manager, {@code a()} the current view (or null).
 */
public class VideoViewManager {
    private static final VideoViewManager INSTANCE = new VideoViewManager();

    private IjkVideoView mCurrent;

    private VideoViewManager() {
    }

    public static VideoViewManager b() {
        return INSTANCE;
    }

    public IjkVideoView a() {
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
