/*
 * Appends serialized event batches to a temp file supplied by the protocol and rotates that file
 * when a write fails, the protocol is prioritized, or size or age limits are reached, broadcasting
 * each rotation and each batch it cannot write. Opening a writer tries the current temp file, then
 * a rotated one, then a new one; if all fail, writer and file stay null and reopening is retried
 * at most once per 30 seconds. After construction the state is used only from sink, which
 * SinkChannel calls on its persist thread.
 */
package news.shuwen.analytics.sink;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;

import news.shuwen.analytics.Constants;
import news.shuwen.analytics.Event;
import news.shuwen.analytics.Events;
import news.shuwen.analytics.SHWAnalyticsConfig;
import news.shuwen.analytics.SinkProtocols;
import news.shuwen.analytics.util.Logs;
import news.shuwen.analytics.util.Supplier;

import org.json.JSONObject;

class SinkStorage {

    private static final String TAG = "SHWSink";

    /**
     * Time of the last open failure, or Long.MAX_VALUE after a success, which makes canRetry false
     * because the difference goes negative.
     */
    long lastFailureTime = 0;

    /**
     * Current temp file and its appending writer; both are null after every open attempt has
     * failed.
     */
    BufferedWriter writer;
    File file;

    private final Context context;
    private Supplier<SHWAnalyticsConfig> configSupplier;
    private SinkProtocols.ISinkProtocol protocol;
    /**
     * Characters written to the current file since it was opened or rotated.
     */
    private long bytesWritten;

    SinkStorage(@NonNull Context context,
                @NonNull Supplier<SHWAnalyticsConfig> configSupplier, @NonNull SinkProtocols.ISinkProtocol protocol) {
        this.context = context;
        this.configSupplier = configSupplier;
        this.protocol = protocol;
        ensureWriter();
    }


