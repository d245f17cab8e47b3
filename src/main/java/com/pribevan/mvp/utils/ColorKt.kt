package com.pribevan.mvp.utils

import androidx.core.content.ContextCompat
import com.pribevan.xsb_core_net.application.XSBCoreApplication

/** This colour resource as a colour. */
fun Int.getToColor(): Int = ContextCompat.getColor(XSBCoreApplication.getInstance(), this)
