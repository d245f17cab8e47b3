package com.pribevan.mvp.bean

/**
 * A user the signed-in user follows (or followed): id, name, avatar, description, field,
 * verification, fan count, and whether the follow holds.
 */
class FollowDetail(
    var id: Int = 0,
    var name: String? = null,
    var face: String? = null,
    var description: String? = null,
    var field: String? = null,
    var ident: Int? = null,
    var fans: Int? = null,
    var isFollow: Boolean = false
)
