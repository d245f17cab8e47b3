package com.melnefen.jxttn.djh.bean

/**
 * 广告：一条频道广告，由 Gson 从列表的 ads 里读出。
 * banner is the picture URL (it may carry w and h query values that size the banner); type says
 * where a tap leads and param is that target's id or route.
 */
class AdvertListBean {
    var banner: String = ""
    var type: Int? = null
    var param: String? = null
}
