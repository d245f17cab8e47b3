package com.melnefen.jxttn.djh.http

/** The answer of a NetHttpKt request, on the main thread. */
interface NetHttpCallback<T> {
    fun onSuccess(data: T)

    fun onFailure(e: Throwable)
}
