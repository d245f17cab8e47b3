package com.melnefen.jxttn.djh.bean

/** A topic of the ranking: its reads and takers-part, and whether it is checked in choose mode. */
class FreelyListResponse {
    var id: Int? = null
    var title: String? = null
    var view = 0
    var partake = 0
    var isCheck = false
}
