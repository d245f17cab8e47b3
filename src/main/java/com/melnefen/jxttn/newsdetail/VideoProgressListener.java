package com.melnefen.jxttn.newsdetail;

/**
 * Receives a video's playback progress.
 */
public interface VideoProgressListener {
    void onProgress(float progress);
}
