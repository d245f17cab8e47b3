package com.melnefen.jxttn.attendance.utils

import android.widget.ImageView
import com.melnefen.jxttn.djh.R

/**
 * Picture loading for Java and Kotlin callers alike.
 */
object KtFlowKt {
    @JvmStatic
    fun display(imageView: ImageView, url: String?) = imageView.display(url, R.drawable.default_loading)

    @JvmStatic
    fun display(imageView: ImageView, url: String?, placeholder: Int) = imageView.display(url, placeholder)
}
