package com.melnefen.jxttn.attendance.utils

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.melnefen.jxttn.djh.bean.ShareBean
import kotlinx.coroutines.flow.Flow

/** The flow, collected only while the lifecycle is at least started. */
fun <T> Flow<T>.flowOnSingleLifecycle(lifecycle: Lifecycle): Flow<T> = flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)

/** A short toast. */
fun showToast(message: String?) = ToastUtils.getInstance().show(message)

/** Logs this text as an error under the tag. */
fun String.e(tag: String) {
    Log.e(tag, this)
}

/** Shares the content's title and link through the system's share sheet. */
fun share(activity: Activity, share: ShareBean?) {
    share ?: return
    activity.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
        .putExtra(Intent.EXTRA_TEXT, (share.title?.let { "$it " } ?: "") + share.link), null))
}
