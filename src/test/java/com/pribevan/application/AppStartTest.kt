/*
 * Runs the app under Robolectric against a stub server that each test starts first, and follows
 * four start-up paths from end to end: sign-in through the login route, an API call made through
 * the service factory with a callback, a request made in a network coroutine scope, and analytics
 * events reaching the stub log server. Answers, requests and uploads finish off the test's own
 * flow, so each check polls with Await.until and asserts on its result. Sign-in carries over to
 * later calls in the same test, so the order of steps inside a test matters.
 */
package com.pribevan.application

import android.util.ArrayMap
import com.core.network.callback.ApiCallback
import com.drake.net.Get
import com.drake.net.utils.scopeNet
import com.melnefen.jxttn.djh.activity.topicircles.CircleDetailMainActivity
import com.melnefen.jxttn.djh.activity.topicircles.CircleDetailMainActivity.Companion.startCircleDetail
import com.pribevan.main.MainActivity
import com.pribevan.mvp.Api
import com.pribevan.mvp.bean.PersonalDetailResponse
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.basebean.RT
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.pribevan.xsb_statistics.report.leaveOrComeIn
import com.zjrb.passport.util.SharedPreferencesUtil
import news.shuwen.analytics.AnalyticsTestSupport
import news.shuwen.analytics.AppSession
import news.shuwen.analytics.Constants
import news.shuwen.analytics.SHWAnalytics
import news.shuwen.analytics.report.ReportJobService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import testsupport.Await
import testsupport.SignIn

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * A getter, not a stored value, so each use asks XSBCoreApplication for its current instance.
     */
    private val app get() = XSBCoreApplication.getInstance()

    @Before
    fun startServer() {
        // The analytics test below calls start() again just to get its log server.
        StubServer.start()
    }

    @Test
    fun theLoginRouteSignsTheStandInAccountIn() {
        // The account checks go through this instance, so a different application class fails here
        // first.
        assertTrue(app is NewsApplication)
        SignIn.throughLoginRoute()
        // The id must match the account the stub server hands back for this sign-in.
        assertEquals(1001, app.account.id)
    }

    @Test
    fun anApiCallHandsBackTheParsedAnswerOrTheError() {
        // One list collects both outcomes: the unwrapped payload on success or the integer code on
        // error.
        val answers = mutableListOf<Any>()
        val callback = object : ApiCallback<RT<PersonalDetailResponse>> {
            override fun onSuccess(data: RT<PersonalDetailResponse>) {
                answers += data.data
            }

            override fun onError(errorMsg: String, errorCode: Int) {
                answers += errorCode
            }

            override fun onCancel() {}
        }
        // exe() returns before the answer comes, hence the poll that follows.
        CreateTaskFactory.createService(Api::class.java).userInfo.setCallback(callback).exe()
        assertTrue(Await.until { answers.isNotEmpty() })
        // Signed out, the stub answers 401 through onError; removeAt empties the list so that the
        // next poll waits for the second answer instead of passing at once.
        assertEquals("signed out", 401, answers.removeAt(0))

        SignIn.throughLoginRoute()
        CreateTaskFactory.createService(Api::class.java).userInfo.setCallback(callback).exe()
        assertTrue(Await.until { answers.isNotEmpty() })
        // Once signed in, the same request succeeds and onSuccess stores RT's data, whose
        // nick_name is checked.
        assertEquals("读者", (answers[0] as PersonalDetailResponse).nick_name)
    }

    @Test
    fun aNetRequestHandsBackTheParsedAnswerAndShowsARefusal() {
        var profile: PersonalDetailResponse? = null
        // scopeNet returns at once and the block finishes later, so profile is polled for rather
        // than read straight away.
        scopeNet { profile = Get<PersonalDetailResponse>("/users/1002").await() }
        assertTrue(Await.until { profile != null })
        assertEquals("编辑", profile!!.nick_name)

        // An unknown user id makes the request fail; no result is read, and the test expects the
        // failure to come out as a toast.
        scopeNet { Get<PersonalDetailResponse>("/users/999").await() }
        assertTrue(Await.until { ShadowToast.getTextOfLatestToast() != null })
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun theLauncherStartsAnalyticsAndAVisitReachesTheLogServer() {
        // Reset before the launcher starts, so the events awaited belong to this test.
        AnalyticsTestSupport.reset()
        // use closes the controller after the block, even when an assertion fails.
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            assertEquals("pengze.jxtvcn.jxntv", AppSession.cityData.appId)
            // Records a comeIn visit for target 42; it reaches the log server later and
            // asynchronously.
            controller.get().leaveOrComeIn("42", "https://news.example/42.html", false)
            // Matches on the payload, a custom comeIn event whose eargs carry targetId 42, not
            // just on any event.
            AnalyticsTestSupport.awaitServer { event ->
                AnalyticsTestSupport.serverCustom("comeIn").test(event) &&
                    event.getAsJsonObject("eargs").get("targetId").asString == "42"
            }
            // the start is done once the tenant list is taken; its answer must not reach a later test with no screen
            assertTrue(Await.until { SharedPreferencesUtil.b().d("tenant_list_cache") != null })
        }
    }

    @Test
    fun theAnalyticsCountTheLauncherFromItsCreateToItsDestroy() {
        // Reset before the launcher starts, so the process create counted below belongs to this
        // launcher.
        AnalyticsTestSupport.reset()
        // seen marks how many events earlier tests left on the shared log server, so events() only
        // looks at this test's uploads.
        val server = StubServer.start().logServer()
        val seen = server.events().size
        // Skips the first seen events and keeps only the given event id; with 5 old events and 3
        // new ones, only the 3 new are filtered.
        fun events(id: Int) = server.events().drop(seen).filter { it.get("eid").asInt == id }
        val launcher = Robolectric.buildActivity(MainActivity::class.java).setup()
        // a page event takes the screen on top as its curPage
        val page = ArrayMap<String, String>()
        // recordPageWithParams fills curPage into the map it is given, which shows which screen
        // the SDK takes as the top one.
        SHWAnalytics.recordPageWithParams("launcherPage", page)
        assertEquals("MainActivity", page["curPage"])
        assertTrue(Await.until { events(Constants.EventId.PROCESS_CREATE).isNotEmpty() })

        // Robolectric only records the started intent; the next line builds that activity and runs
        // it through its whole life, so a second screen comes and goes inside the session.
        launcher.get().startCircleDetail(301)
        Robolectric.buildActivity(CircleDetailMainActivity::class.java, shadowOf(launcher.get()).nextStartedActivity)
            .setup().pause().stop().destroy()
        launcher.get().leaveOrComeIn("42", "https://news.example/42.html", false)
        // once this reaches the server, so has what was recorded before it
        assertTrue(Await.until { events(Constants.EventId.CUSTOM).any { it.getAsJsonObject("eargs").get("targetId")?.asString == "42" } })
        // Still exactly one process create, and no process destroy yet, after a second screen has
        // opened and closed while the launcher lives.
        assertEquals(1, events(Constants.EventId.PROCESS_CREATE).size)
        assertTrue(events(Constants.EventId.PROCESS_DESTROY).isEmpty())

        // Destroying the last screen ends the counted session.
        launcher.pause().stop().destroy()
        // in the background, the job that the SDK scheduled uploads
        val job = Robolectric.buildService(ReportJobService::class.java).create().get()
        // onStartJob runs again on each poll until an upload carries the process destroy event.
        assertTrue(Await.until { job.onStartJob(null); events(Constants.EventId.PROCESS_DESTROY).isNotEmpty() })
        // The upload after the destroy must not add a second process create.
        assertEquals(1, events(Constants.EventId.PROCESS_CREATE).size)
    }
}
