// Stand-in for the Net library (com.drake.net): turns an answer into the type a request asks for.
package com.drake.net.convert

import okhttp3.Response
import java.lang.reflect.Type

interface NetConverter {
    fun <R> onConvert(succeed: Type, response: Response): R?

    companion object {
        /** Hands over the Response itself or its body text; anything else needs the app's converter. */
        val DEFAULT = object : NetConverter {
            @Suppress("UNCHECKED_CAST")
            override fun <R> onConvert(succeed: Type, response: Response): R? = when (succeed) {
                Response::class.java -> response as R
                String::class.java -> response.body?.string() as R
                else -> throw com.drake.net.exception.ConvertException(response, "no converter for $succeed")
            }
        }
    }
}
