package com.melnefen.jxttn.attendance.bean

/**
 * The body of a refused request: the failed checks (validator), or one message for all.
 */
class ErrorBeanV3(val validator: List<ErrorItemBean?>?, val message: String?)

class ErrorItemBean(val msg: String?)
