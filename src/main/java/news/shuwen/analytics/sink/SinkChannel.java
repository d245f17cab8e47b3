/*
 * Moves the events of one level through two background threads: the buffer thread appends each
 * event to the current SinkBuffer and, when rotation triggers, swaps in an empty buffer and posts
 * the full one to the persist thread, which writes it through SinkStorage. Each buffer is used by
 * one thread at a time, and after construction SinkStorage is used only by the persist thread, so
 * no locks are needed. Normal events rotate on count or size thresholds, prioritized ones after
 * every event, and flush forces a rotation.
 */
package news.shuwen.analytics.sink;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import androidx.annotation.NonNull;

import news.shuwen.analytics.Event;
import news.shuwen.analytics.Events;
import news.shuwen.analytics.SHWAnalyticsConfig;
import news.shuwen.analytics.SinkProtocols;
import news.shuwen.analytics.util.Logs;
import news.shuwen.analytics.util.Supplier;

class SinkChannel {

    private static final String TAG = "SHWSink";

    private static final int MSG_ROTATE = 0x3E9;
    private static final int MSG_PUT_NORMAL = 0x3EA;
    private static final int MSG_PUT_PRIORITIZED = 0x3EB;
    private final BufferHandler bufferHandler;
    private final PersistHandler persistHandler;
    private final SinkProtocols.Level level;
    private final Context context;
    private final Supplier<SHWAnalyticsConfig> configSupplier;
    private final SinkStorage storage;

    SinkChannel(Context context, SinkProtocols.Level level, Supplier<SHWAnalyticsConfig> configSupplier, SinkProtocols.ISinkProtocol protocol) {
        this.level = level;
        this.context = context;
        this.configSupplier = configSupplier;
        {
            // Both threads are started here and are never quit by this class.
            HandlerThread bufferThread = new HandlerThread("Sink-" + level + "-Buffer", Process.THREAD_PRIORITY_BACKGROUND);
            bufferThread.start();
            this.bufferHandler = new BufferHandler(bufferThread.getLooper());
        }
        {
            HandlerThread persistThread = new HandlerThread("Sink-" + level + "-Persist", Process.THREAD_PRIORITY_BACKGROUND);
            persistThread.start();
            this.persistHandler = new PersistHandler(persistThread.getLooper());
        }
        // SinkStorage opens its temp file in its constructor, so that file I/O runs on the thread
        // creating the channel.
        this.storage = new SinkStorage(context, configSupplier, protocol);
    }

    /**
     * Reads the field from the caller's thread; the buffer thread may swap it right afterwards.
     */
    SinkBuffer currentBuffer() {
        return bufferHandler.getBuffer();
    }

    void dispatch(@NonNull Event event) {
        // The message type follows the channel's level, not the event, so a normal channel never
        // rotates per event.
        if (level == SinkProtocols.Level.PRIORITIZED) {
            this.bufferHandler.sendMessage(this.bufferHandler.obtainMessage(MSG_PUT_PRIORITIZED, event));
        } else {
            this.bufferHandler.sendMessage(this.bufferHandler.obtainMessage(MSG_PUT_NORMAL, event));
        }
    }

    void flush() {
        // Posting at the front makes the rotation run before puts already queued, and those events
        // then land in the fresh buffer; if the front post is refused, a normal post is tried.
        if (!this.bufferHandler.sendMessageAtFrontOfQueue(this.bufferHandler.obtainMessage(MSG_ROTATE))) {
            this.bufferHandler.sendEmptyMessage(MSG_ROTATE);
        }
    }

    private class PersistHandler extends Handler {
        PersistHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ROTATE:
                    SinkBuffer buffer = (SinkBuffer) msg.obj;
                    // An empty rotated buffer, e.g. from a flush with nothing buffered, is dropped
                    // without touching storage.
                    if (buffer.eventCount() > 0) {
                        Logs.debug(TAG, "start persistence in Handler ... " + buffer.eventCount());
                        storage.sink(buffer.iterator(), level);
                        Logs.debug(TAG, "end of persistence in Handler");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private class BufferHandler extends Handler {

        private SinkBuffer buffer;

        BufferHandler(Looper looper) {
            super(looper);
            this.buffer = new SinkBuffer();
        }

        private void rotateIfNeeded() {
            // Thresholds are re-read from the supplier on every event; e.g. with a max event count
            // of 50 the 50th event rotates, as does the event whose running byte estimate reaches
            // getUploadIntervalMs().
            if (configSupplier.get().getMaxEventCount() <= buffer.eventCount()
                    || configSupplier.get().getUploadIntervalMs() <= buffer.getBytes()) {
                rotateAndPersist();
            }
        }

        private void rotateAndPersist() {
            Logs.debug(TAG, "rotateBufferAndPersist ...");
            // The old buffer belongs to the persist thread from here on; swapping first keeps the
            // buffer thread from adding to a buffer that is being written.
            SinkBuffer rotated = buffer;
            buffer = new SinkBuffer();
            // 异步持久化，不会阻塞写入事件
            persistHandler.sendMessage(persistHandler.obtainMessage(MSG_ROTATE, rotated));
        }

        SinkBuffer getBuffer() {
            return buffer;
        }

        @Override
        public void handleMessage(Message msg) {
            Event event;
            switch (msg.what) {
                case MSG_PUT_NORMAL: // 放入一条常规的日志
                    event = (Event) msg.obj;
                    Logs.debug(TAG, "put " + Events.toJson(event));
                    buffer.add(event);
                    rotateIfNeeded();
                    break;
                case MSG_PUT_PRIORITIZED: // 放入一条重要级别的日志
                    event = (Event) msg.obj;
                    Logs.debug(TAG, "put " + Events.toJson(event));
                    buffer.add(event);
                    rotateAndPersist();
                    break;
                case MSG_ROTATE:
                    rotateAndPersist();
                    break;
                default:
                    break;
            }
        }
    }
}
