package com.melnefen.jxttn.newsdetail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.bean.HeadLineDetailBean
import com.pribevan.mvp.utils.JumpUtils
import org.junit.Assert.assertEquals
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

    /** Opens the news-detail route with the article id, as the feed does. */
    private fun open(id: Int): ActivityController<HeadLineNewsDetailActivty> {
        val app = RuntimeEnvironment.getApplication()
        JumpUtils.activityJump(app, R.string.djh_news_details, Bundle().apply { putInt("id", id) })
        val route: Intent = shadowOf(app).nextStartedActivity
        assertEquals(HeadLineNewsDetailActivty::class.java.name, app.packageManager.resolveActivity(route, 0)!!.activityInfo.name)
        return Robolectric.buildActivity(HeadLineNewsDetailActivty::class.java, route).setup()
    }

    private fun HeadLineNewsDetailActivty.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun aShortTextArticleShowsItsTextAuthorAndCounts() {
        open(5102).use { controller ->
            val detail = controller.get()
            assertTrue(Await.until { detail.text(R.id.wtt_txt_id).contains("滕王阁灯光秀") })
            assertEquals("赣江观察", detail.text(R.id.headline_gz_title_id))
        }
    }

    private fun HeadLineNewsDetailActivty.rows() = mNewsDetaillRecommentAdapter.allData

    @Test
    fun anHtmlArticleShowsItsPageCountsCommentsAndRecommendations() {
        open(5101).use { controller ->
            val detail = controller.get()
            val web = detail.findViewById<WebView>(R.id.app_include_webview_id)
            assertTrue(Await.until { shadowOf(web).lastLoadDataWithBaseURL?.data?.contains("赣江新区") == true })
            // The page events that a loaded page gives.
            shadowOf(web).webViewClient.onPageStarted(web, "https://news.example/", null)
            shadowOf(web).webViewClient.onPageFinished(web, "https://news.example/")
            assertEquals("赣江新区发布年度发展报告", detail.text(R.id.news_detail_tth_title_id))
            assertTrue(Await.until { detail.rows().count { it.gtype == 2 } == 5 })
            assertEquals("35", detail.text(R.id.like_count_id))
            assertEquals("7", detail.text(R.id.comment_count_id))
            assertTrue(detail.text(R.id.headling_detail_tth_name_id).contains("阅读 1200"))

            // The count left takes the replies shown too; signed in, "more comments" loads the last two
            // and the row goes.
            SignIn.throughLoginRoute()
            val more = detail.rows().indexOfFirst { it.gtype == 3 }
            assertEquals("点击查看更多评论(1)", detail.rows()[more].title)
            detail.onItemClick(null, detail.rows()[more], more)
            assertTrue(Await.until { detail.rows().count { it.gtype == 2 } == 7 })
            assertTrue(detail.rows().none { it.gtype == 3 })

            detail.onLoadMore()
            assertTrue(Await.until { detail.rows().any { it.title == "相关推荐文章1" } })
        }
    }

    @Test
    fun aFailedLoadShowsTheErrorAndATapRetries() {
        val news = StubServer.start().appApi().news()
        news.setUnavailable(true)
        try {
            open(5101).use { controller ->
                val detail = controller.get()
                val loading = detail.findViewById<View>(R.id.hnndl_loading_lv)
                assertTrue(Await.until { loading.hasOnClickListeners() })
                news.setUnavailable(false)
                loading.performClick()
                assertTrue(Await.until { loading.visibility == View.GONE })
                assertEquals("赣江新区发布年度发展报告", (detail.findViewById<WebView>(R.id.app_include_webview_id).tag as HeadLineDetailBean).title)
            }
        } finally {
            news.setUnavailable(false)
        }
    }
}
