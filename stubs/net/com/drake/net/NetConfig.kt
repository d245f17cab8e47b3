// Stand-in for the Net library (com.drake.net), which no registry serves: the members the app
// calls, doing the real work over OkHttp and coroutines.
package com.drake.net

import android.content.Context
import com.drake.net.convert.NetConverter
import com.drake.net.interfaces.NetErrorHandler
import okhttp3.OkHttpClient

/** Net's settings: the host of relative paths, the client, and how answers and errors are handled. */
object NetConfig {
    var host: String = ""
    var app: Context? = null
    var okHttpClient: OkHttpClient = OkHttpClient()
    var converter: NetConverter = NetConverter.DEFAULT
    var errorHandler: NetErrorHandler = NetErrorHandler.DEFAULT
    var debug: Boolean = false

    fun initialize(host: String = "", context: Context? = null, config: OkHttpClient.Builder.() -> Unit = {}) {
        this.host = host
        app = context
        okHttpClient = OkHttpClient.Builder().apply(config).build()
    }
}
