/*
 * Robolectric tests of the topic ranking list against the StubServer. Each open starts the list
 * activity from the Intent the app's own route produces, waits for the first 20 rows, and runs its
 * checks on the activity. Because every open builds a new activity, any state a later open shows
 * has come back from the server.
 */
package com.melnefen.jxttn.djh.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import com.lorvivan.base.utils.EventBusUtils
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.activity.topicircles.FreelyTopicMainListActivity
import com.pribevan.mvp.utils.JumpUtils
import me.jingbin.library.ByRecyclerView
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

@RunWith(RobolectricTestRunner::class)
class FreelyListOfTopicsTest {
    @Before
    fun startServer() {
        StubServer.start()
    }

    /**
     * Robolectric records the Intent the route starts instead of launching it, and
     * nextStartedActivity takes that Intent back out.
     */
    private fun route(choose: Boolean): Intent {
        val app = RuntimeEnvironment.getApplication()
        JumpUtils.activityJump(app, R.string.freely_topic_list, Bundle().apply { putBoolean("isChooseMode", choose) })
        return shadowOf(app).nextStartedActivity
    }

    private fun open(choose: Boolean = false, check: FreelyListOfTopicsActivity.() -> Unit) {
        Robolectric.buildActivity(FreelyListOfTopicsActivity::class.java, route(choose)).setup().use { controller ->
            val activity = controller.get()
            assertTrue(Await.until { activity.mViewBinding.viewHolder.curDatas.size == 20 })
            activity.check()
        }
    }

    /**
     * Returns null while the row has no view holder, for example when it is off screen, which is
     * why callers wrap it in Await.until.
     */
    private fun FreelyListOfTopicsActivity.text(row: Int, id: Int): TextView? =
        mViewBinding.viewHolder.findViewHolderForAdapterPosition(row)?.itemView?.findViewById(id)

    private fun FreelyListOfTopicsActivity.awaitButton(row: Int, text: String) =
        assertTrue("row $row $text", Await.until { text(row, R.id.add_bt_id)?.text?.toString() == text })

    @Test
    fun theRankingPagesWithTheTopFourInRedAndARowOpensItsTopic() {
        open {
            assertTrue(Await.until { text(3, R.id.num_id) != null })
            assertEquals("新区建设", text(0, R.id.title_id)!!.text.toString())
            assertEquals("9000阅读", text(0, R.id.read_num_id)!!.text.toString())
            assertEquals(listOf("1", "2", "3", "4"), (0..3).map { text(it, R.id.num_id)!!.text.toString() })
            assertEquals(Color.parseColor("#eb522d"), text(3, R.id.num_id)!!.currentTextColor)
            // Scrolling brings row 4 into layout so its rank colour can be read.
            mViewBinding.viewHolder.scrollToPosition(6)
            assertTrue(Await.until { text(4, R.id.num_id) != null })
            assertEquals(Color.parseColor("#e59d37"), text(4, R.id.num_id)!!.currentTextColor)

            // page 2 fails once; the next scroll asks it again
            val server = StubServer.start().appApi()
            fun asked(page: Int) = server.asked().count { it.endsWith("/topicals/20-$page") }
            val page2 = asked(2)
            // The pattern matches every size-page request. The finally block clears it so that
            // later steps get normal answers.
            server.setFailing("GET /api/fusion/topicals/\\d+-\\d+")
            try {
                // A large scroll reaches the end of the list and asks for the next page.
                mViewBinding.viewHolder.scrollBy(0, 100_000)
                assertTrue(Await.until { asked(2) == page2 + 1 })
            } finally {
                server.setFailing("")
            }
            // scrolled again until the app has taken the failure, which may come after the server's answer
            assertTrue(Await.until { mViewBinding.viewHolder.run { scrollBy(0, -500); scrollBy(0, 100_000) }; mViewBinding.viewHolder.curDatas.size == 22 })

            mViewBinding.viewHolder.scrollToPosition(0)
            assertTrue(Await.until { text(0, R.id.title_id) != null })
            // Clicking row 0 starts the topic screen with the topic id, which is 401 for the first
            // ranked topic.
            mViewBinding.viewHolder.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            val topic = shadowOf(this).nextStartedActivity
            assertEquals(401, topic.getIntExtra("id", 0))
            Robolectric.buildActivity(FreelyTopicMainListActivity::class.java, topic).setup().use { opened ->
                val screen = opened.get()
                assertTrue(Await.until { screen.findViewById<TextView>(R.id.title_id)?.text?.toString() == "新区建设" })
                // The opened topic screen shows the same title and the 3 list entries from the
                // server.
                assertTrue(Await.until { screen.findViewById<ByRecyclerView>(R.id.recycle).adapter!!.itemCount == 3 })
            }
        }
    }

    @Test
    fun followsHoldOnReloadAndChooseModeHandsBackTheCheckedTopics() {
        open {
            // signed out, following asks for the login
            text(0, R.id.add_bt_id)!!.performClick()
            SignIn.throughLoginRoute()
        }
        // A fresh activity shows row 1 already followed and row 0 not followed; clicking row 0
        // follows it.
        open {
            awaitButton(1, "已关注")
            awaitButton(0, "+关注")
            text(0, R.id.add_bt_id)!!.performClick()
            awaitButton(0, "已关注")
        }
        // The follow from the previous open is still shown, so the server kept it; clicking here
        // undoes it.
        open {
            awaitButton(0, "已关注")
            text(0, R.id.add_bt_id)!!.performClick()
            awaitButton(0, "+关注")
        }
        open { awaitButton(0, "+关注") }

        open(choose = true) {
            awaitButton(0, "选择")
            text(0, R.id.add_bt_id)!!.performClick()
            text(2, R.id.add_bt_id)!!.performClick()
            // The observer is registered after the rows are picked but before confirming, so it
            // sees only what confirm sends: one (id, title) Pair per picked row, in row order.
            val chosen = mutableListOf<Any?>()
            EventBusUtils.get(JXConstant.topicesChooseResults).observe(this) { chosen.add(it) }
            mViewBinding.comfimId.performClick()
            assertEquals(listOf(Pair(401, "新区建设"), Pair(403, "南昌美食")), chosen)
            assertTrue(isFinishing)
        }

        val topic = Intent(RuntimeEnvironment.getApplication(), FreelyTopicMainListActivity::class.java).putExtra("id", 403)
        Robolectric.buildActivity(FreelyTopicMainListActivity::class.java, topic).setup().use { opened ->
            val follow = opened.get().findViewById<TextView>(R.id.headline_gz_root_txt_id)
            // Waiting for the title as well makes sure the topic has loaded before the follow
            // button is pressed.
            assertTrue(Await.until { follow.text.toString() == "+关注" && opened.get().findViewById<TextView>(R.id.title_id).text.isNotEmpty() })
            follow.performClick()
            assertTrue(Await.until { follow.text.toString() == "已关注" })
            follow.performClick()
            assertTrue(Await.until { follow.text.toString() == "+关注" })
        }
    }
}
