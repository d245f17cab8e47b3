/*
 * Robolectric tests of the news detail screen's media, each opening an article through the
 * news-detail route with `open`. A video article must resume from a saved playback position.
 * Tapping a picture in a picture article must open it large. Read-aloud must bind
 * `PlayTtsServices`, speak the article text and drive the animated icon, and the service
 * connection must be unbound when the screen closes early.
 */
package com.melnefen.jxttn.newsdetail

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dueeeke.videoplayer.player.IjkVideoView
import com.melnefen.jxttn.djh.R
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
import org.robolectric.shadows.ShadowTextToSpeech
import stubserver.StubServer
import testsupport.Await
import testsupport.knownVideos

@RunWith(RobolectricTestRunner::class)
class NewsDetailMediaTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        StubServer.start()
    }

    /**
     * The route is fired with the article id, and the intent it starts is built and set up as the
     * detail activity.
     */
    private fun open(id: Int): ActivityController<HeadLineNewsDetailActivty> {
        JumpUtils.activityJump(app, R.string.djh_news_details, Bundle().apply { putInt("id", id) })
        return Robolectric.buildActivity(HeadLineNewsDetailActivty::class.java, shadowOf(app).nextStartedActivity).setup()
    }

    @Test
    fun aVideoPlaysFromItsSavedPosition() {
        val url = "https://media.newsportal.example/v/5103.mp4"
        // The device's player knows the clip: a minute long, ready at once.
        knownVideos(listOf(url))
        // A position of 12 000 is saved for the clip's URL; playback must be running at that point
        // or past it.
        ProgressManagerImpl.getInstance().saveProgress(url, 12_000)
        open(5103).use { controller ->
            val video = controller.get().findViewById<IjkVideoView>(R.id.headline_vedio_detail_video)
            assertTrue(Await.until { video.isPlaying && video.currentPosition >= 12_000 })
        }
    }

    @Test
    fun aTappedPictureOpensLarge() {
        open(5102).use { controller ->
            val grid = controller.get().findViewById<ViewGroup>(R.id.gridview_id)
            // The grid shows the article's two pictures; tapping the second starts an activity
            // whose data is that picture's URL.
            assertTrue(Await.until { grid.childCount == 2 })
            grid.getChildAt(1).performClick()
            assertEquals("https://pic.newsportal.example/img/p5102b.png", shadowOf(app).nextStartedActivity.data.toString())
        }
    }

    @Test
    fun readAloudPlaysTheTextAndDrivesTheIcon() {
        // The system hands the bound service back, as it would.
        val service = Robolectric.buildService(PlayTtsServices::class.java).create().get()
        // Binding to `PlayTtsServices` hands back this service's binder, so the test and the
        // screen share one instance.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayTtsServices::class.java), service.onBind(Intent()))
        open(5102).use { controller ->
            val detail = controller.get()
            assertTrue(Await.until { detail.findViewById<TextView>(R.id.wtt_txt_id).text.isNotEmpty() })
            detail.findViewById<View>(R.id.news_detail_read_mp3_root_click_id).performClick()
            // The tap creates a `TextToSpeech`, which is then waited for.
            assertTrue(Await.until { ShadowTextToSpeech.getLastTextToSpeechInstance() != null })
            val speech = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
            val icon = detail.findViewById<View>(R.id.news_detail_read_mp3_anim_id)
            // The engine is ready: the text is spoken while the icon plays; the host's engine then
            // says it is done, which stops the icon.
            speech.onInitListener.onInit(TextToSpeech.SUCCESS)
            assertTrue(speech.lastSpokenText.contains("滕王阁"))
            assertTrue(icon.visibility == View.VISIBLE && service.isPlay)
            assertTrue(Await.until { icon.visibility == View.GONE })
            assertTrue(!service.isPlay)
        }
        // a screen closed before the service is connected unbinds it too
        val unbound = shadowOf(app).unboundServiceConnections.size
        val controller = open(5102)
        assertTrue(Await.until { controller.get().findViewById<TextView>(R.id.wtt_txt_id).text.isNotEmpty() })
        controller.get().findViewById<View>(R.id.news_detail_read_mp3_root_click_id).performClick()
        // The screen is destroyed right after the tap, before the service connects.
        controller.pause().stop().destroy()
        assertEquals(unbound + 1, shadowOf(app).unboundServiceConnections.size)
    }
}
