package news.shuwen.analytics;

import android.app.Application;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import news.shuwen.analytics.report.ReportState;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import stubserver.LogServer;
import testsupport.Await;
import stubserver.StubServer;

import static org.junit.Assert.assertTrue;

/**
 * The SDK is set up once a process; Robolectric gives each test a new Application. This starts it
 * afresh on the test's Application and reads back what it wrote.
 */
public final class AnalyticsTestSupport {
    private AnalyticsTestSupport() {
    }

    /** Every event is written and its file made a bullet at once. */
    static SHWAnalyticsConfig.Builder eagerConfig() {
        return new SHWAnalyticsConfig.Builder().setMaxEventCount(1).setRetryIntervalMs(1).setGeoEnabled(false)
                .setHost("dot.wts.xinwen.cn");
    }

    static Application initFresh(SHWAnalyticsConfig config) throws Exception {
        reset();
        Application app = RuntimeEnvironment.getApplication();
        SHWAnalytics.initWithConfig(app, config);
        return app;
    }

    /** Makes the SDK not set up, as in a new process. */
    public static void reset() throws Exception {
        setStatic(SHWAnalytics.class, "initState", 0);
        setStatic(SinkProtocols.class, "protocols", null);
        setStatic(LocalBroadcastManager.class, "mInstance", null);
        ReportState.getInstance().setState(ReportState.State.UPLOAD_FINISHED);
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
                String text;
                try {
                    text = FileUtils.readFileToString(file, StandardCharsets.UTF_8);
                } catch (java.nio.file.NoSuchFileException uploaded) {
                    continue; // the uploader took it meanwhile
                }
                for (String line : text.split("\u001F")) {
                    if (!line.isEmpty()) events.add(new JSONObject(line));
                }
            }
        }
        return events;
    }

    /** Waits up to 10 s for the background sink threads to write an event that matches. */
    static List<JSONObject> awaitEvent(Predicate<JSONObject> wanted) throws Exception {
        await(() -> bulletEvents().stream().anyMatch(wanted));
        return bulletEvents();
    }

    /** The app's own analytics entry (asset report_name.json), as the app sets it. */
    static void useShippedCityData(Application app) throws Exception {
        try (Reader reader = new InputStreamReader(app.getAssets().open("report_name.json"), StandardCharsets.UTF_8)) {
            AppSession.cityData = new Gson().fromJson(reader, ReportCityData[].class)[0];
        }
    }

    /** Waits up to 10 s for the log server to keep an event that matches. */
    public static List<JsonObject> awaitServer(Predicate<JsonObject> wanted) throws Exception {
        LogServer server = StubServer.start().logServer();
        assertTrue("the log server keeps the event", await(() -> server.events().stream().anyMatch(wanted)));
        return server.events();
    }

    static boolean await(Await.Condition condition) throws Exception {
        return Await.until(condition);
    }

    static Predicate<JsonObject> serverEid(int id) {
        return e -> e.get("eid").getAsInt() == id;
    }

    public static Predicate<JsonObject> serverCustom(String key) {
        return e -> serverEid(Constants.EventId.CUSTOM).test(e) && e.has("ekey") && key.equals(e.get("ekey").getAsString());
    }

    static Predicate<JSONObject> eid(int id) {
        return e -> e.optInt("eid") == id;
    }

    static Predicate<JSONObject> custom(String key) {
        return e -> e.optInt("eid") == Constants.EventId.CUSTOM && key.equals(e.optString("ekey"));
    }
}
