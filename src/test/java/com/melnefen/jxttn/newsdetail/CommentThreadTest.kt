/*
 * Robolectric test of a comment's reply thread, reached from the news detail screen of article
 * 5101 while signed in. It pages the detail's comments with the "more" row, opens the thread of
 * comment 9006, and follows the thread's paging, sharing, replying and liking, and its profile
 * links. Profile links are checked with `profileRouteUser`, which reads the next activity the
 * application started. A last step reopens the thread without its "share" extra.
 */
package com.melnefen.jxttn.newsdetail

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.activity.comment.CommentNewsViewActivity
import com.melnefen.jxttn.view.comment.CommentDialog
import com.pribevan.mvp.utils.JumpUtils
import me.jingbin.library.ByRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import testsupport.Await
import testsupport.SignIn

@RunWith(RobolectricTestRunner::class)
class CommentThreadTest {
    /**
     * A getter, so each read returns the application of the test that is running.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        StubServer.start()
    }

    private fun CommentNewsViewActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The next intent the application started must resolve to the profile screen; its "userId"
     * extra is returned, or 0 when it is absent.
     */
    private fun profileRouteUser(): Int {
        val route = shadowOf(app).nextStartedActivity
        assertEquals(FreelyUserMainActivity::class.java.name, app.packageManager.resolveActivity(route, 0)!!.activityInfo.name)
        return route.getIntExtra("userId", 0)
    }

    @Test
    fun allRepliesOpensTheThreadWhichPagesTakesARepliesAndLikes() {
        SignIn.throughLoginRoute()
        JumpUtils.activityJump(app, R.string.djh_news_details, Bundle().apply { putInt("id", 5101) })
        val detail = Robolectric.buildActivity(HeadLineNewsDetailActivty::class.java, shadowOf(app).nextStartedActivity).setup()
        // `allData` is read again on every call, so polling sees rows added later.
        fun rows() = detail.get().mNewsDetaillRecommentAdapter.allData
        // Rows with `gtype` 2 are comments; the first page must show five.
        assertTrue(Await.until { rows().count { it.gtype == 2 } == 5 })
        // The second page of comments holds the one with 22 replies; "all 22 replies" opens it.
        val more = rows().indexOfFirst { it.gtype == 3 }
        detail.get().onItemClick(null, rows()[more], more)
        assertTrue(Await.until { rows().any { it.id == 9006 } })
        val row = rows().indexOfFirst { it.id == 9006 }
        // A new View with the id `app_comment_id` and the row's index are passed to the
        // child-click handler, which opens that comment's thread.
        detail.get().onItemChildClick(null, View(app).apply { id = R.id.app_comment_id }, row)
        val opened = shadowOf(app).nextStartedActivity
        val thread = Robolectric.buildActivity(CommentNewsViewActivity::class.java, opened).setup()
        // The detail screen is closed before the thread is used; `thread.use` closes the thread
        // screen at the end.
        detail.close()
        thread.use {
            val screen = thread.get()
            val list = screen.findViewById<ByRecyclerView>(R.id.recycler_view)
            // The first page of the thread holds 20 of the 22 replies, and scrolling to the end
            // loads the last two.
            assertTrue(Await.until { screen.mAdapter.data.size == 20 })
            assertEquals("22条回复", screen.text(R.id.title))
            assertEquals("第6条评论：支持！", screen.text(R.id.comment_user_other_comment_id))
            // 分享 shares the article
            screen.findViewById<View>(R.id.comment_fx_id).performClick()
            val shared = shadowOf(screen).nextStartedActivity
            assertEquals(Intent.ACTION_CHOOSER, shared.action)
            assertEquals("赣江新区发布年度发展报告 https://news.example/article/5101.html",
                shared.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))
            list.scrollBy(0, 100_000)
            assertTrue(Await.until { screen.mAdapter.data.size == 22 })

            // A reply goes on top.
            screen.findViewById<View>(R.id.comment_click_id).performClick()
            // The reply box is the `CommentDialog` tagged "comment", and it is waited for until
            // its dialog shows.
            assertTrue(Await.until { (screen.supportFragmentManager.findFragmentByTag("comment") as CommentDialog?)?.dialog?.isShowing == true })
            val dialog = (screen.supportFragmentManager.findFragmentByTag("comment") as CommentDialog).dialog!!
            dialog.findViewById<EditText>(R.id.comment_dialog_input).setText("说得对")
            dialog.findViewById<View>(R.id.comment_dialog_send).performClick()
            // A new reply is put at index 0.
            assertTrue(Await.until { screen.mAdapter.data[0].content == "说得对" })

            // Likes on the header and on a row.
            val header = screen.headerBinding
            assertEquals("5", header.dzClickTxtId.text.toString())
            // A like that fails takes its progress dialog down and changes nothing.
            val api = StubServer.start().appApi()
            // The regex covers the like path under both API prefixes, so the header's like fails
            // whichever one it uses.
            api.setFailing("POST /api/(v8.1|fusion)/comments/\\d+/like")
            try {
                header.dzClickRootId.performClick()
                // The most recent dialog is the progress dialog the tap opened; it must close
                // without changing the count of 5.
                val progress = ShadowDialog.getLatestDialog()
                assertTrue(progress.isShowing)
                assertTrue(Await.until { !progress.isShowing })
                assertEquals("5", header.dzClickTxtId.text.toString())
            } finally {
                api.setFailing("")
            }
            header.dzClickRootId.performClick()
            assertTrue(Await.until { header.dzClickTxtId.text.toString() == "6" })
            // The new reply is at index 0, so index 1 is an earlier reply from the server.
            val reply = screen.mAdapter.data[1]
            list.scrollToPosition(0)
            // Scrolling to the top and then idling lays the row out before it is searched for.
            shadowOf(Looper.getMainLooper()).idle()
            val rowView = (0 until list.childCount).map { list.getChildAt(it) }.first {
                // The header reuses the same view id, so its root is left out of the match.
                it.findViewById<TextView>(R.id.comment_user_other_comment_id)?.text?.toString() == reply.content && it !== header.root
            }
            // A like changes the reply object in place: `likes` becomes 1 and `isCommentLike`
            // true, and the row shows "1".
            rowView.findViewById<View>(R.id.dz_click_root_id).performClick()
            assertTrue(Await.until { reply.likes == 1 && reply.isCommentLike })
            assertEquals("1", rowView.findViewById<TextView>(R.id.dz_click_txt_id).text.toString())
            rowView.findViewById<View>(R.id.comment_user_name_id).performClick()
            assertEquals(reply.user.id, profileRouteUser())

            // A row's name, and the header's avatar and name, open the user's profile.
            header.commentUserFaceId.performClick()
            // The header's comment belongs to user 2002; both its avatar and its name open that
            // profile.
            assertEquals(2002, profileRouteUser())
            header.commentUserNameId.performClick()
            assertEquals(2002, profileRouteUser())
        }

        // opened without a share, 分享 does nothing
        Robolectric.buildActivity(CommentNewsViewActivity::class.java, Intent(opened).apply { removeExtra("share") }).setup().use {
            it.get().findViewById<View>(R.id.comment_fx_id).performClick()
            assertNull(shadowOf(it.get()).nextStartedActivity)
        }
    }
}
