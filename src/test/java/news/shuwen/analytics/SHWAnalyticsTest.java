/*
 * Checks that record calls write JSON events into the bullet files, and that starting and stopping
 * an activity records process, session and page events with their durations. Each test restarts
 * the SDK on its own Application with the eager config, so every event goes to a bullet file at
 * once. Results are read from the files, not from a server. Each awaitEvent waits for one event
 * before the whole set is inspected.
 */
package news.shuwen.analytics;

import android.app.Activity;
import android.location.Location;
import android.util.ArrayMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static news.shuwen.analytics.AnalyticsTestSupport.awaitEvent;
import static news.shuwen.analytics.AnalyticsTestSupport.custom;
import static news.shuwen.analytics.AnalyticsTestSupport.eid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SHWAnalyticsTest {

    @Test
    public void recordedEventsLandAsJsonLinesInBulletFiles() throws Exception {
        AnalyticsTestSupport.initFresh(AnalyticsTestSupport.eagerConfig().build());
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("targetId", "42");
        SHWAnalytics.recordFlaggedEvent("share", params, false);
        SHWAnalytics.recordPage("home");
        SHWAnalytics.recordSignIn("wechat", "alice");
        Location fix = new Location("gps");
        fix.setLongitude(115.9);
        fix.setLatitude(28.68);
        SHWAnalytics.recordLocation(fix);
        // An empty key goes on the prioritized channel; the assertion at the end checks it was
        // dropped.
        SHWAnalytics.recordSimpleEvent("", true);
        // on the same prioritized channel after the empty key: once it is written, so is that
        SHWAnalytics.recordThrowable(new IllegalStateException("boom"));

        awaitEvent(custom("share"));
        awaitEvent(custom("home"));
        awaitEvent(eid(Constants.EventId.SIGN_IN));
        awaitEvent(eid(Constants.EventId.LOCATION));
        // The list read after the last wait is used for all the checks below.
        List<JSONObject> events = awaitEvent(eid(Constants.EventId.EXCEPTION));

        JSONObject share = events.stream().filter(custom("share")).findFirst().get();
        assertEquals("42", share.getJSONObject("eargs").getString("targetId"));
        JSONObject location = events.stream().filter(eid(Constants.EventId.LOCATION)).findFirst().get();
        assertEquals("gps", location.getJSONObject("eargs").getString(Constants.EventKey.LOC_PROVIDER));
        // The latitude is stored with six decimals: 28.68 becomes "28.680000".
        assertEquals("28.680000", location.getJSONObject("eargs").getString(Constants.EventKey.LOC_LATITUDE));
        assertTrue(events.stream().anyMatch(eid(Constants.EventId.EXCEPTION)));
        assertFalse("an empty key is dropped",
                events.stream().anyMatch(e -> e.optInt("eid") == Constants.EventId.CUSTOM && e.optString("ekey").isEmpty()));
    }

    @Test
    public void startingAndStoppingAnActivityRecordsTheSessionAndThePage() throws Exception {
        AnalyticsTestSupport.initFresh(AnalyticsTestSupport.eagerConfig().build());
        try (ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup()) {
            controller.pause().stop();
        }

        List<JSONObject> events = null;
        for (int id : new int[]{Constants.EventId.PROCESS_CREATE, Constants.EventId.APP_START,
                Constants.EventId.PAGE_START, Constants.EventId.PAGE_STOP, Constants.EventId.APP_STOP}) {
            // Waiting in this order means the final list was read after APP_STOP appeared, so
            // PAGE_STOP is in it.
            events = awaitEvent(eid(id));
            assertTrue("event " + id, events.stream().anyMatch(eid(id)));
        }
        JSONObject pageStop = events.stream().filter(eid(Constants.EventId.PAGE_STOP)).findFirst().get();
        // The page key is the activity class's simple name.
        assertEquals("Activity", pageStop.getString("ekey"));
        assertTrue("the page's time on screen", pageStop.has("edur"));

        // a screen that opens another of its own class: each one's stop carries its own time
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup().pause();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        first.stop();
        second.pause().stop();
        // Three PAGE_STOP events with durations: one from the first activity above and one each
        // from the two here.
        assertTrue(AnalyticsTestSupport.await(() -> AnalyticsTestSupport.bulletEvents().stream()
                .filter(e -> e.optInt("eid") == Constants.EventId.PAGE_STOP && e.has("edur")).count() == 3));
    }
}
