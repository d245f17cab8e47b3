/*
 * Robolectric tests of the news detail screen against the StubServer, for a short text article
 * (5102) and an HTML article (5101). `open` fires the news-detail route and builds the activity it
 * resolves to. `rows` reads the list's data, with `gtype` 1 for the list's header, 2 for comments
 * and 3 for the "more comments" row. `pageLoaded` feeds the web view's page events for HTML
 * articles, and `tap` and `send` work the action bar and the comment box. The tests cover text
 * size, loads with failed requests, draft previews, comment paging, error retry, and a signed-in
 * reader's comments, replies, likes, collecting and following, reloaded to check that the server
 * kept them.
 */
package com.melnefen.jxttn.newsdetail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.melnefen.jxttn.view.comment.CommentDialog
import com.pribevan.xsb.loginregister.LoginActivity
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.bean.HeadLineDetailBean
import com.pribevan.mvp.utils.JumpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer
import testsupport.Await
import testsupport.SignIn

@RunWith(RobolectricTestRunner::class)
class NewsDetailTest {
    @Before
    fun startServer() {
        StubServer.start()
    }

    /** Opens the news-detail route with the article id, as the feed does; a draft as its preview. */
    private fun open(id: Int, draft: Boolean = false): ActivityController<HeadLineNewsDetailActivty> {
        val app = RuntimeEnvironment.getApplication()
        JumpUtils.activityJump(app, R.string.djh_news_details, Bundle().apply {
            putInt("id", id)
            // Only a draft gets "news_type" 1; other articles carry just their id.
            if (draft) putInt("news_type", 1)
        })
        val route: Intent = shadowOf(app).nextStartedActivity
        // The route must resolve to the detail activity through the manifest before it is built.
        assertEquals(HeadLineNewsDetailActivty::class.java.name, app.packageManager.resolveActivity(route, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(HeadLineNewsDetailActivty::class.java, route).setup()
    }

    private fun HeadLineNewsDetailActivty.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun aShortTextArticleShowsItsTextAuthorAndCounts() {
        // the reader's text size, 1.2 times, stays so when the article is loaded again
        RuntimeEnvironment.getApplication().getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putFloat("body_text_size", 1.2f).commit()
        val api = StubServer.start().appApi()
        open(5102).use { controller ->
            val detail = controller.get()
            assertTrue(Await.until { detail.text(R.id.wtt_txt_id).contains("滕王阁灯光秀") })
            assertEquals("赣江观察", detail.text(R.id.headline_gz_title_id))
            val size = detail.findViewById<TextView>(R.id.wtt_txt_id).textSize
            val asked = api.asked().size
            // `shareRefresh` loads the article again; the request for its comments (ending
            // "/5102/5-1") shows that the reload ran.
            detail.shareRefresh()
            assertTrue(Await.until { api.asked().drop(asked).any { it.endsWith("/5102/5-1") } })
            shadowOf(Looper.getMainLooper()).idle()
            // After the reload has idled, the text size must still be the one it had.
            assertEquals(size, detail.findViewById<TextView>(R.id.wtt_txt_id).textSize)
        }
    }

    @Test
    fun theCommentsAndRecommendationsComeThroughAFailedRequest() {
        val api = StubServer.start().appApi()
        try {
            // without the counts, the comments are listed
            api.setFailing("POST /api/fusion/stats")
            open(5101).use { controller ->
                assertTrue(Await.until { controller.get().rows().count { it.gtype == 2 } == 5 })
            }
            // without the comments, the list's header and the recommendations come
            api.setFailing("GET /api/fusion/comments/70/5102/5-1")
            open(5102).use { controller ->
                val detail = controller.get()
                // With the comments request failing, the list's header row and the first
                // recommendation must still appear.
                assertTrue(Await.until { detail.rows().any { it.gtype == 1 } && detail.rows().any { it.title == "相关推荐文章1" } })
            }
            // recommendations that failed are asked again at the next load-more
            api.setFailing("GET /api/article/channel_list")
            open(5101).use { controller ->
                val detail = controller.get()
                assertTrue(Await.until { detail.rows().count { it.gtype == 2 } == 5 })
                val asked = api.asked().size
                // The first load-more asks for the recommendations again while that request still
                // fails; once failing is cleared, each poll calls load-more until they arrive.
                detail.onLoadMore()
                assertTrue(Await.until { api.asked().drop(asked).any { it.startsWith("GET /api/article/channel_list") } })
                api.setFailing("")
                assertTrue(Await.until { detail.onLoadMore(); detail.rows().any { it.title == "相关推荐文章1" } })
            }
        } finally {
            api.setFailing("")
        }
    }

    private fun HeadLineNewsDetailActivty.rows() = mNewsDetaillRecommentAdapter.allData

    /**
     * `isShown` is false when the view or any ancestor is hidden.
     */
    private fun HeadLineNewsDetailActivty.shown(id: Int) = findViewById<View>(id).isShown

    /** The HTML article's page in the web view, then the page events that a loaded page gives. */
    private fun HeadLineNewsDetailActivty.pageLoaded() {
        val web = findViewById<WebView>(R.id.app_include_webview_id)
        // The HTML is waited for as data given to the web view. Robolectric's WebView does not
        // load pages, so the client's start and finish callbacks are called directly.
        assertTrue(Await.until { shadowOf(web).lastLoadDataWithBaseURL?.data?.contains("赣江新区") == true })
        shadowOf(web).webViewClient.onPageStarted(web, "https://news.example/", null)
        shadowOf(web).webViewClient.onPageFinished(web, "https://news.example/")
    }

    @Test
    fun aDraftPreviewShowsTheDraftWithoutItsBars() {
        SignIn.throughLoginRoute()
        // a short text shows its text as its title; an HTML draft its title over its web view
        for ((id, title, body) in listOf(Triple(5102, false, R.id.wtt_txt_id), Triple(5101, true, R.id.app_include_webview_id))) {
            open(id, draft = true).use { controller ->
                val detail = controller.get()
                // An HTML draft must have its page events before its views settle.
                if (title) detail.pageLoaded()
                // the account is the draft's author
                assertTrue(Await.until { detail.text(R.id.headline_gz_title_id) == "读者" })
                assertEquals(title, detail.shown(R.id.news_detail_tth_title_id))
                assertTrue(detail.shown(R.id.headline_gz_title_id) && detail.shown(body))
                // A preview hides the centre bar, the comment bar, read-aloud and the follow
                // button.
                assertTrue(listOf(R.id.center_root_id, R.id.headline_comment_root_id, R.id.news_detail_read_mp3_root_click_id,
                    R.id.headline_gz_root_txt_id).none { detail.shown(it) })
            }
        }
    }

    @Test
    fun anHtmlArticleShowsItsPageCountsCommentsAndRecommendations() {
        open(5101).use { controller ->
            val detail = controller.get()
            detail.pageLoaded()
            assertEquals("赣江新区发布年度发展报告", detail.text(R.id.news_detail_tth_title_id))
            assertTrue(detail.shown(R.id.center_root_id))
            assertTrue(Await.until { detail.rows().count { it.gtype == 2 } == 5 })
            assertEquals("35", detail.text(R.id.like_count_id))
            // The comment count is read once the comments are in, and used below as the total of
            // comments plus replies.
            val total = detail.text(R.id.comment_count_id).toInt()
            assertTrue(detail.text(R.id.headling_detail_tth_name_id).contains("阅读 1200"))

            // The count left takes the replies shown too; signed in, "more comments" pages on to the
            // last comment and the row goes.
            SignIn.throughLoginRoute()
            // Each comment counts as 1 plus its replies, with none counted when `replies` is null.
            fun loaded() = detail.rows().filter { it.gtype == 2 }.sumOf { 1 + (it.replies?.size ?: 0) }
            // Two "more" clicks take the comments from five to 10 and then 12. Before each click
            // the row's title shows the total minus those loaded.
            for (shown in listOf(10, 12)) {
                val more = detail.rows().indexOfFirst { it.gtype == 3 }
                assertTrue("more comments before $shown", more >= 0)
                assertEquals("点击查看更多评论(${total - loaded()})", detail.rows()[more].title)
                detail.onItemClick(null, detail.rows()[more], more)
                assertTrue(Await.until { detail.rows().count { it.gtype == 2 } == shown })
            }
            // After the last page the "more" row is gone, and the loaded comments and replies add
            // up to the total.
            assertTrue(detail.rows().none { it.gtype == 3 })
            // the count is of the comments and their replies
            assertEquals(total, loaded())

            // Load-more after the last comment brings the recommendations.
            detail.onLoadMore()
            assertTrue(Await.until { detail.rows().any { it.title == "相关推荐文章1" } })
        }
    }

    @Test
    fun aFailedLoadShowsTheErrorAndATapRetries() {
        val api = StubServer.start().appApi()
        // The article request fails, so the loading view turns into an error view with a click
        // listener.
        api.setFailing("GET /api/fusion/topics/news/5101")
        try {
            open(5101).use { controller ->
                val detail = controller.get()
                val loading = detail.findViewById<View>(R.id.hnndl_loading_lv)
                assertTrue(Await.until { loading.hasOnClickListeners() })
                api.setFailing("")
                loading.performClick()
                // With failing cleared, a tap retries; the loading view hides, and the web view's
                // tag holds the loaded bean.
                assertTrue(Await.until { loading.visibility == View.GONE })
                assertEquals("赣江新区发布年度发展报告", (detail.findViewById<WebView>(R.id.app_include_webview_id).tag as HeadLineDetailBean).title)
            }
        } finally {
            api.setFailing("")
        }
    }

    /** A tap as a user gives it, past the guard against double taps. */
    private fun HeadLineNewsDetailActivty.tap(id: Int) {
        // Advancing the clock by one second lets the double-tap guard accept this click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        findViewById<View>(id).performClick()
    }

    private fun HeadLineNewsDetailActivty.send(text: String) {
        // The box is waited for, because the tap that opens it may post its work.
        assertTrue(Await.until { (supportFragmentManager.findFragmentByTag("comment") as CommentDialog?)?.dialog?.isShowing == true })
        val dialog = supportFragmentManager.findFragmentByTag("comment") as CommentDialog
        dialog.dialog!!.findViewById<EditText>(R.id.comment_dialog_input).setText(text)
        dialog.dialog!!.findViewById<View>(R.id.comment_dialog_send).performClick()
    }

    /** The short-text article, whose comments only this test writes. */
    private fun loaded(controller: ActivityController<HeadLineNewsDetailActivty>): HeadLineNewsDetailActivty {
        val detail = controller.get()
        // The text and the header row are both waited for, so the comment list has loaded before
        // rows are indexed.
        assertTrue(Await.until { detail.text(R.id.wtt_txt_id).isNotEmpty() && detail.rows().any { it.gtype == 1 } })
        return detail
    }

    @Test
    fun aSignedInReaderCommentsRepliesLikesCollectsAndFollows() {
        val app = RuntimeEnvironment.getApplication()
        open(5102).use { controller ->
            val detail = loaded(controller)
            detail.tap(R.id.comment_click_id)
            // Signed out, the comment button opens the login screen.
            assertEquals(LoginActivity::class.java.name, app.packageManager.resolveActivity(shadowOf(app).nextStartedActivity, 0)!!.activityInfo.name)
        }
        SignIn.throughLoginRoute()
        open(5102).use { controller ->
            val detail = loaded(controller)
            // The reading reward: the first request rewards, once.
            assertTrue(Await.until { ShadowToast.getTextOfLatestToast()?.toString()?.startsWith("完成新闻资讯阅读") == true })

            detail.tap(R.id.comment_click_id)
            detail.send("写得真好")
            // A new comment goes right after the header row, at index 1.
            assertTrue(Await.until { detail.rows()[1].title == "写得真好" })
            assertEquals("读者", detail.rows()[1].user.nick)

            // A reply to the comment that was there, which is now second.
            detail.onItemClick(null, detail.rows()[2], 2)
            detail.send("同意")
            assertTrue(Await.until { detail.rows()[2].replies?.firstOrNull()?.content == "同意" })
            assertEquals("读者", detail.rows()[2].replies[0].user.nick)

            val adapter = detail.mNewsDetaillRecommentAdapter
            val list: RecyclerView = detail.findViewById(R.id.detail_recycle_id)
            // A holder is made and bound by hand for the row at 3 past the header views, and its
            // like is clicked.
            val row = adapter.onCreateViewHolder(list, adapter.getItemViewType(3 + adapter.headerViewCount))
            adapter.onBindViewHolder(row, 3 + adapter.headerViewCount)
            row.itemView.findViewById<View>(R.id.dz_click_root_id).performClick()
            assertTrue(Await.until { detail.rows()[2].likeCount == 1 })

            // a like that fails counts nothing, and the next tap likes
            val api = StubServer.start().appApi()
            // The article's like request fails; the count must stay at "2".
            api.setFailing("POST /api/fusion/topics/news/5102/like")
            try {
                val asked = api.asked().size
                detail.tap(R.id.comment_zan_id)
                assertTrue(Await.until { api.asked().drop(asked).any { it.endsWith("/5102/like") } })
                // Real time passes after the request is seen, so the failed answer arrives before
                // the looper is idled and the count is read.
                Thread.sleep(500)
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals("2", detail.text(R.id.like_count_id))
            } finally {
                api.setFailing("")
            }
            // The next tap succeeds and the count becomes "3".
            detail.tap(R.id.comment_zan_id)
            assertTrue(Await.until { detail.text(R.id.like_count_id) == "3" })

            detail.tap(R.id.comment_sc_id)
            // Collecting sets the intent's "delete" extra to true.
            assertTrue(Await.until { detail.intent.getBooleanExtra("delete", false) })

            detail.tap(R.id.headline_gz_root_txt_id)
            assertTrue(Await.until { detail.text(R.id.headline_gz_txt_id) == "已关注" })
            detail.tap(R.id.headline_gz_root_txt_id)
            assertTrue(Await.until { detail.text(R.id.headline_gz_txt_id) == "关注" })
            // Followed again, as the account was before.
            detail.tap(R.id.headline_gz_root_txt_id)
            assertTrue(Await.until { detail.text(R.id.headline_gz_txt_id) == "已关注" })
        }
        // Read again, the server keeps the comment, the reply, the likes and the collection.
        open(5102).use { controller ->
            val detail = loaded(controller)
            // A fresh load must come back with the comment, the reply, the reply's like, the
            // article's likes and the collection.
            assertTrue(Await.until { detail.rows().getOrNull(1)?.title == "写得真好" })
            assertEquals("同意", detail.rows()[2].replies[0].content)
            assertEquals(1, detail.rows()[2].likeCount)
            assertEquals("3", detail.text(R.id.like_count_id))
            assertTrue(detail.intent.getBooleanExtra("delete", false))

            // A post that fails leaves the comment box open with send on again.
            val api = StubServer.start().appApi()
            // The comment post fails. Send is disabled while the post runs, then enabled again,
            // the failure toast shows, and the box stays open.
            api.setFailing("POST /api/fusion/comments/70/5102")
            try {
                detail.tap(R.id.comment_click_id)
                detail.send("再说一句")
                val dialog = detail.supportFragmentManager.findFragmentByTag("comment") as CommentDialog
                val send = dialog.dialog!!.findViewById<View>(R.id.comment_dialog_send)
                assertFalse(send.isEnabled)
                assertTrue(Await.until { send.isEnabled })
                assertEquals("提交失败。", ShadowToast.getTextOfLatestToast())
                assertTrue(dialog.dialog!!.isShowing)
            } finally {
                api.setFailing("")
            }
        }
    }
}
