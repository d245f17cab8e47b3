/*
 * Checks that the app is not logged in, then takes the activity the application started next,
 * which must resolve to LoginActivity. It runs that intent, clicks the login button and waits for
 * the app to report a login and for the activity to finish.
 */
package testsupport

import android.content.Intent
import android.view.View
import com.pribevan.xsb.loginregister.LoginActivity
import com.pribevan.xsb.loginregister.R
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Signing the stand-in account in as a user would: the login route, then its button. */
object SignIn {
    @JvmStatic
    fun throughLoginRoute() {
        val app = XSBCoreApplication.getInstance()
        assertFalse(app.isLogin(true))
        // nextStartedActivity is null if nothing was started, and the non-null Intent type then
        // throws at once.
        val route: Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, app.packageManager.resolveActivity(route, 0)!!.activityInfo.name)
        // use closes the controller when the block ends, even when an assertion in it fails.
        Robolectric.buildActivity(LoginActivity::class.java, route).setup().use { controller ->
            controller.get().findViewById<View>(R.id.login_button).performClick()
            // Await.until gives false after about 10 s without a login, which fails here.
            assertTrue(Await.until { app.isLogin })
            assertTrue(controller.get().isFinishing)
        }
    }
}
