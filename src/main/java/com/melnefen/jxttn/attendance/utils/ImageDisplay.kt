package com.melnefen.jxttn.attendance.utils

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads the picture of the picture server into the view, showing the placeholder meanwhile and on failure. */
fun ImageView.display(url: String?, placeholder: Int) {
    Glide.with(this).load(AppUtils.getImageUrl(url)).placeholder(placeholder).error(placeholder).into(this)
}
