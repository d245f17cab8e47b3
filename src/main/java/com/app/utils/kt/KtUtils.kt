package com.app.utils.kt

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.util.ArrayMap
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.google.gson.JsonParseException
import com.melnefen.jxttn.attendance.utils.AppUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import java.io.InterruptedIOException
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import news.shuwen.analytics.AppSession
import news.shuwen.analytics.util.NetStats
import org.json.JSONException
import retrofit2.HttpException

/** Preferences file and key of the app's font scale (the reading text size setting). */
private const val SETTINGS_PREFS = "mmkv"
private const val FONT_SCALE_KEY = "font_scale"

/**
 * The font scale the user chose for the app, 1 (the system size) when none was chosen, the value
 * is unusable, or the application is not up yet.
 */
fun getFontScale(): Float {
    val app = XSBCoreApplication.getInstance() ?: return 1f
    val scale = try {
        app.getSharedPreferences(SETTINGS_PREFS, Context.MODE_PRIVATE).getFloat(FONT_SCALE_KEY, 1f)
    } catch (notAFloat: ClassCastException) {
        1f
    }
    return if (scale > 0f && !scale.isNaN() && !scale.isInfinite()) scale else 1f
}

/**
 * A dialog with two buttons that the user must answer (back and outside touches do not close
 * it): positiveText runs onPositive, negativeText runs onNegative, and either closes it. Nothing
 * is shown over an activity that is finishing.
 */
fun showAlertDialog(
    activity: Activity,
    title: String?,
    message: String?,
    onPositive: () -> Unit,
    onNegative: () -> Unit,
    positiveText: String,
    negativeText: String
) {
    if (activity.isFinishing || activity.isDestroyed) return
    AlertDialog.Builder(activity)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(positiveText) { dialog, _ ->
            dialog.dismiss()
            onPositive()
        }
        .setNegativeButton(negativeText) { dialog, _ ->
            dialog.dismiss()
            onNegative()
        }
        .show()
}

/**
 * The fields every report carries: userId (signed in only), siteId (once the tenant's analytics
 * is set up), ip, device_model, os, os_version and record_ts (epoch milliseconds, now).
 */
fun getArrayMap(): Map<String, String> {
    val map = ArrayMap<String, String>()
    XSBCoreApplication.getInstance()?.account?.let { map["userId"] = "" + it.id }
    AppSession.cityData?.siteId?.let { map["siteId"] = it }
    map["ip"] = NetStats.getLocalIpAddress() ?: ""
    map["device_model"] = Build.DEVICE
    map["os"] = "Android"
    map["os_version"] = Build.VERSION.RELEASE
    map["record_ts"] = System.currentTimeMillis().toString()
    return map
}

/** Toasts what went wrong with a request, in words the user understands. */
fun rxHttpException(activity: Activity, e: Throwable) {
    if (activity.isFinishing || activity.isDestroyed) return
    val message = httpErrorMessage(e)
    val context = activity.applicationContext
    activity.runOnUiThread { Toast.makeText(context, message, Toast.LENGTH_SHORT).show() }
}

/** The first cause of a known kind decides the message. */
private fun httpErrorMessage(e: Throwable): String {
    var cause: Throwable? = e
    var depth = 0
    while (cause != null && depth < 10) {
        when (cause) {
            is UnknownHostException, is ConnectException, is NoRouteToHostException ->
                return "网络不可用，请检查网络连接"
            is SocketTimeoutException -> return "网络连接超时，请稍后重试"
            is SSLException -> return "安全连接失败，请稍后重试"
            is HttpException -> return "服务器开小差了（${cause.code()}），请稍后重试"
            is JsonParseException, is JSONException -> return "数据解析失败，请稍后重试"
            is InterruptedIOException -> return "网络连接超时，请稍后重试"
        }
        cause = cause.cause
        depth++
    }
    return "网络请求失败，请稍后重试"
}

/**
 * Loads the picture (a path on the picture server or a full URL) into the view, showing the
 * placeholder meanwhile and when there is none or it fails. Nothing is loaded for a view whose
 * activity is gone.
 */
fun display(imageView: ImageView, url: String?, placeholder: Int) {
    val activity = imageView.context.findActivity()
    if (activity != null && (activity.isFinishing || activity.isDestroyed)) return
    Glide.with(imageView)
        .load(AppUtils.getImageUrl(url))
        .placeholder(placeholder)
        .error(placeholder)
        .into(imageView)
}

private fun Context.findActivity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}

/**
 * A script for article pages whose pictures carry their address in data-src: it moves each one
 * into src once the page is read, so the pictures load.
 */
fun lazyloadJs(): String = """
<script type="text/javascript">
(function () {
    function lazyload() {
        var imgs = document.getElementsByTagName('img');
        for (var i = 0; i < imgs.length; i++) {
            var src = imgs[i].getAttribute('data-src');
            if (src) {
                imgs[i].setAttribute('src', src);
                imgs[i].removeAttribute('data-src');
            }
        }
    }
    if (document.readyState === 'loading') {
        document.addEventListener('DOMContentLoaded', lazyload);
    } else {
        lazyload();
    }
})();
</script>
""".trimIndent()
