package com.melnefen.jxttn.attendance.utils

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.melnefen.jxttn.djh.R

/** Loads the picture of the picture server into the view, showing the placeholder meanwhile and on failure. */
fun ImageView.display(url: String?, placeholder: Int = R.drawable.default_loading) {
    Glide.with(this).load(AppUtils.getImageUrl(url)).placeholder(placeholder).error(placeholder).into(this)
}
