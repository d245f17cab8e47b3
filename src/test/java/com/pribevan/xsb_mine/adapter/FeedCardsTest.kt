/*
 * Fetches the favourites list from StubServer through the app's task factory, binds it to
 * MineFavouriteAdapter in a Robolectric activity, and checks what each kind of card shows, which
 * link each tap opens, and that a long press reaches the listener. start() must launch the server
 * before favourites() runs. start() also routes RxJava's computation scheduler to one
 * TestScheduler, so the label card's page switches happen only when the test advances that clock.
 * The beans are bound once, then changed in place and bound again, so later checks depend on the
 * state earlier steps leave behind.
 */
package com.pribevan.xsb_mine.adapter

import android.net.Uri
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.core.network.BaseTask
import com.core.network.callback.ApiCallback
import com.lorvivan.base.utils.DateUtils
import com.pribevan.xsb_core_net.annotation.GET
import com.pribevan.xsb_core_net.basebean.RT
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.pribevan.xsb_news_common.R
import com.pribevan.xsb_news_common.bean.NewsBean
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import testsupport.Await
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class FeedCardsTest {
    /**
     * Shape of the data field in the favourites answer; its list is nullable, and favourites()
     * keeps polling while it is null.
     */
    class FavouritePage {
        var list: List<NewsBean>? = null
    }

    /**
     * A minimal service that CreateTaskFactory builds from the GET annotation, so the test can get
     * the list the adapter will show.
     */
    interface Favourites {
        @GET("favorite/collect_list")
        fun list(): BaseTask<RT<FavouritePage>>
    }

    /**
     * Shared virtual clock: every computation-scheduler timer created after start() waits on
     * advanceTimeBy calls to this instance.
     */
    private val clock = TestScheduler()

    @Before
    fun start() {
        StubServer.start()
        // The handler ignores the default scheduler it is given and returns the clock, so interval
        // and timer operators stop following real time.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
    }

    @After
    fun stop() {
        // Removes the scheduler hook so tests that run afterwards get RxJava's real schedulers
        // again.
        RxJavaPlugins.reset()
    }

    /**
     * Runs the request, then polls with Await until onSuccess has stored a list. An error or a
     * cancel leaves page null, so the assertTrue fails once Await.until returns false.
     */
    private fun favourites(): List<NewsBean> {
        var page: List<NewsBean>? = null
        CreateTaskFactory.createService(Favourites::class.java).list().setCallback(object : ApiCallback<RT<FavouritePage>> {
            override fun onSuccess(data: RT<FavouritePage>) {
                page = data.data.list
            }

            override fun onError(errorMsg: String?, errorCode: Int) {}

            override fun onCancel() {}
        }).exe()
        assertTrue(Await.until { page != null })
        // page is non-null here because the assertion above passed.
        return page!!
    }

    /**
     * A holder exists only for a row that has been laid out; the 20_000 px list height set below
     * makes room for rows 0 to 4.
     */
    private fun RecyclerView.card(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView

    private fun View.text(id: Int): String = findViewById<TextView>(id).text.toString()

    @Test
    fun eachCardShowsItsPartsAndFollowsItsLinksAndALongPressReachesTheCallback() {
        val beans = favourites()
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // Collects title and position pairs from onItemLongClick; only row 4's long press
            // should add one.
            val pressed = mutableListOf<Pair<String?, Int>>()
            val list = RecyclerView(activity)
            list.layoutManager = LinearLayoutManager(activity)
            list.adapter = MineFavouriteAdapter(activity, object : MineFavouriteAdapter.onItemClickListener {
                override fun onItemLongClick(info: NewsBean, position: Int) {
                    pressed.add(info.list_title to position)
                }

                override fun onItemClick(info: NewsBean, position: Int) {}
            }).apply { setData(beans) }
            // A fixed, very tall height lays every card out in one pass, so card(position) never
            // finds an unbound row.
            activity.setContentView(FrameLayout(activity).apply { addView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20_000)) })
            // Runs the queued layout and bind work, so view holders exist before the first card()
            // call.
            shadowOf(getMainLooper()).idle()
            // Each call removes the next started intent from the shadow, so the result belongs to
            // the click just made; it is null when no activity was started.
            fun opened(): Uri? = shadowOf(activity).nextStartedActivity?.data

            // the label card: its header, its labels and the titles of the label shown
            val label = list.card(0)
            assertEquals("热点 专题", label.text(R.id.title).trim())
            assertEquals(2, label.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
            val pages = label.findViewById<ViewPager2>(R.id.vp_content)
            // The label pager starts at item 200, and each switch moves it on by one: 201 after
            // the first clock advance, 202 after the re-attach.
            assertEquals(200, pages.currentItem)
            (label.findViewById<View>(R.id.more).parent as View).performClick()
            assertEquals(Uri.parse("https://news.example/special/1"), opened())
            val labels = label.findViewById<RecyclerView>(R.id.recyclerView)
            labels.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            assertEquals(Uri.parse("https://news.example/label/1"), opened())
            // Six virtual seconds allow one switch; Await polls because the page change is applied
            // after the scheduler fires.
            clock.advanceTimeBy(6, TimeUnit.SECONDS)
            assertTrue(Await.until { pages.currentItem == 201 })
            // The first child of a ViewPager2 is its internal RecyclerView, and holder 201 is the
            // page now on screen.
            val shown = (pages.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(201)!!.itemView
            assertEquals("秋水广场喷泉开放", shown.text(R.id.rtv_one))
            shown.findViewById<View>(R.id.rtv_one).performClick()
            assertEquals(Uri.parse("https://news.example/article/5103.html"), opened())
            // off screen its labels stop switching, and on screen again they go on (a switch
            // comes at least 4 s after the last)
            val content = list.parent as ViewGroup
            // Detaching the list takes the card off screen, which should pause its switching.
            content.removeView(list)
            // A real 4.1 s sleep puts the last switch more than 4 s back in wall-clock time as
            // well, so the minimum gap cannot be why 201 stays unchanged below; only the detach
            // can.
            Thread.sleep(4_100)
            clock.advanceTimeBy(5, TimeUnit.SECONDS)
            shadowOf(getMainLooper()).idle()
            assertEquals(201, pages.currentItem)
            // Re-attaching with the same tall layout params brings the card back on screen.
            content.addView(list, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20_000))
            clock.advanceTimeBy(6, TimeUnit.SECONDS)
            // Reaching 202 after another 6 virtual seconds shows that switching resumed.
            assertTrue(Await.until { pages.currentItem == 202 })

            // the wenji card: three titles, two a page
            val flipper = list.card(1).findViewById<ViewFlipper>(R.id.viewFlipper)
            // Three titles at two per page need two pages: the first holds title_one and
            // title_two, and the second holds only title_one.
            assertEquals(2, flipper.childCount)
            assertEquals(listOf("文集一", "文集二", "文集三"), listOf(flipper.getChildAt(0).text(R.id.title_one),
                flipper.getChildAt(0).text(R.id.title_two), flipper.getChildAt(1).text(R.id.title_one)))
            flipper.getChildAt(0).findViewById<View>(R.id.title_two).performClick()
            assertEquals(Uri.parse("https://news.example/wenji/2"), opened())

            // the grid card: its items and its 更多 open their own links; without a channel link, no 更多
            val grid = list.card(2).findViewById<RecyclerView>(R.id.rcv_recommend)
            // The grid holds four items, and item 1 opens its own article link.
            assertEquals(4, grid.adapter!!.itemCount)
            grid.card(1).performClick()
            assertEquals(Uri.parse("https://news.example/article/702.html"), opened())
            list.card(2).findViewById<View>(R.id.rtv_more).performClick()
            assertEquals(Uri.parse("https://news.example/channel/grid"), opened())
            // Changing the bean in place and calling notifyItemChanged rebinds only row 2; the
            // idle runs that rebind before the check.
            beans[2].channel_url = null
            list.adapter!!.notifyItemChanged(2)
            shadowOf(getMainLooper()).idle()
            assertEquals(View.GONE, list.card(2).findViewById<View>(R.id.rtv_more).visibility)

            // the vertical card
            val vertical = list.card(3)
            assertEquals("精选头条", vertical.text(R.id.tv_title))
            assertEquals(2, vertical.findViewById<RecyclerView>(R.id.rcv_recommendCard).adapter!!.itemCount)
            val top = vertical.findViewById<View>(R.id.imgTop)
            // The top image's height is half its width; for example, a width of 600 gives a height
            // of 300.
            assertEquals(top.layoutParams.width / 2, top.layoutParams.height)
            vertical.findViewById<View>(R.id.rtv_more).performClick()
            assertEquals(Uri.parse("https://news.example/channel/card"), opened())

            // Row 4 is the plain news card. Its long press should report its title with adapter
            // position 4, and no other row should report anything.
            list.card(4).performLongClick()
            assertEquals(listOf("普通新闻" to 4), pressed)

            // cards bound again in the same rows: a grid card's title picture goes with it, and a
            // label card without a more link opens nothing
            val adapter = list.adapter as MineFavouriteAdapter
            // With a title picture set, the rebound grid card hides its text title.
            beans[2].list_pics = listOf("https://img.example/img/grid.png")
            adapter.setData(beans)
            shadowOf(getMainLooper()).idle()
            assertEquals(View.GONE, list.card(2).findViewById<View>(R.id.tv_title).visibility)
            // Clearing the picture, then rebinding with a new label bean at row 0 (same list_type,
            // no more link), checks that a reused row does not keep old state: the title comes
            // back, and the header opens nothing.
            beans[2].list_pics = null
            adapter.setData(listOf(NewsBean().apply { list_type = beans[0].list_type; list_title = "专题" }) + beans.drop(1))
            shadowOf(getMainLooper()).idle()
            assertEquals(View.VISIBLE, list.card(2).findViewById<View>(R.id.tv_title).visibility)
            (list.card(0).findViewById<View>(R.id.more).parent as View).performClick()
            // null means the header click started no activity.
            assertEquals(null, opened())
        }
    }

    @Test
    fun aTimeInSecondsReadsAsRelative() {
        // The input is in seconds, not milliseconds: now minus 3 × 3600 s, which should read as
        // three hours ago.
        assertEquals("3小时前", DateUtils.formatRelativeTime(System.currentTimeMillis() / 1000 - 3 * 3600))
    }
}
