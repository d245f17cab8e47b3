// Stand-in for ijkplayer (tv.danmaku.ijk.media.player), which no registry serves: the members the app uses, playing through android.media.MediaPlayer.
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * An android.media.MediaPlayer that also keeps the options set on it, by category and name, so
 * the code driving it (com.dueeeke.videoplayer.player.IjkPlayer) can honour the ones it knows.
 */
public class IjkMediaPlayer extends MediaPlayer {
    /** Options of the container/network layer (e.g. "dns_cache_clear"). */
    public static final int OPT_CATEGORY_FORMAT = 1;
    /** Options of the player itself (e.g. "enable-accurate-seek"). */
    public static final int OPT_CATEGORY_PLAYER = 4;

    private final Map<String, Long> options = new HashMap<>();

    public void setOption(int category, String name, long value) {
        options.put(category + ":" + name, value);
    }

    /** The value set for this option, or {@code fallback} if it was never set. */
    public long getOption(int category, String name, long fallback) {
        Long value = options.get(category + ":" + name);
        return value != null ? value : fallback;
    }
}
