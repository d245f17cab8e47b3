package com.melnefen.jxttn.djh.utils

/**
 * Helpers of the djh lists and players.
 */
object VideoUtils {
    /** The place a post or comment was made, to follow its time: " 南昌", or "" when unknown. */
    @JvmStatic
    fun formatLocation(ip: Any?, location: String?): String = if (location.isNullOrBlank()) "" else " $location"
}
