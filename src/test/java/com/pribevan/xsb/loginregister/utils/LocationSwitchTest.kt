/*
 * Checks the offer to switch region that follows the app locating the user. Each test opens the
 * launcher, accepts the explanation of the location permission, grants the permission, starts the
 * location service by hand, makes every Geocoder answer with a chosen city and address, and
 * reports a GPS position. Confirming the offer moves the tenant id from 1 to 2 and stores the old
 * id, while cancelling keeps tenant 1 and leaves SwitchUtils asking nothing more for a while. The
 * pause time in SwitchUtils is static and outlives a test in the same JVM, so it is zeroed before
 * each test.
 */
package com.pribevan.xsb.loginregister.utils

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.pribevan.main.MainActivity
import com.pribevan.mvp.location.LocationService
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.zjrb.passport.util.SharedPreferencesUtil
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer
import testsupport.Await
import java.util.Locale

/**
 * PlaceGeocoder is registered as a shadow, so the app's reverse geocoding returns the place that
 * locatedAt sets.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LocationSwitchTest.PlaceGeocoder::class])
class LocationSwitchTest {
    /** Every Geocoder finds the address the test is at. */
    @Implements(Geocoder::class)
    class PlaceGeocoder {
        /**
         * Ignores its arguments and always answers with the one place, so only the address the
         * test sets decides which region is offered.
         */
        @Implementation
        fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> = listOf(place)

        companion object {
            // Shared by every Geocoder; locatedAt sets it before it reports the position.
            lateinit var place: Address
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        StubServer.start()
        // the quiet period of an earlier test of this JVM
        SwitchUtils::class.java.getDeclaredField("mPauseShowDialogTime").apply { isAccessible = true }.setLong(null, 0)
    }

    private fun Dialog.title() = findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString()

    private fun awaitDialog(title: String): AlertDialog {
        // The title also serves as the failure message, naming the dialog that never showed.
        assertTrue(title, Await.until { (ShadowDialog.getLatestDialog() as? AlertDialog)?.let { it.isShowing && it.title() == title } == true })
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /** The app opened: the explanation, the permission granted, and a fix at the address given. */
    private fun locatedAt(city: String, line: String): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // The positive button of the explanation dialog is what leads to the permission request
        // polled for next.
        awaitDialog("定位权限使用说明").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(Await.until { shadowOf(activity).lastRequestedPermission != null })
        val asked = shadowOf(activity).lastRequestedPermission
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // An IntArray of zeros reports every permission as granted, because PERMISSION_GRANTED is
        // 0.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))
        // Robolectric only records that the service was started, so it is built from that intent
        // and sent one start command.
        Robolectric.buildService(LocationService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        // Set before the position is reported, so the lookup for that position finds this place.
        PlaceGeocoder.place = Address(Locale.CHINA).apply {
            locality = city
            setAddressLine(0, line)
        }
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 25.83
            longitude = 114.93
            time = System.currentTimeMillis()
        })
        return controller
    }

    @Test
    fun confirmingTheOfferedRegionSwitchesToIt() {
        locatedAt("赣州市", "江西省赣州市章贡区文明大道").use {
            awaitDialog("切换地区").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Confirming switches the tenant from 1 to 2 and stores 1 as the last id.
            assertTrue(Await.until { XSBCoreApplication.getInstance().tenanT_ID == "2" })
            assertEquals("1", SharedPreferencesUtil.b().d("switch_tenant_last_id"))
        }
    }

    @Test
    fun cancellingKeepsTheRegionAndStaysQuiet() {
        locatedAt("赣州市", "江西省赣州市章贡区文明大道").use {
            val offer = awaitDialog("切换地区")
            // After cancelling, shouldRequestLocation must turn false while tenant 1 stays.
            offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            // the next 20 minutes ask no more
            assertTrue(Await.until { !offer.isShowing && !SwitchUtils.shouldRequestLocation() })
            assertEquals("1", XSBCoreApplication.getInstance().tenanT_ID)
        }
    }
}
