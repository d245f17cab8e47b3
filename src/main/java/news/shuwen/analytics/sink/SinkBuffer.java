/*
 * Unsynchronized FIFO of events plus a running total of their estimated sizes; SinkChannel fills
 * one on its buffer thread, then hands the whole buffer to persistence.
 */
package news.shuwen.analytics.sink;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import news.shuwen.analytics.Event;

class SinkBuffer implements Iterable<Event> {

    /**
     * Grows only when offer succeeds.
     */
    private long bytes;

    private Queue<Event> events = new LinkedList<>();


    long getBytes() {
        return bytes;
    }

    int eventCount() {
        return events.size();
    }

    boolean add(Event event) {
        boolean result = events.offer(event);
        if (result) {
            bytes += event.estimateSize();
        }
        return result;
    }

    @Override
    public Iterator<Event> iterator() {
        return events.iterator();
    }
}
