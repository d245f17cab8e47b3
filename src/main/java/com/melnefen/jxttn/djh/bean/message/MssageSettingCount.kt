package com.melnefen.jxttn.djh.bean.message

/** The signed-in user's unread messages of each kind: comments, likes, follows and notices. */
class MssageSettingCount {
    var comment = 0
    var like = 0
    var follow = 0
    var system = 0
}
