// Stand-in for the Net library (com.drake.net): the errors of a request.
package com.drake.net.exception

import okhttp3.Response

open class NetException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)

/** The server refused the request (HTTP 4xx); its body is still unread. */
class RequestParamsException(val response: Response, message: String? = null) : NetException(message)

/** The server failed (HTTP 5xx). */
class ServerResponseException(val response: Response, message: String? = null) : NetException(message)

/** The answer could not be made into the type asked for. */
class ConvertException(val response: Response, message: String? = null, cause: Throwable? = null) :
    NetException(message, cause)
