/*
 * Checks the voice clip view inside a live information item: how it shows the clip's total length,
 * play and pause on tap, progress counted each second, letting go of its player when taken off
 * screen, and a retry after a clip that fails to load. Each test inflates the item layout with
 * data binding into a bare activity, gives the view a bean with the clip URL and a length, sets
 * the path, and runs its checks while the activity is still open.
 */
package com.pribevan.widget

import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.pribevan.xsb_news.R
import com.pribevan.xsb_news.bean.NewsDetailLiveInformationBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import testsupport.Await
import testsupport.knownVideos

@RunWith(RobolectricTestRunner::class)
class NewsPlayVoiceViewTest {
    /**
     * Only the first test registers this URL as a known clip; its length shows as one minute.
     */
    private val clip = "https://voices.newsportal.example/voice/60s.wav"

    @Before
    fun startServer() {
        StubServer.start()
    }

    /** A live information item with the clip, in an activity. */
    private fun liveItem(url: String, voiceTime: Long, check: NewsPlayVoiceView.() -> Unit) {
        Robolectric.buildActivity(AppCompatActivity::class.java).setup().use { controller ->
            val activity = controller.get()
            val item: ViewDataBinding = DataBindingUtil.inflate(activity.layoutInflater, R.layout.fragment_text_image_live_item, null, false)
            activity.setContentView(item.root)
            val voice = item.root.findViewById<NewsPlayVoiceView>(R.id.live_voice)
            // voiceTime 0 leaves the length to be measured from the clip, while a positive value
            // is shown as it is.
            voice.setBean(NewsDetailLiveInformationBean().apply { this.voiceTime = voiceTime; extraUrl = listOf(url) })
            voice.setPath(url)
            voice.check()
        }
    }

    private fun NewsPlayVoiceView.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun aClipPlaysOnTapCountsEachSecondAndPausesOnTheNextTap() {
        knownVideos(listOf(clip))
        liveItem(clip, 0) {
            // With voiceTime 0 the total appears only after the clip loads: 60 seconds shows as
            // 01:00.
            assertTrue(Await.until { text(R.id.rtv_totalTime) == "01:00" })
            findViewById<android.view.View>(R.id.img_playVoice).performClick()
            // One second in, the counter reads 00:01 and the seek bar reads 1, so the bar counts
            // in seconds.
            assertTrue(Await.until { isPlaying && text(R.id.tv_progressTime) == "00:01" })
            assertEquals(1, findViewById<SeekBar>(R.id.video_tool_SeekBar).progress)
            findViewById<android.view.View>(R.id.img_playVoice).performClick()
            assertTrue(Await.until { !isPlaying })
            // Off screen its player is released; back on screen a tap plays again.
            val parent = parent as ViewGroup
            // Detaching sets player to null; after re-attaching, a tap must play again.
            parent.removeView(this)
            assertNull(player)
            parent.addView(this)
            findViewById<android.view.View>(R.id.img_playVoice).performClick()
            assertTrue(Await.until { isPlaying })
        }
    }

    @Test
    fun aKnownLengthDrivesTheBarAndAClipThatCannotLoadSaysSo() {
        liveItem("https://voices.newsportal.example/voice/missing.wav", 4_000) {
            // 4_000 ms shows at once as 00:04 without loading anything, and voiceTotalTime keeps
            // the value in milliseconds.
            assertEquals("00:04", text(R.id.rtv_totalTime))
            assertEquals(4_000, voiceTotalTime)
            findViewById<android.view.View>(R.id.img_playVoice).performClick()
            // The URL was never registered, so loading fails: a toast asks for a retry and the
            // player records the error.
            assertTrue(Await.until { ShadowToast.getTextOfLatestToast() == "语音播放失败，请重试" && player.playerError != null })
            // As the toast asks, a tap tries again.
            val shown = ShadowToast.shownToastCount()
            findViewById<android.view.View>(R.id.img_playVoice).performClick()
            assertTrue(Await.until { ShadowToast.shownToastCount() > shown })
        }
    }
}
