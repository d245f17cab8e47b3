// Stand-in for the Net library (com.drake.net): a request built by Get, Post or Delete and sent
// through NetConfig's client.
package com.drake.net.request

import com.drake.net.NetConfig
import com.drake.net.exception.ConvertException
import com.drake.net.exception.NetException
import com.drake.net.exception.RequestParamsException
import com.drake.net.exception.ServerResponseException
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.lang.reflect.Type

/** A path that names no host is taken relative to NetConfig.host. */
abstract class BaseRequest(val method: String, val path: String) {
    protected val params = linkedMapOf<String, Any?>()

    fun param(name: String, value: Any?) {
        params[name] = value
    }

    protected fun url(): HttpUrl = (if (path.startsWith("http")) path else NetConfig.host + path).toHttpUrl()

    abstract fun buildRequest(): Request

    /** Sends the request and converts a successful answer; a 4xx or 5xx answer is thrown. */
    fun <M> execute(type: Type): M {
        val response = NetConfig.okHttpClient.newCall(buildRequest()).execute()
        when (response.code) {
            in 400..499 -> throw RequestParamsException(response, response.code.toString())
            in 500..599 -> throw ServerResponseException(response, response.code.toString())
        }
        try {
            return NetConfig.converter.onConvert<M>(type, response)
                ?: throw ConvertException(response, "no value for $type")
        } catch (e: NetException) {
            throw e
        } catch (e: Exception) {
            throw ConvertException(response, e.message, e)
        }
    }
}

/** Its parameters go into the query. */
class UrlRequest(method: String, path: String) : BaseRequest(method, path) {
    override fun buildRequest(): Request {
        val url = url().newBuilder()
        params.forEach { (name, value) -> url.addQueryParameter(name, value?.toString()) }
        return Request.Builder().url(url.build()).method(method, null).build()
    }
}

/** Its parameters are a form body, unless json() gives a JSON body. */
class BodyRequest(method: String, path: String) : BaseRequest(method, path) {
    private var json: String? = null

    fun json(body: String?) {
        json = body
    }

    override fun buildRequest(): Request {
        val body: RequestBody = json?.toRequestBody("application/json; charset=utf-8".toMediaType())
            ?: FormBody.Builder().apply { params.forEach { (name, value) -> add(name, value?.toString() ?: "") } }.build()
        return Request.Builder().url(url()).method(method, body).build()
    }
}
