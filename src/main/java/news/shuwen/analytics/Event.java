/*
 * Holds one analytics event: its id, an optional key, a copy of the caller's args, an optional
 * value and duration, and the wall-clock time taken at construction. Every field except sessionId
 * is final. Events builds instances and stamps sessionId through its interceptor, and
 * Events.toJson then reads the getters to serialize the event.
 */
package news.shuwen.analytics;

import android.util.ArrayMap;

import androidx.annotation.Nullable;

public class Event {

    /**
     * Sentinels for "no value". Events.toJson leaves out eval and edur when they equal these, so a
     * real value of -1 cannot be reported.
     */
    static final long NO_LONG_VALUE = -1L;
    static final int NO_INT_VALUE = -1;

    private final ArrayMap<String, String> args;
    private final int eventId;
    private final String eventKey;
    private final int eventValue;
    private final long duration;
    private final boolean immediate;
    private final long timeMillis;
    private long sessionId;

    Event(int eventId,
          @Nullable String eventKey,
          @Nullable ArrayMap<String, String> args,
          int eventValue,
          long duration) {
        this(eventId, eventKey, args, eventValue, duration, false);
    }

    Event(int eventId,
          @Nullable String eventKey,
          @Nullable ArrayMap<String, String> args,
          int eventValue,
          long duration,
          boolean immediate) {
        this.eventId = eventId;
        this.eventKey = eventKey;
        // The time is fixed here, so etime reflects when the event was created, not when it is
        // stored or sent.
        this.timeMillis = System.currentTimeMillis();
        this.args = new ArrayMap<>(args);
        this.eventValue = eventValue;
        this.duration = duration;
        this.immediate = immediate;
    }

    private long estimateArgsSize() {
        return args != null ? (args.size() * 32L) : 0L;
    }

    // rough size: key length, args estimate and fixed-size fields
    public long estimateSize() {
        // Example: key "click" with 3 args gives 5 + 12 + 96 + 4 + 8 = 125.
        long size = eventKey != null ? eventKey.length() : 0L;
        size += 12L;
        size += estimateArgsSize() + 4L + 8L;
        return size;
    }

    public long getDuration() {
        return duration;
    }

    public int getEventId() {
        return eventId;
    }

    public String getEventKey() {
        return eventKey;
    }

    public ArrayMap<String, String> getArgs() {
        return args;
    }

    public long getSessionId() {
        return sessionId;
    }

    public long getTimeMillis() {
        return timeMillis;
    }

    public int getEventValue() {
        return eventValue;
    }

    /**
     * False only for a non-immediate CUSTOM event, such as one built by Events.newCustomEvent. The
     * immediate device-info event returns true.
     */
    public boolean isSessionRequired() {
        return immediate || getEventId() != Constants.EventId.CUSTOM;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

}