    /**
     * Rotates through the protocol first and reopens the file it returns; if rotation throws or
     * returns null, or that file cannot be opened, a new temp file is created instead.
     */
    private void rotateTmpFile() {
        try {
            writer.close();
        } catch (IOException e) {
            try {
                writer.close();
            } catch (IOException e2) {
                Logs.errorWithThrowable(TAG, "[change tmp] closing tmp sink file failed", e);
            }
        }
        bytesWritten = 0;
        writer = null;

        File newFile = null;
        try {
            Logs.debug(TAG, "[change tmp] rotating tmp ...");
            newFile = protocol.rotateFile(file);
        } catch (Throwable e) {
            Logs.errorWithThrowable(TAG, "[change tmp] failed to rotate tmp file", e);
        }
        if (newFile != null) {
            try {
                Logs.debug(TAG, "[change tmp] from rotated tmp ...");
                writer = new BufferedWriter(new FileWriter(newFile, true));
                file = newFile;
                clearFailure(); // 写文件成功
                return;
            } catch (Throwable e) {
                Logs.errorWithThrowable(TAG, "[change tmp] failed from rotated tmp", e);
                if (writer != null) {
                    try {
                        writer.close();
                    } catch (IOException e2) {
                    }
                }
            }
        }
        try {
            Logs.debug(TAG, "[change tmp] from new tmp ...");
            newFile = protocol.createTmpFile();
            writer = new BufferedWriter(new FileWriter(newFile, true));
            file = newFile;
            clearFailure();
        } catch (Throwable e) {
            Logs.errorWithThrowable(TAG, "[change tmp] still failed from new tmp", e);
            markFailure();
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e2) {
                }
            }
            writer = null;
            file = null;
        }
    }

    private void ensureWriter() {
        try {
            Logs.debug(TAG, "[ensure writer] from available tmp ...");
            file = protocol.getTmpFile();
            // Starts the counter at the file's current length so text appended to an existing file
            // counts toward the size limit.
            bytesWritten = file.length();
            writer = new BufferedWriter(new FileWriter(file, true));
            clearFailure(); // 写文件成功
        } catch (Throwable e) {
            Logs.errorWithThrowable(TAG, "[ensure writer] failed from available tmp", e);
            try {
                Logs.debug(TAG, "[ensure writer] after rotating tmp ...");
                file = protocol.rotateFile(file);
                writer = new BufferedWriter(new FileWriter(file, true));
                clearFailure(); // 写文件成功
            } catch (Throwable e2) {
                Logs.errorWithThrowable(TAG, "[ensure writer] failed after rotating", e2);
                try {
                    Logs.debug(TAG, "[ensure writer] from new tmp ...");
                    file = protocol.createTmpFile();
                    writer = new BufferedWriter(new FileWriter(file, true));
                    clearFailure(); // 写文件成功
                } catch (Throwable e3) {
                    Logs.errorWithThrowable(TAG, "[ensure writer] still failed from new tmp", e3);
                    markFailure();
                    writer = null;
                    file = null;
                }
            }
        }
    }

    /**
     * event is stored in local file. \u001F is separation character string
     */
    private static String serialize(Iterator<Event> events) {
        // Null events and events whose JSON is null are skipped; every record is followed by the
        // separator, so a non-empty result ends with it.
        StringBuilder sb = new StringBuilder();
        while (events.hasNext()) {
            Event event = events.next();
            if (event != null) {
                JSONObject jsonObj = Events.toJson(event);
                if (jsonObj != null) {
                    sb.append(jsonObj.toString()).append(Constants.Sinks.SEPARATOR);
                }
            }
        }
        return sb.toString();
    }

    void sink(Iterator<Event> events, SinkProtocols.Level level) {
        // Reopening is tried only once 30 seconds have passed since the last failure; e.g. after a
        // failure at t, a sink at t+10 s broadcasts its batch as failed, while one at t+31 s runs
        // ensureWriter again.
        if (writer == null && canRetry()) { // 重试一次
            ensureWriter();
        }

        String serialized = serialize(events);
        if (serialized == null || serialized.length() <= 0) {
            Logs.error(TAG, "events content is empty, skip sinking to storage");
            return;
        }
        // With no writer the batch goes out as a failure broadcast instead of being written.
        if (writer == null) {
            SinkNotifies.notifySinkFailure(context, serialized);
            return;
        }

        if (serialized.length() > 0) {
            // Prioritized protocols start with rotation requested, so their file is rotated after
            // every batch.
            boolean rotate = SinkProtocols.isPrioritized(protocol.getLevel());
            try {
                writer.write(serialized);
                writer.flush();
                // Counts String length in chars, not encoded bytes; e.g. a 300-character batch
                // adds 300.
                bytesWritten += serialized.length();
            } catch (IOException e) {
                Logs.errorWithThrowable(TAG, "writing to tmp sink file failed", e);
                SinkNotifies.notifySinkFailure(context, serialized);
                rotate = true;
            }
            long interval = configSupplier.get().getRetryIntervalMs();
            // A millisecond timestamp is read from the last underscore-separated part of the name,
            // e.g. x_5000 gives 5000; that part must be numeric or parseLong throws, and a name
            // without an underscore leaves fileAt at 0, so the age check rotates.
            String[] nameParts = file.getName().split("_");
            long fileAt = 0;
            if (nameParts != null && nameParts.length > 1){
                fileAt = Long.parseLong(nameParts[nameParts.length - 1]);
            }

            long fileAge = System.currentTimeMillis() - fileAt;

            /*
             * 轮转临时文件条件：
             * 1. 写入异常
             * 2. 临时文件已达到重试周期（单位：byte）
             * 3. 自本次待写入文件以来，已达重试周期（单位：byte）
             * 4. 自本次待写入文件以来，已达5分钟（单位：ms）
             */
            if (rotate || file.length() >= interval || bytesWritten >= interval || fileAge >= 5 * 60 * 1000) {
                rotateTmpFile();
                // The broadcast carries the level passed by the caller, not protocol.getLevel().
                SinkNotifies.notifySinkRefreshed(context, level);
            }
        }
    }

    private boolean canRetry() {
        return System.currentTimeMillis() - lastFailureTime >= 30 * 1000;
    }

    private void clearFailure() {
        lastFailureTime = Long.MAX_VALUE;
    }

    private void markFailure() {
        lastFailureTime = System.currentTimeMillis();
    }
}
