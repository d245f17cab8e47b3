package com.melnefen.jxttn.djh.bean.user

/**
 * A followed user in the header of the "dynamic" feed; type -1 is the 全部关注 entry.
 */
class UserFollowListBean {
    var id = 0
    var name: String? = null
    var type = 0
}
