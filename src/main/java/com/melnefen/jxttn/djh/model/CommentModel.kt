/*
 * Loads, posts and likes comments over HTTP, and publishes each outcome as a StateController
 * Success or Error on a shared flow that the screen collects. Each request runs in scopeNetLife,
 * and a caught failure is emitted on the same flow as the success. Posting a comment also sends
 * its key over an event bus. Tapping a commenter opens their profile page.
 */
package com.melnefen.jxttn.djh.model

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.drake.net.Get
import com.drake.net.Post
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.attendance.utils.Convert
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.bean.video.CommentListBean
import com.melnefen.jxttn.djh.bean.video.CommentRequestBean
import com.lorvivan.base.utils.EventBusUtils
import com.pribevan.mvp.utils.JumpUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import okhttp3.Response

class CommentModel : BaseViewModel() {
    /**
     * replay = 1 keeps the last like result, so a collector that subscribes after the request
     * finishes still gets it; the other flows have no replay, so results emitted while nobody is
     * collecting are lost.
     */
    val likeComment = MutableSharedFlow<StateController<Int>>(replay = 1)
    val videoComment = MutableLiveData<Int>()
    val addComment =MutableSharedFlow<StateController<CommentRequestBean>>()
    val addAllComment =MutableSharedFlow<StateController<CommentRequestBean>>()
    val list=MutableSharedFlow<StateController<ArrayList<CommentListBean>>>()
    val listall=MutableSharedFlow<StateController<Response>>()
    fun getCommentList(id:Int,page:Int) {
        scopeNetLife {
            // For id 5 and page 2, this path becomes "/comments/70/5/20-2".
            val url = "/comments/70/${id}/20-${page}"
            val comments = Get<ArrayList<CommentListBean>>(url).await()
            list.emit(StateController.Success(comments))
        }.catch {
            // The catch block is not a suspend context, so the emit runs in a new coroutine in
            // viewModelScope.
            viewModelScope.launch {
                list.emit(StateController.Error(it))
            }
        }
    }
    fun getCommentAllList(id:Int,page:Int) {

        scopeNetLife {
            // This uses the same path as getCommentList, but passes on the raw OkHttp Response
            // without parsing it.
            val res = Get<Response>("/comments/70/${id}/20-${page}").await()
            listall.emit(StateController.Success(res))
        }.catch {
            viewModelScope.launch {
                listall.emit(StateController.Error(it))
            }
        }

    }
   fun addComment(bean: CommentRequestBean,url :String,isVideo:Boolean) {
       scopeNetLife {
           Post<String>(url){
               json(Convert.toJson(bean))
           }.await()
           // isVideo only chooses which flow gets the result.
           if(isVideo){
               addComment.emit(StateController.Success(bean))
           }else{
               addAllComment.emit(StateController.Success(bean))
           }
           // This runs only after the post succeeds, and it sends bean.key on the "comment_video"
           // channel.
           EventBusUtils.get("comment_video").post(bean.key)
       }.catch {
           viewModelScope.launch {
               if(isVideo){
                   addComment.emit(StateController.Error(it))
               }else{
                   addAllComment.emit(StateController.Error(it))
               }
           }
       }
   }
    fun addLikeComment(id:Int) {
        // A failed like emits Error, so the screen can take its progress dialog down.
        scopeNetLife {
           Post<String>("/comments/$id/like").await()
            likeComment.emit(StateController.Success(id))
        }.catch {
            viewModelScope.launch {
                likeComment.emit(StateController.Error(it))
            }
        }

    }
    fun clickUserCenter(v: View, item: CommentListBean?) {
        // A null item does nothing.
        item?.apply {
            val resources = v.context.resources
            val jumpPath = resources.getString(R.string.personal_detail_path);
            Bundle().apply {
                putInt("userId",user.id)
            }.run {
                JumpUtils.activityJump(v.context,jumpPath,this)
            }
        }
    }

}
