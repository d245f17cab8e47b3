// Stand-in for the Net library (com.drake.net): requests started in a coroutine scope; await()
// gives the answer converted to M, or throws the request's error.
package com.drake.net

import com.drake.net.request.BodyRequest
import com.drake.net.request.UrlRequest
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

inline fun <reified M> CoroutineScope.Get(path: String, noinline block: (UrlRequest.() -> Unit)? = null): Deferred<M> =
    async(Dispatchers.IO) {
        UrlRequest("GET", path).apply { block?.invoke(this) }.execute(object : TypeToken<M>() {}.type)
    }

inline fun <reified M> CoroutineScope.Post(path: String, noinline block: (BodyRequest.() -> Unit)? = null): Deferred<M> =
    async(Dispatchers.IO) {
        BodyRequest("POST", path).apply { block?.invoke(this) }.execute(object : TypeToken<M>() {}.type)
    }

inline fun <reified M> CoroutineScope.Delete(path: String, noinline block: (BodyRequest.() -> Unit)? = null): Deferred<M> =
    async(Dispatchers.IO) {
        BodyRequest("DELETE", path).apply { block?.invoke(this) }.execute(object : TypeToken<M>() {}.type)
    }
