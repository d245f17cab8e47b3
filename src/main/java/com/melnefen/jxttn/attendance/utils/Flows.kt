package com.melnefen.jxttn.attendance.utils

import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow

/** The flow, collected only while the lifecycle is at least started. */
fun <T> Flow<T>.flowOnSingleLifecycle(lifecycle: Lifecycle): Flow<T> = flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)

/** A short toast. */
fun showToast(message: String?) = ToastUtils.getInstance().show(message)

/** Logs this text as an error under the tag. */
fun String.e(tag: String) {
    Log.e(tag, this)
}
