/*
 * Prints each request and its response to standard output as they pass through an OkHttp chain,
 * with the values of login and cookie headers masked; bodies are printed only while
 * NetConfig.debug is on.
 */
package com.melnefen.jxttn.attendance.http

import com.drake.net.NetConfig
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

class CustomLogInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        println("Request URL: ${request.url}")
        println("Request Method: ${request.method}")
        for (pair in request.headers) {
            println("RequestHeader: ${pair.first}=${headerValue(pair.first, pair.second)}")
        }
        // Bodies carry passwords and tokens, so they are printed only with Net's debug on.
        if (NetConfig.debug) request.body?.let { requestBody ->
            val buffer = Buffer()
            requestBody.writeTo(buffer)
            println("Request Body: ${buffer.readUtf8()}")
        }

        val response: Response = chain.proceed(request)
        println("Response Code: ${response.code}")
        for (pair in response.headers) {
            println("Response Header: ${pair.first}=${headerValue(pair.first, pair.second)}")
        }
        // peekBody reads at most 1024 * 1024 bytes (1 MiB) from a copy, so the response returned
        // below still has its whole body unread.
        if (NetConfig.debug) println("Response Body: ${response.peekBody(1024 * 1024).string()}")
        return response
    }

    private fun headerValue(name: String, value: String): String {
        val sensitive = listOf("Authorization", "Proxy-Authorization", "Cookie", "Set-Cookie")
        // The name match ignores case, so "cookie" is masked as well as "Cookie"; every other
        // header prints as it was sent.
        return if (sensitive.any { it.equals(name, ignoreCase = true) }) "██" else value
    }

}
