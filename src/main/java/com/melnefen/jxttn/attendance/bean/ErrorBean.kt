package com.melnefen.jxttn.attendance.bean

/**
 * An account error: its code (103 real-name verification needed; 102 and 104 ignored; any other
 * means the session is no longer valid) and message.
 */
class ErrorBean(val code: Int, val message: String?)
