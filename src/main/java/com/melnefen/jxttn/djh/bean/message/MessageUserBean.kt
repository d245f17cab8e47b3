package com.melnefen.jxttn.djh.bean.message

/** A user's name and small face, as the message screens show them. */
class MessageUserBean {
    var id = 0
    var name: String? = null
    var face_sm: String? = null
}
