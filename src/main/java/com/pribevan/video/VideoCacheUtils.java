package com.pribevan.video;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSource;

/**
 * The app's ExoPlayer players and the sources they play from a URL.
 */
public class VideoCacheUtils {
    /** A player that repeats its clip when looping, and starts once prepared when autoPlay. */
    public static SimpleExoPlayer createPlayer(Context context, boolean looping, boolean autoPlay) {
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(context).build();
        player.setRepeatMode(looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        player.setPlayWhenReady(autoPlay);
        return player;
    }

    public static MediaSource getMediaSource(Context context, String url) {
        return new ProgressiveMediaSource.Factory(new DefaultDataSource.Factory(context))
                .createMediaSource(MediaItem.fromUri(Uri.parse(url)));
    }
}
