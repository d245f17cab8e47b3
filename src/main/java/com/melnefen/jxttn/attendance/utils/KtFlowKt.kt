package com.melnefen.jxttn.attendance.utils

import android.util.ArrayMap
import android.widget.ImageView
import com.melnefen.jxttn.djh.bean.ShareBean
import com.melnefen.jxttn.djh.R
import news.shuwen.analytics.SHWAnalytics

/**
 * Picture loading and share reports for Java and Kotlin callers alike.
 */
object KtFlowKt {
    @JvmStatic
    fun display(imageView: ImageView, url: String?) = imageView.display(url, R.drawable.default_loading)

    @JvmStatic
    fun display(imageView: ImageView, url: String?, placeholder: Int) = imageView.display(url, placeholder)

    /** Reports an action on shared content (type 4 a share) to the analytics. */
    @JvmStatic
    fun reportAnaly(share: ShareBean?, type: Int) {
        share ?: return
        SHWAnalytics.recordFlaggedEvent("share", ArrayMap<String, String>().apply {
            put("targetId", share.news_id)
            put("url", share.link)
            put("type", type.toString())
        }, true)
    }
}
