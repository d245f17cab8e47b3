package news.shuwen.analytics;

import android.app.Application;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK is set up once a process; Robolectric gives each test a new Application. This starts it
 * afresh on the test's Application and reads back what it wrote.
 */
final class AnalyticsTestSupport {
    private AnalyticsTestSupport() {
    }

    /** Every event is written and its file made a bullet at once. */
    static SHWAnalyticsConfig.Builder eagerConfig() {
        return new SHWAnalyticsConfig.Builder().setMaxEventCount(1).setRetryIntervalMs(1).setGeoEnabled(false);
    }

    static Application initFresh(SHWAnalyticsConfig config) throws Exception {
        setStatic(SHWAnalytics.class, "initState", 0);
        setStatic(SinkProtocols.class, "protocols", null);
        Application app = RuntimeEnvironment.getApplication();
        SHWAnalytics.initWithConfig(app, config);
        return app;
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** The events in all bullet files, read as the uploader reads them. */
    static List<JSONObject> bulletEvents() throws Exception {
        List<JSONObject> events = new ArrayList<>();
        for (SinkProtocols.ISinkProtocol protocol : SinkProtocols.getProtocols().values()) {
            for (File file : protocol.listBulletFiles()) {
                for (String line : FileUtils.readFileToString(file, StandardCharsets.UTF_8).split("\u001F")) {
                    if (!line.isEmpty()) events.add(new JSONObject(line));
                }
            }
        }
        return events;
    }

    /** Waits up to 10 s for the background sink threads to write an event that matches. */
    static List<JSONObject> awaitEvent(Predicate<JSONObject> wanted) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            List<JSONObject> events = bulletEvents();
            if (events.stream().anyMatch(wanted) || System.currentTimeMillis() > end) return events;
            Thread.sleep(50);
        }
    }

    static Predicate<JSONObject> eid(int id) {
        return e -> e.optInt("eid") == id;
    }

    static Predicate<JSONObject> custom(String key) {
        return e -> e.optInt("eid") == Constants.EventId.CUSTOM && key.equals(e.optString("ekey"));
    }
}
