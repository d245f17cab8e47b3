// Stand-in for DKPlayer (com.dueeeke.videoplayer), which no registry serves: the members the app uses.
package com.dueeeke.videoplayer.listener;

/**
 * State changes of an IjkVideoView. Play states are IjkVideoView.STATE_* (3 playing, 5 completed,
 * ...), player states IjkVideoView.PLAYER_* (normal, full screen).
 */
public interface OnVideoViewStateChangeListener {
    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}
