/*
 * Robolectric tests that reach the video player from three places (a video ad in the banner, a
 * direct launch, a video row in the feed) and check the page and title it starts at. `play` builds
 * the player from the opened intent, waits for the ViewPager2 to reach the expected page and the
 * `IjkVideoView` to play, and checks the title. It then pauses and resumes through the lifecycle
 * and, when asked, moves one page on and waits for the next title to play. The setup step
 * registers the four clip URLs with `knownVideos` before any player opens.
 */
package com.melnefen.jxttn.djh.activity.video

import android.content.Intent
import android.os.Looper.getMainLooper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.dueeeke.videoplayer.player.IjkVideoView
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.activity.video.DjhChannelVideoPlayerActivity.Companion.startSortVideoPlayer
import com.melnefen.jxttn.djh.adapter.DjhChanelAdapter
import com.melnefen.jxttn.view.banner.AdvertListImageBanner
import com.pribevan.main.MainActivity
import me.jingbin.library.ByRecyclerView
import me.jingbin.library.adapter.BaseByViewHolder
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
import testsupport.find
import testsupport.knownVideos
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DjhChannelVideoPlayerTest {
    @Before
    fun startServer() {
        StubServer.start()
        // Clips 5006, 5013, 5020 and 5026 are made known to the player, so playback can start
        // without real media.
        knownVideos(listOf(5006, 5013, 5020, 5026).map { "https://news.example/video/$it.mp4" })
    }

    /**
     * The player shows the title given on its current page and plays there; pausing pauses it.
     * A swipe up then shows and plays the next title, when one is given.
     */
    private fun play(opened: Intent, position: Int, title: String, next: String? = null) {
        Robolectric.buildActivity(DjhChannelVideoPlayerActivity::class.java, opened).setup().use { controller ->
            val root = controller.get().binding.root
            // The title is read from the last child of the player's parent. The player is found
            // again on each call because it moves with the current page.
            fun shown() = (root.find(IjkVideoView::class.java)!!.parent as ViewGroup).let { (it.getChildAt(it.childCount - 1) as TextView).text.toString() }
            assertTrue(Await.until { root.find(ViewPager2::class.java)?.currentItem == position })
            assertTrue(Await.until { root.find(IjkVideoView::class.java)?.isPlaying == true })
            assertEquals(title, shown())
            // Pausing the activity must stop playback, and resuming must start it again.
            controller.pause()
            assertTrue(Await.until { !root.find(IjkVideoView::class.java)!!.isPlaying })
            controller.resume()
            assertTrue(Await.until { root.find(IjkVideoView::class.java)!!.isPlaying })
            // `use` is inline, so this return leaves `play` and still closes the controller.
            if (next == null) return
            // Setting `currentItem` plays the part of a swipe up to the next page.
            root.find(ViewPager2::class.java)!!.currentItem = position + 1
            assertTrue(Await.until { shown() == next && root.find(IjkVideoView::class.java)!!.isPlaying })
        }
    }

    @Test
    fun aVideoAdOpensTheVideoChannelAtItsVideo() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            // The banner appears only after the feed loads, so it is polled for before being read.
            assertTrue(Await.until { activity.findViewById<AdvertListImageBanner>(R.id.advert_list_banner_id) != null })
            val banner = activity.findViewById<AdvertListImageBanner>(R.id.advert_list_banner_id)
            // the banner moves on to its third ad, the video
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(9))
            (0 until banner.childCount).map { banner.getChildAt(it) }.first { it.translationX == 0f && it.hasOnClickListeners() }.performClick()
            val opened = shadowOf(activity).nextStartedActivity
            assertEquals(DjhChannelVideoPlayerActivity::class.java.name, opened.component!!.className)
            // The ad's video sits at page 1 of the video channel's list.
            play(opened, 1, "第11条：城市新闻标题")
        }
    }

    @Test
    fun theLauncherOpensTheFeedsVideosAtTheGivenOne() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            controller.get().startSortVideoPlayer("/channels/recommend/20-1", 2, 5020)
            play(shadowOf(controller.get()).nextStartedActivity, 2, "第17条：城市新闻标题")
        }
    }

    @Test
    fun aVideoRowOpensThePlayerOnItsOwnFeedAtItself() {
        Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
            val list = controller.get().findViewById<ByRecyclerView>(R.id.recycler_view)
            // 5006 is a video of the recommended feed that the video channel lacks
            fun row() = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
                .firstOrNull { it is BaseByViewHolder<*> && (it.bindingAdapter as DjhChanelAdapter).getItemData(it.bindingAdapterPosition).id == 5006 }
            // Each poll scrolls the feed 200 pixels until the row for 5006 is bound.
            assertTrue(Await.until { list.scrollBy(0, 200); row() != null })
            row()!!.itemView.performClick()
            // The player opens on the row's own feed at page 0, and the next page there holds the
            // 第11条 title.
            play(shadowOf(controller.get()).nextStartedActivity, 0, "第5条：城市新闻标题", "第11条：城市新闻标题")
        }
    }
}
