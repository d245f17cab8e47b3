/*
 * Checks that events recorded through SHWAnalytics reach StubServer's log server by several upload
 * paths: the foreground loop, the background job, an on-demand prioritized upload, the report
 * service, emergency reports and sink failures. It also checks how a rejected file and a
 * rate-limited upload are handled. setUp starts the server and re-initialises the SDK on the
 * test's Application, using the eager config and the app's city data; a test that needs other
 * intervals calls init again. Most tests first wait for an event to reach a bullet file and then
 * for the server to keep it.
 */
package news.shuwen.analytics;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.os.Process;

import news.shuwen.analytics.report.ReportFacade;
import news.shuwen.analytics.report.ReportIntentService;
import news.shuwen.analytics.report.ReportJobService;
import news.shuwen.analytics.report.ReportState;
import news.shuwen.analytics.report.net.ReportProcessor;
import news.shuwen.analytics.sink.SinkNotifies;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import stubserver.LogServer;
import stubserver.StubServer;

import static android.os.Looper.getMainLooper;
import static news.shuwen.analytics.AnalyticsTestSupport.await;
import static news.shuwen.analytics.AnalyticsTestSupport.awaitEvent;
import static news.shuwen.analytics.AnalyticsTestSupport.awaitServer;
import static news.shuwen.analytics.AnalyticsTestSupport.bulletEvents;
import static news.shuwen.analytics.AnalyticsTestSupport.custom;
import static news.shuwen.analytics.AnalyticsTestSupport.serverCustom;
import static news.shuwen.analytics.AnalyticsTestSupport.serverEid;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recorded events reach stubs/server's log server through each of the SDK's upload starts. */
@RunWith(RobolectricTestRunner.class)
public class ReportUploadTest {
    private Application app;
    /**
     * Kept so that ReportFacade's config supplier returns the same config the SDK was started
     * with.
     */
    private SHWAnalyticsConfig config;

    @Before
    public void setUp() throws Exception {
        // the foreground loop, where one runs, waits 10 minutes between uploads
        init(AnalyticsTestSupport.eagerConfig().setReportIntervalMs(1).setSinkIntervalMs(600_000).build());
    }

    private void init(SHWAnalyticsConfig config) throws Exception {
        StubServer.start();
        this.config = config;
        // initFresh clears the SDK's static state first, so a second init within one test starts
        // from scratch.
        app = AnalyticsTestSupport.initFresh(config);
        // The key fetch relies on this city data; clearing it later makes that fetch fail on
        // purpose.
        AnalyticsTestSupport.useShippedCityData(app);
    }

    /** The prioritized events of going to the foreground or background went out with their own upload. */
    private void awaitUploadsSettled(int eventId) throws Exception {
        awaitServer(serverEid(eventId));
        // Waiting for UPLOAD_FINISHED makes the test's own upload start from an idle state rather
        // than join one already running.
        await(() -> ReportState.getInstance().getState() == ReportState.State.UPLOAD_FINISHED);
    }

    @Test
    public void theForegroundLoopUploadsEventsAndDeletesTheirFiles() throws Exception {
        // A 200 ms sink interval lets the foreground loop run several times within the wait.
        init(AnalyticsTestSupport.eagerConfig().setReportIntervalMs(1).setSinkIntervalMs(200).build());
        try (ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup()) {
            awaitUploadsSettled(Constants.EventId.DEVICE_INFO);
            SHWAnalytics.recordFlaggedEvent("while-open", null, false);
            awaitEvent(custom("while-open"));

            awaitServer(serverCustom("while-open"));
            // The event's file is deleted only after the server has kept it, so its absence
            // follows the awaitServer above.
            assertTrue("the file is deleted once kept",
                    await(() -> bulletEvents().stream().noneMatch(custom("while-open"))));
            controller.pause().stop();
        }
    }

    @Test
    public void goingToTheBackgroundSchedulesTheJobThatUploads() throws Exception {
        try (ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup()) {
            controller.pause().stop();
        }
        // Job id 1000 is the upload job that going to the background schedules.
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(1000);
        assertEquals(ReportJobService.class.getName(), job.getService().getClassName());
        awaitUploadsSettled(Constants.EventId.APP_STOP);
        SHWAnalytics.recordFlaggedEvent("in-background", null, false);
        awaitEvent(custom("in-background"));

        // the job runs on until its upload has returned, then ends
        ReportJobService service = Robolectric.buildService(ReportJobService.class).create().get();
        // Passing null params works here; true means the job keeps running after onStartJob
        // returns.
        assertTrue(service.onStartJob(null));
        awaitServer(serverCustom("in-background"));
        // The job finishes itself only after its upload has returned.
        assertTrue(await(() -> shadowOf(service).getIsJobFinished()));
    }

