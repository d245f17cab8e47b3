/*
 * Routes events into a normal and a prioritized SinkChannel, each built with its level's protocol.
 * Normal events are size-checked first, and flushChannels rotates both channels; a partial flush
 * also keeps SinkService running for five seconds.
 */
package news.shuwen.analytics.sink;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import news.shuwen.analytics.Event;
import news.shuwen.analytics.Events;
import news.shuwen.analytics.SHWAnalyticsConfig;
import news.shuwen.analytics.SinkProtocols;
import news.shuwen.analytics.util.Logs;
import news.shuwen.analytics.util.Supplier;

/**
 * Wrapper class of {@link SinkChannel} to sink and flush events.
 */
public class SinkFacade {
    private static final int MSG_STOP_SERVICE = 0xB;
    final static String TAG = "SHWSink";

    private final SinkChannel prioritizedChannel;
    private final SinkChannel normalChannel;
    private final Context context;

    public SinkFacade(Context context, Supplier<SHWAnalyticsConfig> configSupplier) {
        this.context = context;
        normalChannel = new SinkChannel(context, SinkProtocols.Level.NORMAL,
                configSupplier, SinkProtocols.getProtocol(SinkProtocols.Level.NORMAL));
        prioritizedChannel = new SinkChannel(context, SinkProtocols.Level.PRIORITIZED,
                configSupplier, SinkProtocols.getProtocol(SinkProtocols.Level.PRIORITIZED));
    }

    /**
     * Session-required events skip the size check; others whose estimate exceeds 1000, e.g. 1200,
     * are dropped and replaced by a detail event sent on the prioritized channel.
     */
    private boolean validateEvent(Event event) {
        if (event == null) {
            return false;
        }
        if (!event.isSessionRequired()) {
            final long threshold = 1000L;
            if (event.estimateSize() > threshold) {
                Logs.error(TAG, String.format("event size too large, id=%d, key=%s", event.getEventId(), event.getEventKey()));
                sinkPrioritized(Events.newEventDetailEvent(event));
                return false;
            }
        }
        return true;
    }

    public void sink(@NonNull Event event) {
        if (validateEvent(event)) {
            normalChannel.dispatch(event);
        }
    }

    /**
     * Prioritized events bypass validateEvent, so no size limit applies here.
     */
    public void sinkPrioritized(@NonNull Event event) {
        if (event != null) {
            prioritizedChannel.dispatch(event);
        }
    }

    public void flushChannels(boolean partial) {
        if (partial) {
            SinkService.start(context);
            // Each partial call queues another stop message; the first to fire removes the rest,
            // so the service stops five seconds after the earliest pending call.
            stopHandler.sendEmptyMessageDelayed(MSG_STOP_SERVICE,
                    5 * 1000);
        }
        prioritizedChannel.flush();
        normalChannel.flush();
    }

    /**
     * Uses the main looper, so the stop runs on the main thread whatever thread called
     * flushChannels.
     */
    private final Handler stopHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_STOP_SERVICE) {
                removeMessages(MSG_STOP_SERVICE);
                SinkService.stop(context);
            }
        }
    };
}
