/*
 * Drives the community video screen under Robolectric against the stub server, which is told
 * before each test which five clips it can play. One test opens the screen through the app's
 * route, then follows the pager and its single IjkVideoView: the first page plays on its own,
 * pauses and resumes with the activity, loads more when its last item is shown, goes back to the
 * first page on refresh, and finishes on the close button. The other follows the camera button
 * through the storage permission request and the video picker, and checks that the picked URI is
 * handed to the upload screen.
 */
package com.pribevan.community.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.widget.TextView
import com.dueeeke.videoplayer.player.IjkVideoView
import com.pribevan.community.activity.CommunityVideoActivity
import com.pribevan.mvp.BaseTitleFragment
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.view.MultipleViewPager
import com.pribevan.xsb_news.R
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
import testsupport.find
import testsupport.knownVideos

@RunWith(RobolectricTestRunner::class)
class CommunityVideoTest {
    @Before
    fun startServer() {
        StubServer.start()
        // Registers one clip URL for each id from 7001 to 7005, the five items the pager holds
        // after loading more.
        knownVideos((7001..7005).map { "https://media.newsportal.example/community/c$it.mp4" })
    }

    /**
     * Searches the whole view tree, since the player moves between pages; null while no page holds
     * it.
     */
    private fun Activity.player(): IjkVideoView? = window.decorView.find(IjkVideoView::class.java)

    /** The title on the page that holds the player. */
    private fun Activity.playingTitle(): String? =
        ((player()?.parent?.parent as? View)?.findViewById<TextView>(R.id.tv_title))?.text?.toString()

    @Test
    fun theHostPagesPlaysLoadsMoreRefreshesAndPausesWithTheScreen() {
        val app = RuntimeEnvironment.getApplication()
        // Resolves the route from a string resource; Robolectric only records the start, and the
        // next line builds the activity from that intent.
        JumpUtils.activityJump(app, app.getString(R.string.community_video))
        Robolectric.buildActivity(CommunityVideoActivity::class.java, shadowOf(app).nextStartedActivity).setup().use { controller ->
            val activity = controller.get()
            val pager = activity.findViewById<MultipleViewPager>(R.id.vvp_video)
            // The first load gives 3 items, and the first one starts playing without a tap.
            assertTrue(Await.until { pager.adapter?.count == 3 && activity.player()?.isPlaying == true })
            // The title is read two parents up from the player, which proves which page the player
            // sits on.
            assertEquals("江边晨跑", activity.playingTitle())

            // Pausing and resuming the activity alone must stop and restart playback.
            controller.pause()
            assertTrue(Await.until { activity.player()?.isPlaying == false })
            controller.resume()
            assertTrue(Await.until { activity.player()?.isPlaying == true })

            // Jumping to index 2, the last of the first 3 items, makes the pager load more, so the
            // count rises to 5.
            pager.setCurrentItem(2, false)
            assertTrue(Await.until { pager.adapter?.count == 5 })
            // The player moves to the newly selected page and plays its clip.
            assertTrue(Await.until { activity.playingTitle() == "雨后的八一广场" && activity.player()!!.isPlaying })

            // single() fails unless the pager fragment is the activity's only fragment.
            val fragment = activity.supportFragmentManager.fragments.single() as CommunityVideoViewPagerFragment_New
            // A refresh reloads from the first page: the count drops back to 3, the pager returns
            // to item 0, and that item's title plays again.
            fragment.notifyFragmentFlash()
            assertTrue(Await.until { pager.adapter?.count == 3 && pager.currentItem == 0 })
            assertTrue(Await.until { activity.playingTitle() == "江边晨跑" })

            activity.findViewById<View>(R.id.rtv_finish).performClick()
            assertTrue(activity.isFinishing)
        }
    }

    @Test
    fun theCameraAsksForStorageBeforeThePickerAndAPickedVideoGoesToTheUpload() {
        val app = RuntimeEnvironment.getApplication()
        // A plain intent is enough here, since this test needs only the screen and not the route.
        val open = Intent(app, CommunityVideoActivity::class.java)
        Robolectric.buildActivity(CommunityVideoActivity::class.java, open).setup().use { controller ->
            val activity = controller.get()
            // The camera button is the left area of the title bar, and the test waits until it is
            // visible before tapping it.
            val camera = activity.window.decorView.find(BaseTitleFragment.TitleView::class.java)!!.ll_left
            assertTrue(Await.until { camera.visibility == View.VISIBLE })
            camera.performClick()
            // The tap must ask for storage first; the picker may only open after the permission is
            // granted.
            val asked = shadowOf(activity).lastRequestedPermission
            assertTrue(asked.requestedPermissions.contains(Manifest.permission.READ_EXTERNAL_STORAGE))
            // the system's permission screen, not yet the picker
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).nextStartedActivityForResult.intent.action)

            // Robolectric does not answer permission requests, so the test grants them and
            // delivers the result by hand.
            shadowOf(app).grantPermissions(*asked.requestedPermissions)
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
            // Only after the grant does the screen launch the video picker for a result.
            val picker = shadowOf(activity).nextStartedActivityForResult
            assertEquals(Intent.ACTION_PICK, picker.intent.action)
            assertEquals("video/*", picker.intent.type)

            // Simulates the picker returning a content URI; the screen then starts the upload
            // screen.
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/video/42")))
            val upload = shadowOf(activity).nextStartedActivity
            // The upload screen is reached through a URI from a string resource and gets the
            // picked URI as a string extra.
            assertEquals(Uri.parse(app.getString(R.string.SubmitCommunityVideoActivity)), upload.data)
            assertEquals("content://media/video/42", upload.getStringExtra("COMMUNITY_VIDEO_URI_KEY"))
        }
    }
}
