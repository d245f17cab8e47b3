/*
 * Configures an OkHttp builder with two interceptors, Net's JSON converter and error handler, and
 * 30-second connect, read and write timeouts.
 */
package com.melnefen.jxttn.attendance.http

import com.drake.net.okhttp.setConverter
import com.drake.net.okhttp.setDebug
import com.drake.net.okhttp.setErrorHandler
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient

class OkHttpClientInit constructor(private val interceptor: Interceptor): (OkHttpClient.Builder) -> Unit {
    override fun invoke(builder: OkHttpClient.Builder) {
        // Added before the log interceptor, so the log sees the request as this interceptor passes
        // it on.
        builder.addInterceptor(interceptor)
        //添加自定义的日志拦截器
        builder.addInterceptor(CustomLogInterceptor())
        //设置 Json 解析容错监听
        builder.setConverter(GsonConverter())
        //设置异常处理
        builder.setErrorHandler(NetworkingErrorHandler())
        //设置超时
        builder.apply {
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
        }
        builder.setDebug(false)
    }
}
