package com.melnefen.jxttn.djh.model

import android.view.View
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.drake.net.Delete
import com.drake.net.Get
import com.drake.net.Post
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.attendance.http.HttpUrls
import com.melnefen.jxttn.djh.bean.CircleDetailBean
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean
import com.melnefen.jxttn.djh.bean.TopicDetailBean
import com.melnefen.jxttn.djh.bean.send.CircleSquareListBean
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * A circle's or topic's detail: loading it, joining or leaving the circle, following the topic.
 */
class TopicDetailModel : BaseViewModel() {
    var topicDetailId = 0
    val circleDetail = MutableSharedFlow<StateController<CircleDetailBean>>()

    /** After a join or leave: whether the user had joined before it. */
    val flowcircle = MutableSharedFlow<StateController<Boolean>>()

    /** After a topic follow or unfollow. */
    val flowtopic = MutableSharedFlow<StateController<Int>>()
    private var detail: CircleDetailBean? = null

    /** The topic and the first page of its posts. */
    val topicDetail = MutableSharedFlow<StateController<Pair<TopicDetailBean, List<ColunmNewsListBean>>>>()

    fun getTopicDetail() {
        scopeNetLife {
            val topic = Get<TopicDetailBean>("${HttpUrls.topicals}/$topicDetailId").await()
            val news = Get<List<ColunmNewsListBean>>("${HttpUrls.topicals}/$topicDetailId/news/20-1").await()
            topicDetail.emit(StateController.Success(Pair(topic, news)))
        }.catch {
            viewModelScope.launch { topicDetail.emit(StateController.Error(it)) }
        }
    }

    fun getCircleDetail() {
        scopeNetLife {
            val bean = Get<CircleDetailBean>("${HttpUrls.circles}/$topicDetailId").await()
            detail = bean
            circleDetail.emit(StateController.Success(bean))
        }.catch {
            viewModelScope.launch { circleDetail.emit(StateController.Error(it)) }
        }
    }

    /** Joins the loaded circle, or leaves it when joined; a signed-out user goes to the login route. */
    fun addFlowCircle(v: View) {
        val joined = detail?.join ?: return
        if (!XSBCoreApplication.getInstance().isLogin(true)) return
        scopeNetLife {
            val joins = "${HttpUrls.circles}/$topicDetailId/joins"
            if (joined) Delete<String>(joins).await() else Post<String>(joins).await()
            flowcircle.emit(StateController.Success(joined))
        }.catch {
            viewModelScope.launch { flowcircle.emit(StateController.Error(it)) }
        }
    }

    /** Follows the topic, or unfollows it when the view's tag says followed; a signed-out user goes to the login route. */
    fun addFlowTopic(v: View) {
        if (!XSBCoreApplication.getInstance().isLogin(true)) return
        val followed = v.tag == true
        scopeNetLife {
            val follow = "${HttpUrls.topicals}/$topicDetailId/follow"
            if (followed) Delete<String>(follow).await() else Post<String>(follow).await()
            flowtopic.emit(StateController.Success(topicDetailId))
        }.catch {
            viewModelScope.launch { flowtopic.emit(StateController.Error(it)) }
        }
    }
}

/** The circle the publish dialog posts into, while a circle's page has chosen one. */
var mSelectCircle: CircleSquareListBean? = null
