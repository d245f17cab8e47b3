package com.melnefen.jxttn.attendance.utils

/**
 * Addresses of the user lists that UserUtils keeps in step with the server.
 */
object UrlConstant {
    /** The users the signed-in user has blocked. */
    const val BlackUsersUrl = "https://tt.app.example/api/fusion/users/blacks"

    /** Blocks a user (objectId, type=User). */
    const val BlackUrl = "https://tt.app.example/api/fusion/users/black"
}
