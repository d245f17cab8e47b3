package com.lorvivan.base.utils

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

/**
 * The app's event bus: one channel a key. post reaches the observers there are; postSticky also
 * keeps the value for observers that come later. observe observes while the owner is active, on
 * the main thread.
 */
object EventBusUtils {
    private val channels = HashMap<String, Channel>()

    @JvmStatic
    fun get(key: String): Channel = synchronized(channels) { channels.getOrPut(key) { Channel() } }

    class Channel {
        private val data = MutableLiveData<Any?>()
        private var posted = 0
        private var stickyAt = -1
        private val main = Handler(Looper.getMainLooper())

        fun post(value: Any?) = post(value, false)

        fun postSticky(value: Any?) = post(value, true)

        private fun post(value: Any?, sticky: Boolean) {
            val send = Runnable {
                posted++
                if (sticky) stickyAt = posted
                data.value = value
            }
            if (Looper.myLooper() == Looper.getMainLooper()) send.run() else main.post(send)
        }

        fun observe(owner: LifecycleOwner, observer: (Any?) -> Unit) {
            val since = if (stickyAt == posted) posted - 1 else posted
            data.observe(owner) { if (posted > since) observer(it) }
        }
    }
}
