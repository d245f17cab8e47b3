/*
 * Robolectric tests of the channel feed shown on `MainActivity` against the StubServer. Rows are
 * read from the adapter behind the first `recycler_view` in the activity, and `awaitRows` polls
 * until that adapter holds an exact count. The tests cover the row types and exposure reports,
 * load-more and pull-to-refresh (including a failed request), an ad tap, blocking a user, the
 * dynamic tab signed out and signed in, and the search icon. Failures are set on the stub with
 * `setFailing` and cleared with an empty pattern in `finally`, so later steps and tests get normal
 * answers.
 */
package com.melnefen.jxttn.djh.fragment

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.melnefen.jxttn.attendance.utils.UserUtils
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.activity.search.UserSearchFollowActivity
import com.melnefen.jxttn.djh.adapter.DjhChanelAdapter
import com.melnefen.jxttn.newsdetail.SharedPreferencesUtil
import com.melnefen.jxttn.view.banner.AdvertListImageBanner
import com.pribevan.main.MainActivity
import me.jingbin.library.ByRecyclerView
import me.jingbin.library.adapter.BaseByViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import testsupport.Await
import testsupport.SignIn
import java.io.ByteArrayOutputStream
import java.io.PrintStream

@RunWith(RobolectricTestRunner::class)
class ChannelFeedTest {
    @Before
    fun startServer() {
        StubServer.start()
    }

    /**
     * `findViewById` returns the first `recycler_view` in the hierarchy, which is the feed on the
     * tab that is showing.
     */
    private fun Activity.list(): ByRecyclerView = findViewById(R.id.recycler_view)

    private fun Activity.rows(): DjhChanelAdapter? = list().rows()

    /** The feed's own adapter, from the rows on screen, once it has rows. */
    private fun ByRecyclerView.rows(): DjhChanelAdapter? {
        // The adapter comes from the first child with a `BaseByViewHolder`; the result is null
        // before any row is bound.
        for (i in 0 until childCount) {
            val holder = getChildViewHolder(getChildAt(i))
            if (holder is BaseByViewHolder<*>) return holder.bindingAdapter as DjhChanelAdapter
        }
        return null
    }

    private fun Activity.awaitRows(count: Int): DjhChanelAdapter {
        // The exact count is required, so this also waits out rows that are still being added or
        // removed.
        assertTrue("$count rows", Await.until { rows()?.itemCount == count })
        return rows()!!
    }