    @Test
    public void aPrioritizedEventIsUploadedOnDemand() throws Exception {
        // true marks the event as prioritized, which triggers an upload without any lifecycle
        // change.
        SHWAnalytics.recordSimpleEvent("urgent", true);
        awaitServer(serverCustom("urgent"));
    }

    @Test
    public void theReportServiceUploadsWhenStarted() throws Exception {
        SHWAnalytics.recordFlaggedEvent("left-behind", null, false);
        awaitEvent(custom("left-behind"));

        ReportIntentService.startReport(app);
        // Robolectric only records the start, so the service is built below from the recorded
        // intent.
        Intent started = shadowOf(app).getNextStartedService();
        // a second start before the first is handled: the service stops only after the second
        ReportIntentService service = Robolectric.buildService(ReportIntentService.class, started).create()
                .startCommand(0, 1).startCommand(0, 2).get();
        awaitServer(serverCustom("left-behind"));
        // Stopping with start id 2 shows that the first start did not end the service early.
        assertTrue(await(() -> shadowOf(service).getStopSelfId() == 2));
    }

    @Test
    public void emergencyReportsGoOutAndCallBackOnlyOnFailure() throws Exception {
        // a key the server never issued: refused (101), a new one fetched and the report sent again
        app.getSharedPreferences("news_zyanalytics", 0).edit().putString("aes_key", "0123456789abcdef").commit();
        ReportFacade facade = new ReportFacade(app, () -> config);
        AtomicBoolean failed = new AtomicBoolean();
        // 9001 is sent with a failure callback and 9002 without one; both must arrive, and the
        // callback must not fire.
        facade.reportEmergencyWithCallback(app, "{\"eid\":9001}", () -> failed.set(true));
        facade.reportEmergency(app, "{\"eid\":9002}");
        awaitServer(serverEid(9001));
        awaitServer(serverEid(9002));
        assertFalse(failed.get());

        AppSession.cityData = null; // no app to fetch a key for
        // With no city data and no stored key, no key can be had, so the callback must fire within
        // 10 s.
        app.getSharedPreferences("news_zyanalytics", 0).edit().clear().commit();
        CountDownLatch onFailure = new CountDownLatch(1);
        facade.reportEmergencyWithCallback(app, "{\"eid\":9003}", onFailure::countDown);
        assertTrue(onFailure.await(10, TimeUnit.SECONDS));
    }

    @Test
    public void aSinkFailureGoesOutAsAnEmergencyReport() throws Exception {
        // The payload ends with the same separator the bullet files use between events.
        SinkNotifies.notifySinkFailure(app, "{\"eid\":9101}\u001F");
        awaitServer(serverEid(9101));
        // A sink failure also produces a CHANNEL_BROKEN event of its own.
        awaitServer(serverEid(Constants.EventId.CHANNEL_BROKEN));
    }

    @Test
    public void aFileTheServerRejectsIsDeletedAtItsTenthFailure() throws Exception {
        File dir = SinkProtocols.getProtocols().get(SinkProtocols.Level.NORMAL).getDirectory();
        // The file name follows the NORMAL level's bullet pattern with this process id and the
        // current time, so the processor picks it up.
        File rejected = new File(dir, "bullet_NORMAL_" + Process.myPid() + "_" + System.currentTimeMillis());
        // The content is not JSON, so each upload of this file fails.
        FileUtils.write(rejected, "not an event\u001F", StandardCharsets.UTF_8);
        ReportProcessor processor = new ReportProcessor(app);
        // The file must still exist before each of failures 1 to 10 and be gone after the tenth.
        for (int failure = 1; failure <= 10; failure++) {
            assertTrue("still there before failure " + failure, rejected.exists());
            processor.upload(false);
            // Runs any main-looper work the upload posted before the next pass.
            shadowOf(getMainLooper()).idle();
        }
        assertFalse(rejected.exists());
    }

    @Test
    public void aRateLimitedUploadReschedulesTheJob() throws Exception {
        LogServer server = StubServer.start().logServer();
        SHWAnalytics.recordFlaggedEvent("limited", null, false);
        awaitEvent(custom("limited"));
        // Zero requests allowed per 60 s window; the finally block restores 600, because the
        // server is shared with later tests.
        server.setRateLimit(0, 60_000);
        try {
            new ReportProcessor(app).upload(false);
            shadowOf(getMainLooper()).idle();
        } finally {
            server.setRateLimit(600, 60_000);
        }
        assertNotNull("rescheduled", app.getSystemService(JobScheduler.class).getPendingJob(1000));
        assertTrue("kept for later", bulletEvents().stream().anyMatch(custom("limited")));
        // Nothing reached the server, the event is still in its bullet file, and the job is
        // scheduled again.
        assertTrue(server.events().stream().noneMatch(serverCustom("limited")));
    }
}
