package com.melnefen.jxttn.djh.bean.message

/**
 * A chat with a user (form), kept on the device: the user's name and face, the last message and
 * its time in seconds, and how many messages are unread.
 */
class ChatRoomBean {
    var form = 0
    var user: String? = null
    var logo: String? = null
    var content: String? = null
    var time = 0L
    var unread = 0
}
