package com.melnefen.jxttn.attendance.http

import com.drake.net.convert.NetConverter
import com.google.gson.Gson
import okhttp3.Response
import java.lang.reflect.Type

/**
 * Net's converter: a Response is handed over as it is and a String as the body text; any other
 * type, lists included, is parsed from the JSON body with Gson.
 */
class GsonConverter : NetConverter {
    @Suppress("UNCHECKED_CAST")
    override fun <R> onConvert(succeed: Type, response: Response): R? = when (succeed) {
        Response::class.java -> response as R
        String::class.java -> response.body?.string() as R
        else -> response.body?.string()?.let { Gson().fromJson<R>(it, succeed) }
    }
}
