package com.melnefen.jxttn.djh.activity.message

import com.drake.net.Get
import com.litesuits.orm.LiteOrm
import com.litesuits.orm.db.assit.QueryBuilder
import com.litesuits.orm.db.assit.WhereBuilder
import com.litesuits.orm.db.model.ColumnsValue
import com.litesuits.orm.db.model.ConflictAlgorithm
import com.melnefen.jxttn.DjhApplication
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.attendance.http.HttpUrls
import com.melnefen.jxttn.djh.bean.message.ChatRoomBean
import com.melnefen.jxttn.djh.bean.message.MessageUserBean
import kotlinx.coroutines.coroutineScope

/**
 * Sets columns to values, paired by index, on rows matching where with args bound.
 */
inline fun <reified T : Any>LiteOrm.ormUpdate(tClass:Class<T>, where: String, args: Array<String>,columns:Array<String>,values:Array<String>):Int {
    val whereBuilder = WhereBuilder(tClass, where, args)
    val contentValue = ColumnsValue(columns, values)
    return update(whereBuilder,contentValue, ConflictAlgorithm.None)
}

/**
 * The chats kept on the device (LiteOrm): reading them, the names and faces of their users from
 * the server, and marking every chat read.
 */
open class ChatRoomViewModel : BaseViewModel() {
    fun readUserInfo(): List<ChatRoomBean> = DjhApplication.openLiteOrm().query(QueryBuilder(ChatRoomBean::class.java))

    suspend fun getUserInfo(ids: List<Int>): List<MessageUserBean> = if (ids.isEmpty()) emptyList() else coroutineScope {
        Get<List<MessageUserBean>>("${HttpUrls.users}/infos") { param("ids", ids.joinToString(",")) }.await()
    }

    fun unReadAllMessage() {
        DjhApplication.openLiteOrm().ormUpdate(ChatRoomBean::class.java, "unread>?", arrayOf("0"), arrayOf("unread"), arrayOf("0"))
    }
}
