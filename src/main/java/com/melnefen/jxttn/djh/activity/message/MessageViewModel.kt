/*
 * Loads the message screen's data and clears messages, reporting each through a shared flow as
 * Loading, then Success or Error. getSystemMessageInfo fetches the message counts, reads the
 * stored chats, fetches names and faces only for chats missing both, fills them into that list in
 * memory and emits counts and chats together. clearMessage sends a delete request and on failure
 * emits Error and marks every stored chat read.
 */
package com.melnefen.jxttn.djh.activity.message

import android.text.TextUtils
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.drake.net.Delete
import com.drake.net.Get
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.djh.bean.message.MessageData
import com.melnefen.jxttn.djh.bean.message.MssageSettingCount
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class MessageViewModel : ChatRoomViewModel() {
    val systemMessageInfo = MutableSharedFlow<BaseViewModel.StateController<MessageData>>()
    val clearMessage = MutableSharedFlow<BaseViewModel.StateController<*>>()
    fun clearMessage() {
        scopeNetLife {
            clearMessage.emit(BaseViewModel.StateController.Loading)
            val result = Delete<String>("/users/messages").await()
            clearMessage.emit(BaseViewModel.StateController.Success(result))
        }.catch { t ->
            viewModelScope.launch {
                clearMessage.emit(BaseViewModel.StateController.Error(t))
            }
            // This runs only in the failure path, setting unread to 0 on every stored chat whose
            // unread is above 0.
            unReadAllMessage()
        }
    }

    fun getSystemMessageInfo() {
        // A failed request is emitted as an Error, from a new coroutine as in clearMessage.
        viewModelScope.launch(CoroutineExceptionHandler { _, t -> viewModelScope.launch { systemMessageInfo.emit(BaseViewModel.StateController.Error(t)) } }) {
            systemMessageInfo.emit(BaseViewModel.StateController.Loading)
            val message = Get<MssageSettingCount>("/users/messages").await()
            val listDeferred = async { readUserInfo() }
            val listInDb = listDeferred.await()
            val userIdsNotExist = arrayListOf<Int>()
            listInDb.forEach {
                // A chat is queued only when both user and logo are empty; one with either set
                // keeps its values.
                if (TextUtils.isEmpty(it.user) &&
                    TextUtils.isEmpty(it.logo)
                ) {
                    userIdsNotExist.add(it.form)
                }
            }
            // With no ids queued, getUserInfo returns an empty list without a request.
            val listNet = getUserInfo(userIdsNotExist)
            listNet.forEach { user ->
                val userId = user.id
                // find takes the first chat with this form id, so duplicates after it stay
                // unfilled; the change is never written back to LiteOrm.
                listInDb.find { it.form == userId }?.let {
                    it.user = user.name
                    it.logo = user.face_sm
                }
            }
            systemMessageInfo.emit(BaseViewModel.StateController.Success(MessageData(message, listInDb)))
        }
    }


}
