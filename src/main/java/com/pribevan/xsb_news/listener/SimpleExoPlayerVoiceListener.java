/*
 * Turns a voice player's events into three callbacks. Play state changes and the end arrive
 * through Player.Listener, and failures arrive through AnalyticsListener, so the object must be
 * added as both kinds of listener to get all three.
 */
package com.pribevan.xsb_news.listener;

import androidx.annotation.NonNull;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.analytics.AnalyticsListener;

/**
 * A voice player's events as the voice views take them: playing or not, the end and a failure.
 */
public abstract class SimpleExoPlayerVoiceListener implements Player.Listener, AnalyticsListener {
    public abstract void playEnd();

    public abstract void error(EventTime eventTime, String error);

    public abstract void playOrPause(boolean playWhenReady);

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // Passes isPlaying, so buffering or a stall reports false even while play is wanted.
        playOrPause(isPlaying);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        // Only STATE_ENDED calls playEnd, and idle, buffering and ready are ignored.
        if (playbackState == Player.STATE_ENDED) playEnd();
    }

    @Override
    public void onPlayerError(@NonNull EventTime eventTime, @NonNull PlaybackException error) {
        // The message may be null.
        error(eventTime, error.getMessage());
    }
}
