/*
 * Helpers for the analytics SDK. One picks the city reporting profile whose id matches from a
 * bundled JSON asset and initialises analytics with it; another records enter and leave events for
 * a news page. Event parameters join the news id and url with common user, site and device fields,
 * built fresh for each event. getReportKey should run before events are recorded for siteId to be
 * included, since that value is read from AppSession.cityData, which getReportKey sets.
 */
package com.pribevan.xsb_statistics.report

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.ArrayMap
import androidx.fragment.app.FragmentActivity
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import news.shuwen.analytics.AppSession
import news.shuwen.analytics.ReportCityData
import news.shuwen.analytics.SHWAnalytics
import news.shuwen.analytics.SHWAnalyticsConfig
import news.shuwen.analytics.util.NetStats

private fun getNewsParams(newsId: String?, url: String?): ArrayMap<String, String?> {
    ArrayMap<String, String?>().let {
        it["targetId"] = newsId
        it["url"] = url
        // The common fields are added after targetId and url; their keys differ, so nothing is
        // overwritten.
        it.putAll(getCommonParams())
        return it
    }
}

private fun getObjectFromAssets(context: Context): ArrayList<ReportCityData?>? {
    // 加载json文件的流
    var inputStreamReader: InputStreamReader? = null
    var input: InputStream? = null
    var bufferedReader: BufferedReader? = null
    try {
        // 读取assets里面的json文件
        input = context.assets.open("report_name.json")
        inputStreamReader = InputStreamReader(input)
        bufferedReader = BufferedReader(inputStreamReader)
        var line: String?
        // 定义一个StringBuilder储存json返回的内容
        val stringBuilder = StringBuilder()
        // Lines are appended without separators, which leaves the JSON valid because line breaks
        // there are only whitespace.
        while (bufferedReader.readLine().also { line = it } != null) {
            stringBuilder.append(line)
        }
        bufferedReader.close()
        input.close()
        val gson = GsonBuilder().create()
        // The TypeToken carries the generic element type so Gson builds ReportCityData entries
        // rather than plain maps.
        return gson.fromJson<ArrayList<ReportCityData?>>(stringBuilder.toString(),
            object : TypeToken<ArrayList<ReportCityData?>?>() {}.getType())
    } catch (e: IOException) {
    }
    // Null is returned when the asset cannot be opened or read, and getReportKey then does
    // nothing.
    return null
}

fun FragmentActivity.getReportKey(tid: String?) {
    if (tid == null) {
        return
    }
    var reportCityData: ReportCityData? = null

    // 获取assets目录下的json文件数据
    getObjectFromAssets(this)?.let {
        // The loop does not stop at a match, so if ids repeat, the last matching entry wins.
        for (item in it) {
            if (item?.id == tid) {
                reportCityData = item
            }
        }
    }
    // With no match, the city data and analytics stay untouched; errors during initialisation are
    // only printed.
    reportCityData?.run {
        AppSession.cityData = this
        try {
            val dotConfig: SHWAnalyticsConfig = SHWAnalyticsConfig.Builder()
                .setHost("dot.wts.xinwen.cn")
                .setDebugMode(false)
                .build()
            SHWAnalytics.initWithConfig(application, dotConfig)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}

fun Context.leaveOrComeIn(newsId: String?, url: String?, leave: Boolean) {
    // No event is sent when newsId is null or empty.
    if (TextUtils.isEmpty(newsId)) return
    // The parameters are rebuilt on each call, so record_ts is the time of this event.
    SHWAnalytics.recordFlaggedEvent(if (leave) "leave" else "comeIn", getNewsParams(newsId, url), true)
}

private fun getCommonParams(): ArrayMap<String, String> {
    ArrayMap<String, String>().let {
        // userId is added only when an account exists, and siteId only once city data is set; the
        // other keys are always present.
        if (XSBCoreApplication.getInstance().account != null) {
            it["userId"] =
                "" + XSBCoreApplication.getInstance().account.id
        }
        AppSession.cityData?.let { data ->
            it["siteId"] = data.siteId
        }
        it["ip"] = NetStats.getLocalIpAddress()
        it["device_model"] = Build.DEVICE
        it["os"] = "Android"
        it["os_version"] = Build.VERSION.RELEASE
        // Milliseconds since the epoch, taken when the map is built.
        it["record_ts"] = System.currentTimeMillis().toString()
        return it
    }
}