    @Test
    fun theLauncherShowsTheFeedsRowsOfEveryKindAndReportsThoseSeen() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val rows = controller.get().awaitRows(20)
            // The first page of 20 rows must cover nine different view types.
            assertEquals(9, (0 until rows.itemCount).map { rows.getItemViewType(it) }.toSet().size)
            // The stub records the exposure reports the feed sends for rows it has shown.
            assertTrue(Await.until { StubServer.start().appApi().djh().exposures().isNotEmpty() })
        }
    }

    @Test
    fun loadMoreAddsTheNextPageAndPullToRefreshStartsAgain() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            activity.awaitRows(20)
            // a request that fails leaves the rows, stops the spinner, and its page is asked again
            val api = StubServer.start().appApi()
            // The pattern is a method and a path regex; `.*` makes every page of the recommended
            // feed fail.
            api.setFailing("GET /api/fusion/channels/recommend/.*")
            try {
                // Setting refreshing by hand starts a refresh; it must stop even though its
                // request fails.
                activity.list().isRefreshing = true
                assertTrue(Await.until { !activity.list().isRefreshing })
                // Only requests made after this count are examined, so the load-more request is
                // told apart from the earlier ones.
                val asked = api.asked().size
                activity.list().scrollBy(0, 100_000)
                assertTrue(Await.until { api.asked().drop(asked).any { it.contains("/channels/recommend/") } })
            } finally {
                api.setFailing("")
            }
            // Each poll scrolls up a little and back to the end to trigger load-more again, until
            // the next page brings at least 30 rows.
            assertTrue(Await.until { activity.list().run { scrollBy(0, -10); scrollBy(0, 100_000) }; (activity.rows()?.itemCount ?: 0) >= 30 })
            activity.list().isRefreshing = true
            // A refresh must start again from the first page of exactly 20 rows.
            activity.awaitRows(20)
            assertTrue(Await.until { !activity.list().isRefreshing })
        }
    }

    @Test
    fun tappingANewsAdOpensTheNewsDetailRouteWithItsId() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            activity.awaitRows(20)
            val banner = activity.findViewById<AdvertListImageBanner>(R.id.advert_list_banner_id)
            // The banner page on screen is the one with no horizontal offset and a click listener.
            val page = (0 until banner.childCount).map { banner.getChildAt(it) }.first { it.translationX == 0f && it.hasOnClickListeners() }
            page.performClick()
            val opened: Intent = shadowOf(activity).nextStartedActivity
            assertEquals(Uri.parse(activity.getString(R.string.djh_news_details)), opened.data)
            assertEquals(5101, opened.getIntExtra("id", 0))
        }
    }

    @Test
    fun blockingAUserTakesTheirRowsOutOfTheFeed() {
        // Blocking needs an account, so the test signs in before the feed loads.
        SignIn.throughLoginRoute()
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val rows = controller.get().awaitRows(20)
            // The rows by user 2002 are counted first, so the wait below expects exactly that many
            // fewer.
            val before = (0 until rows.itemCount).count { rows.getItemData(it).user?.id == 2002 }
            assertTrue(before > 0)
            // The request is logged without its body, which only Net's debug prints.
            val log = ByteArrayOutputStream()
            val out = System.out
            // System.out is pointed at a buffer, with auto-flush, to catch the request log.
            System.setOut(PrintStream(log, true))
            try {
                UserUtils.blackUser(2002)
                controller.get().awaitRows(20 - before)
            } finally {
                // The real stream is restored in `finally`, even when the wait fails.
                System.setOut(out)
            }
            assertTrue(log.toString().contains("/users/black"))
            assertFalse(log.toString().contains("objectId"))
            // The adapter fetched before blocking is the same object, and it now holds no rows by
            // user 2002.
            assertTrue((0 until rows.itemCount).none { rows.getItemData(it).user?.id == 2002 })
        }
    }

    @Test
    fun theDynamicTabIsEmptySignedOutAndShowsTheFollowedUsersPostsSignedIn() {
        val server = StubServer.start().appApi()
        // The request count is taken before the activity starts, so every dynamic-feed request
        // this test causes is seen.
        val asked = server.asked().size
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            activity.findViewById<ViewGroup>(R.id.tablayout).getChildAt(1).performClick()
            assertEquals(1, activity.findViewById<ViewPager>(R.id.tabviewpager).currentItem)
            // The dynamic tab is the fragment whose "param" argument is "dynamic".
            val dynamic = activity.supportFragmentManager.fragments.first { it.arguments?.getString("param") == "dynamic" }.requireView()
            val noFollows = dynamic.findViewById<View>(R.id.not_data_root_id)
            val list = dynamic.findViewById<ByRecyclerView>(R.id.recycler_view)
            // Waiting for the feed's rows lets the first loads settle before the empty state is
            // checked.
            assertTrue(Await.until { activity.rows() != null })
            assertTrue(noFollows.isShown && !list.isShown)
            // Signed out, no request for the dynamic feed may be made.
            assertTrue(server.asked().drop(asked).none { it.contains("/channels/dynamic/") })

            SignIn.throughLoginRoute()
            assertTrue(Await.until { (list.rows()?.itemCount ?: 0) > 0 && !noFollows.isShown })
            val rows = list.rows()!!
            // Signed in, every row must come from user 2001 or 2002.
            assertTrue((0 until rows.itemCount).all { rows.getItemData(it).user?.id in setOf(2001, 2002) })
            // the followed users, then 全部关注, which opens the user search
            assertTrue(Await.until { dynamic.findViewById<RecyclerView>(R.id.by_recycle_id)?.childCount == 3 })
            dynamic.findViewById<RecyclerView>(R.id.by_recycle_id).getChildAt(2).performClick()
            assertEquals(UserSearchFollowActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

            // Signing out must bring back the empty state.
            SharedPreferencesUtil.getInstance().loginOut()
            assertTrue(Await.until { noFollows.isShown && !list.isShown })
        }
    }

    @Test
    fun theSearchIconOpensTheDjhSearch() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            controller.get().findViewById<View>(R.id.djhsearch).performClick()
            val opened = shadowOf(controller.get()).nextStartedActivity
            // The started intent is resolved through the package manager, so a route by action or
            // data is matched as well as an explicit one.
            assertEquals(UserSearchFollowActivity::class.java.name, controller.get().packageManager.resolveActivity(opened, 0)!!.activityInfo.name)
        }
    }
}
