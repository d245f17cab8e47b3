// Stand-in for the Net library (com.drake.net): what happens to a request's error that no catch takes.
package com.drake.net.interfaces

interface NetErrorHandler {
    fun onError(e: Throwable)

    companion object {
        val DEFAULT = object : NetErrorHandler {
            override fun onError(e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
