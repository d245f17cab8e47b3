package com.melnefen.jxttn.djh.bean.wz

import java.util.ArrayList

/**
 * 新闻列表
 */
data class WzNewsListBean(
    val id: Int?,
    val content_id: Int?,
    val published_at: Long?,
    val list_title: String?,
    val doc_title: String?,
    val list_pics: ArrayList<String?>?,
    val read_count_config: Int?,
    val like_count_config: Int?
)
