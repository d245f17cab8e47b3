package com.melnefen.jxttn.djh.http

import android.content.Context
import com.drake.net.Get
import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Requests for Java callers, through Net (relative paths against its host): the answer is parsed
 * with Gson into the class given, or a list of it.
 */
fun <T> get(context: Context, url: String, type: Class<T>, callback: NetHttpCallback<T>) {
    scopeNet {
        val body = Get<String>(url).await()
        callback.onSuccess(Gson().fromJson(body, type))
    }.catch { callback.onFailure(it) }
}

fun <T> getList(context: Context, url: String, type: Class<T>, callback: NetHttpCallback<List<T>>) {
    scopeNet {
        val body = Get<String>(url).await()
        callback.onSuccess(Gson().fromJson(body, TypeToken.getParameterized(List::class.java, type).type))
    }.catch { callback.onFailure(it) }
}

/** Posts the body as JSON. */
fun <T> post(context: Context, url: String, type: Class<T>, body: Any?, callback: NetHttpCallback<T>) {
    scopeNet {
        val answer = Post<String>(url) { json(Gson().toJson(body)) }.await()
        callback.onSuccess(Gson().fromJson(answer, type))
    }.catch { callback.onFailure(it) }
}
