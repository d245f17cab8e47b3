package com.melnefen.jxttn.djh.bean.message

/** The message page: the unread counts from the server and the chats kept on the device. */
class MessageData(val message: MssageSettingCount, val list: List<ChatRoomBean>)
