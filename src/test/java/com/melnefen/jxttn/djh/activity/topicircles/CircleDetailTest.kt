/*
 * Robolectric tests that open the circle detail screen through its route and check it against the
 * StubServer's answers. Each test opens the screen with `open`, which sets up the activity, runs a
 * check block on it and then closes it. The checks wait for asynchronous loads with `Await.until`
 * and tap through `tap`, so that a double-tap guard does not drop the click. The `tab` and `rows`
 * helpers find a ViewPager2 tab's fragment and read the adapter behind its visible rows. The
 * second test opens several fresh instances from one saved launch intent, so each follow or leave
 * must come back from the server on reload.
 */
package com.melnefen.jxttn.djh.activity.topicircles

import android.content.Intent
import android.os.Bundle
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.activity.topicircles.CircleDetailMainActivity.Companion.startCircleDetail
import com.melnefen.jxttn.djh.adapter.DjhChanelAdapter
import com.melnefen.jxttn.djh.fragment.ChannelItemFragment
import com.melnefen.jxttn.djh.fragment.FreelyAllSendDialog
import com.pribevan.mvp.utils.JumpUtils
import me.jingbin.library.ByRecyclerView
import me.jingbin.library.adapter.BaseByViewHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import testsupport.Await
import testsupport.SignIn
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CircleDetailTest {
    @Before
    fun startServer() {
        // The server is started before every test, and tests call `StubServer.start()` again to
        // reach its `appApi()`.
        StubServer.start()
    }

    /** A tab's own adapter, from the rows on screen, once it has rows. */
    private fun ChannelItemFragment.rows(): DjhChanelAdapter? {
        // This returns null while the fragment has no view yet, so a polling caller simply tries
        // again.
        val list = view?.findViewById<ByRecyclerView>(R.id.recycler_view) ?: return null
        // The adapter is taken from the first attached child whose holder is a `BaseByViewHolder`,
        // skipping other holders; `bindingAdapter` is the adapter that bound that holder. The
        // result is null until a row is laid out.
        for (i in 0 until list.childCount) {
            val holder = list.getChildViewHolder(list.getChildAt(i))
            if (holder is BaseByViewHolder<*>) return holder.bindingAdapter as DjhChanelAdapter
        }
        return null
    }

    /**
     * ViewPager2's fragment adapter tags its fragments "f" plus the item id, which by default is
     * the position; the lookup yields null before that tab is created.
     */
    private fun CircleDetailMainActivity.tab(position: Int): ChannelItemFragment? =
        supportFragmentManager.findFragmentByTag("f$position") as ChannelItemFragment?

    /** Taps the view once the double-tap guard lets a tap through. */
    private fun tap(view: View) {
        // Advancing the main looper's clock by one second lets a time-based double-tap guard
        // accept the click; the idle after it runs the work the click posted.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        shadowOf(getMainLooper()).idle()
    }

    private fun open(intent: Intent, check: CircleDetailMainActivity.() -> Unit) {
        // `use` closes the controller after the check, so the activity is torn down even when an
        // assertion in the block fails.
        Robolectric.buildActivity(CircleDetailMainActivity::class.java, intent).setup().use { it.get().check() }
    }

    private fun CircleDetailMainActivity.awaitJoin(button: String, members: String) {
        // The message carries both expected texts, so a timeout names the state that never came.
        assertTrue("$button $members", Await.until {
            binding.addBtId.text.toString() == button && binding.remarkId.text.toString() == members
        })
    }

    @Test
    fun theRouteOpensTheCircleWithItsTwoFeedsAndItsShareAndBackButtons() {
        val app = RuntimeEnvironment.getApplication()
        // The route is fired with circle id 301 and then read back as the next started activity;
        // `resolveActivity` checks that the manifest maps it to the circle screen.
        JumpUtils.activityJump(app, R.string.circle_detail, Bundle().apply { putInt("id", 301) })
        val route = shadowOf(app).nextStartedActivity
        assertEquals(CircleDetailMainActivity::class.java.name, app.packageManager.resolveActivity(route, 0)!!.activityInfo.name)
        open(route) {
            assertTrue(Await.until { binding.titleId.text.toString() == "骑行圈" })
            assertEquals("周末一起骑车，分享路线和装备", binding.remarkTxtId.text.toString())
            assertEquals("128关注", binding.remarkId.text.toString())
            assertTrue(Await.until { binding.userCoverId.drawable != null && binding.faceId.drawable != null })
            assertEquals("最新", binding.freelyUserTabbarId.getTabAt(0)!!.text)
            assertEquals("精选", binding.freelyUserTabbarId.getTabAt(1)!!.text)
            // The first tab ("最新") must reach six rows; selecting the second tab must load its own
            // two rows, the first with id 5003.
            assertTrue(Await.until { tab(0)?.rows()?.itemCount == 6 })
            binding.freelyUserTabbarId.getTabAt(1)!!.select()
            assertTrue(Await.until { tab(1)?.rows()?.itemCount == 2 })
            assertEquals(5003, tab(1)!!.rows()!!.getItemData(0).id)

            // Share starts a chooser whose wrapped intent carries the circle name, a space and the
            // circle's link.
            tap(binding.appTitleRightRoot)
            val shared = shadowOf(this).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, shared.action)
            assertEquals("骑行圈 https://news.example/circles/301",
                shared.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
            tap(binding.back)
            assertTrue(isFinishing)
        }
    }

    @Test
    fun joiningAndLeavingHoldOnReloadAndTakingPartPublishesIntoTheCircle() {
        val app = RuntimeEnvironment.getApplication()
        JumpUtils.activityJump(app, R.string.circle_detail, Bundle().apply { putInt("id", 302) })
        // The intent from `startCircleDetail(302)` is kept here and reused to open three fresh
        // instances below.
        lateinit var launch: Intent
        open(shadowOf(app).nextStartedActivity) {
            awaitJoin("+关注", "56关注")
            startCircleDetail(302)
            launch = shadowOf(this).nextStartedActivity
            // signed out, taking part asks for the login
            tap(binding.circleTakeParts)
            // Signing in happens inside the first instance, after the take-part tap, so the later
            // instances open signed in.
            SignIn.throughLoginRoute()
        }
        // The second instance still shows "+关注" and 56; joining must turn this into "已关注" and 57.
        open(launch) {
            awaitJoin("+关注", "56关注")
            tap(binding.addBtId)
            awaitJoin("已关注", "57关注")
        }
        // The third instance must load the joined state from the server; `followDetailAddImgId`
        // then leaves, back to 56.
        open(launch) {
            awaitJoin("已关注", "57关注")
            tap(binding.followDetailAddImgId)
            awaitJoin("+关注", "56关注")

            tap(binding.circleTakeParts)
            // Take-part now opens the publish dialog under the tag "showCircle", with the circle's
            // name filled in.
            val dialog = supportFragmentManager.findFragmentByTag("showCircle") as FreelyAllSendDialog
            val view = dialog.requireView()
            assertEquals("读书会", view.findViewById<TextView>(R.id.freely_send_circle_id).text.toString())
            view.findViewById<EditText>(R.id.freely_send_content_id).setText("这周读完了")
            view.findViewById<View>(R.id.freely_send_bt_id).performClick()
            // The dialog counts as closed once it is being removed or is no longer added.
            assertTrue(Await.until { dialog.isRemoving || !dialog.isAdded })
            // The last post the stub server recorded must carry the typed text and circle id 302.
            val post = StubServer.start().appApi().djh().posts().last()
            assertEquals("这周读完了", post.get("content").asString)
            assertEquals(302, post.getAsJsonObject("circle").get("id").asInt)
        }
        // A final fresh instance checks that leaving was kept too.
        open(launch) { awaitJoin("+关注", "56关注") }
    }
}
