/*
 * Carries one circle record's fields, every one nullable, so any of them may be absent.
 */
package com.melnefen.jxttn.djh.bean

/**
 * Only id is a var, so it alone can be reassigned after construction.
 */
data class CircleListResponse(
    var id: Int?,
    val title: String?,
    val description: String?,
    val face: String?,
    val banner: String?,
    val works: Int?,
    val members: Int?,
    val sort: Int?,
    val recommend: Int?,
    val intime: Long?
)
