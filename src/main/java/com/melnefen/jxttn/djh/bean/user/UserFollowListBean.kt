package com.melnefen.jxttn.djh.bean.user

import java.io.Serializable

/**
 * A user as follow lists show them: id, name, avatar (logo), verification (ident 1), and whether
 * the signed-in user follows them; in the "dynamic" feed's header, type -1 is the 全部关注 entry.
 */
class UserFollowListBean : Serializable {
    var id = 0
    var name: String? = null
    var logo: String? = null
    var ident = 0
    var isHasFollow = false
    var type = 0
}
