// Stand-in for DKPlayer (com.dueeeke.videoplayer), which no registry serves: the members the app uses.
package com.dueeeke.videoplayer.player;

/**
 * Where a video view keeps playback positions, keyed by URL. IjkVideoView resumes from
 * {@link #getSavedProgress(String)} when it has one; subclasses save with
 * {@link #saveProgress(String, long)}.
 */
public abstract class ProgressManager {
    public abstract void saveProgress(String url, long progress);

    /** The saved position in ms, or 0 when none. */
    public abstract long getSavedProgress(String url);
}
