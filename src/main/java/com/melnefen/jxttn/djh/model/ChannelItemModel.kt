/*
 * Builds each feed page's URL from the page number at 20 rows a page, and emits Loading, then
 * Success or Empty, or Error into shared flows the screen collects. The follow list emits no
 * Loading state.
 */
package com.melnefen.jxttn.djh.model

import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.drake.net.Get
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.attendance.base.RefreshType
import com.melnefen.jxttn.attendance.http.HttpUrls
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean
import com.melnefen.jxttn.djh.bean.user.UserFollowListBean
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * A feed's pages, 20 rows each: a channel's (by its param), or a circle's tab when circleDetailId
 * is set; and the users the signed-in user follows, for the "dynamic" feed's header.
 */
class ChannelItemModel : BaseViewModel() {
    var circleDetailId = 0
    /**
     * These flows have no replay, so a state emitted while nothing collects is lost.
     */
    val list = MutableSharedFlow<StateController<ChannelListData>>()
    val dynicuserlist = MutableSharedFlow<StateController<List<UserFollowListBean>>>()

    fun getChannelList(param: String, page: Int) {
        // E.g. circleDetailId 5, param "hot" and page 2 give "${HttpUrls.circles}/5/hot/20-2"; 0
        // or below uses the channel path.
        val url = if (circleDetailId > 0) "${HttpUrls.circles}/$circleDetailId/$param/20-$page"
        else "${HttpUrls.NEWS_V4}/$param/20-$page"
        scopeNetLife {
            list.emit(StateController.Loading)
            val rows = Get<MutableList<ColunmNewsListBean?>>(url).await()
            val refresh = if (page == 1) RefreshType.Refresh else RefreshType.LoadMore
            // Empty is only for a first page without rows; an empty later page still arrives as
            // Success with LoadMore.
            list.emit(if (rows.isEmpty() && page == 1) StateController.Empty
                      else StateController.Success(ChannelListData(rows, page, url), refresh))
        }.catch {
            // emit is a suspend call, so the error is sent from a coroutine launched in
            // viewModelScope.
            viewModelScope.launch { list.emit(StateController.Error(it)) }
        }
    }

    fun getDynamicFollowUserInfo() {
        scopeNetLife {
            dynicuserlist.emit(StateController.Success(Get<List<UserFollowListBean>>("${HttpUrls.users}/follows").await()))
        }.catch {
            viewModelScope.launch { dynicuserlist.emit(StateController.Error(it)) }
        }
    }
}
