package com.melnefen.jxttn.newsdetail;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dueeeke.videoplayer.player.IjkVideoView;

/**
 * The news detail page's video view. It keeps the position in ProgressManagerImpl under the
 * video's URL whenever playback pauses or stops before the end, so the page can continue from
 * there (HeadLineNewsDetailActivty seeks to it once playing, and clears it when a video ends).
 */
public class OrageDetailIjkVideoView extends IjkVideoView {

    public OrageDetailIjkVideoView(@NonNull Context context) {
        super(context);
    }

    public OrageDetailIjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OrageDetailIjkVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void pause() {
        super.pause();
        saveProgress();
    }

    @Override
    public void stopPlayback() {
        saveProgress();
        super.stopPlayback();
    }

    @Override
    public void release() {
        saveProgress();
        super.release();
    }

    private void saveProgress() {
        if (mUrl == null || mCurrentPlayState == STATE_PLAYBACK_COMPLETED) return;
        long position = getCurrentPosition();
        if (position > 0) ProgressManagerImpl.getInstance().saveProgress(mUrl, position);
    }
}
