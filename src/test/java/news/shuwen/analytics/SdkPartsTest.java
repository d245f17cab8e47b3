/*
 * Covers the SHWWebView JavaScript bridge and its URL handling, location recording, and the device
 * id file. The bridge test starts the server and the SDK with a short sink interval, so web events
 * reach the log server. The location test grants permissions and sets a fix before initFresh, so
 * the SDK finds a last known fix when it starts. The URL and device id tests do not start the SDK
 * or the server.
 */
package news.shuwen.analytics;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.webkit.WebViewClient;

import org.apache.commons.io.FileUtils;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

import static news.shuwen.analytics.AnalyticsTestSupport.awaitEvent;
import static news.shuwen.analytics.AnalyticsTestSupport.awaitServer;
import static news.shuwen.analytics.AnalyticsTestSupport.serverEid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web view's bridge and links, location fixes and the device id. */
@RunWith(RobolectricTestRunner.class)
public class SdkPartsTest {

    @Test
    public void thePageBridgeRecordsWebEventsThatReachTheServer() throws Exception {
        StubServer.start();
        Application app = AnalyticsTestSupport.initFresh(AnalyticsTestSupport.eagerConfig()
                .setReportIntervalMs(1).setSinkIntervalMs(200).build());
        AnalyticsTestSupport.useShippedCityData(app);
        try (ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup()) {
            SHWWebView view = new SHWWebView(controller.get());
            // The bridge is looked up under the name it is registered with, and its record method
            // is called by reflection; setAccessible lets that call go through even when the
            // bridge class is not public.
            Object bridge = shadowOf(view).getJavascriptInterface("news_shw_analytics");
            Method record = bridge.getClass().getMethod("record", String.class);
            record.setAccessible(true);
            record.invoke(bridge, "{\"action\":\"vote\"}");
            // Text that is not JSON should come out as an EXCEPTION event rather than an H5 event.
            record.invoke(bridge, "not json");

            awaitServer(e -> e.get("eid").getAsInt() == Constants.EventId.H5_EVENT
                    && e.getAsJsonObject("eargs").toString().contains("vote"));
            awaitServer(serverEid(Constants.EventId.EXCEPTION));
            controller.pause().stop();
        }
    }

    @Test
    public void allowedHostsLoadInTheViewAndOthersOpenOutside() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SHWWebView view = new SHWWebView(activity);
        // Patterns are regular expressions matched against the host; this one allows any
        // subdomain.
        view.setAllowedHostPatterns(Collections.singletonList(".*\\.newsportal\\.example"));
        WebViewClient client = shadowOf(view).getWebViewClient();

        // false means the view loads the URL itself, which is why it becomes the last loaded URL.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://api.newsportal.example/page"));
        assertEquals("https://api.newsportal.example/page", shadowOf(view).getLastLoadedUrl());

        // true means the view does not load the URL; it opens it outside with an ACTION_VIEW
        // intent.
        assertTrue(client.shouldOverrideUrlLoading(view, "https://elsewhere.example/page"));
        Intent external = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals(Uri.parse("https://elsewhere.example/page"), external.getData());

        // a link that no installed app opens is left unopened
        shadowOf(activity.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(view, "https://elsewhere.example/other"));
    }

    @Test
    public void theLastKnownFixAndPassiveUpdatesAreRecorded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = app.getSystemService(LocationManager.class);
        // A fix set before initFresh becomes the last known GPS fix that the SDK reads at start.
        shadowOf(locations).simulateLocation(fix(LocationManager.GPS_PROVIDER, 28.68, 115.89));
        AnalyticsTestSupport.initFresh(AnalyticsTestSupport.eagerConfig().setGeoEnabled(true).build());

        try (ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup()) {
            awaitEvent(provider(LocationManager.GPS_PROVIDER));
            // A later network fix arriving while the activity is open is recorded as a passive
            // update.
            shadowOf(locations).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 28.70, 115.90));
            List<JSONObject> events = awaitEvent(provider(LocationManager.NETWORK_PROVIDER));
            assertTrue(events.stream().anyMatch(provider(LocationManager.NETWORK_PROVIDER)));
            controller.pause().stop();
        }
    }

    private static Location fix(String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Accuracy and the current time make the fix look fresh.
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    private static java.util.function.Predicate<JSONObject> provider(String name) {
        return e -> e.optInt("eid") == Constants.EventId.LOCATION
                && name.equals(e.optJSONObject("eargs").optString(Constants.EventKey.LOC_PROVIDER));
    }

    @Test
    public void theDeviceIdIsMadeOnceAndKeptInFiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The first call creates the id and writes it to the file checked below.
        String id = SHWAnalytics.getUniqueId(app);
        assertFalse(id.isEmpty());
        File kept = new File(app.getFilesDir(), "news_zy_unique_id.bin");
        assertEquals(id, FileUtils.readFileToString(kept, StandardCharsets.UTF_8));

        FileUtils.write(kept, "kept-id", StandardCharsets.UTF_8);
        // After the file is overwritten, the id returned is the file's content, so it is read from
        // the file.
        assertEquals("read from the file", "kept-id", SHWAnalytics.getUniqueId(app));
    }
}
