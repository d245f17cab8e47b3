package com.pribevan.mvp.bean

/**
 * What an exposure report says of a row seen on screen: its id, link, position and kind.
 */
data class KafkaProperties(
    val djh_info_id: String?,
    val redirect_url: String?,
    val position: Int,
    val info_type_fics: String?
)
