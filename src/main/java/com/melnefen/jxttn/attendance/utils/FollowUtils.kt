/*
 * Keeps in memory which users and which topics the signed-in user follows, and sends the requests
 * that change them. Each request method builds a service from CreateTaskFactory, sets one of the
 * nested callbacks and runs it; on success the callback updates a cache and then calls the
 * caller's onSuccess. Every assignment to either cache posts an event, so screens listening on
 * these keys can redraw. checkFollowCache, checkFollows and the early returns in follow and
 * cancelFollow read only the cache, so until a follow list has loaded they answer false or send
 * the request.
 */
package com.melnefen.jxttn.attendance.utils

import com.core.network.callback.ApiCallback
import com.lorvivan.base.utils.EventBusUtils
import com.pribevan.mvp.Api
import com.pribevan.mvp.bean.FollowDetail
import com.pribevan.mvp.bean.TopicalBean
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import okhttp3.Response

object FollowUtils {
    const val followStateKey = "follow_state_change" //关注用户状态变化key
    const val followListStateKey = "follow_list_state" //关注列表变化key
    const val freelyFollowListKey = "freely_follow_list"

    /**
     * Replacing the list posts the new list on followListStateKey; changing an entry in place
     * posts nothing, so every update here goes through reassignment.
     */
    private var followsDataList: List<FollowDetail> = arrayListOf()
        set(value) {
            field = value
            EventBusUtils.get(followListStateKey).post(followsDataList)
        }
    /**
     * Each reassignment posts -1 on freelyFollowListKey, as against the row position posted by the
     * topic callbacks.
     */
    private var topicalsFollowList: List<TopicalBean> = arrayListOf()
        set(value) {
            field = value
            EventBusUtils.get(freelyFollowListKey).post(-1)
        }


    /**
     * 检查用户关注缓存
     */
    fun checkFollowCache(userId: Int): Boolean {
        // Only an entry with the same id that is also marked followed counts; an empty cache gives
        // false.
        var contains = false
        followsDataList.let { list ->
            for (cached in list) {
                if (userId == cached.id && cached.isFollow) {
                    contains = true
                    break
                }
            }
        }
        return contains
    }

    /**
     * 判断是否关注
     */
    fun checkFollows(userIds: List<Int>): HashMap<Int?, Boolean> {
        // Each id starts false and takes isFollow from the first cached entry with that id; for
        // ids [3, 5] and a cache holding 3 as followed, the result is {3=true, 5=false}. A
        // repeated id gives one key.
        val result = hashMapOf<Int?, Boolean>()
        userIds.let { list ->
            for (userId in list) {
                result[userId] = false
                followsDataList.let { follows ->
                    for (cached in follows) {
                        if (userId == cached.id) {
                            result.replace(userId, cached.isFollow)
                            break
                        }
                    }
                }
            }
        }
        return result
    }



    /**
     * 获取关注列表
     */
    fun getFollowList(
        onSuccess: ((followsList: List<FollowDetail>) -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        onError: ((error: String?, code: Int?) -> Unit)? = null
    ) {
        // When isLogin(true) is false the method returns and none of the callbacks runs.
        if (!XSBCoreApplication.getInstance().isLogin(true)) {
            return
        }
        // The whole list replaces the cache in GetFollowListCallback.
        CreateTaskFactory.createService(Api::class.java).getAllPersonalFollows()
            .apply {
                setCallback(
                    GetFollowListCallback(
                        onCancel,
                        onError,
                        onSuccess
                    )
                )
                exe()
            }
    }

    /**
     * 获取关注列表
     */
    fun getFollowListSpreade(
        currentPage: Int = 1,
        onSuccess: ((followsList: List<FollowDetail>) -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        onError: ((error: String?, code: Int?) -> Unit)? = null
    ) {
        // Same login guard as getFollowList.
        if (!XSBCoreApplication.getInstance().isLogin(true)) {
            return
        }
        // Each page is merged into the cache rather than put in its place, so pages can be loaded
        // one after another.
        CreateTaskFactory.createService(Api::class.java).getPersonalFollowsSpread(currentPage)
            .apply {
                setCallback(
                    GetFollowListSpreadeCallback(
                        onCancel,
                        onError,
                        onSuccess
                    )
                )
                exe()
            }
    }

    /**
     * 指定用户ID获取关注列表
     */
    fun getUserFollowListSpread(
        userId: Int,
        page: Int,
        onSuccess: ((followsList: List<FollowDetail>) -> Unit)? = null,
        onError: ((error: String?, code: Int?) -> Unit)? = null,
        onCancel: (() -> Unit)? = null,
        isSelf: Boolean = false
    ) {
        // No login check here; the cache changes only when isSelf is true.
        CreateTaskFactory.createService(Api::class.java).getUserFollowsSpread(userId, page)
            .apply {
                setCallback(
                    UserFollowListSpreadCallback(
                        onCancel,
                        onError,
                        isSelf,
                        onSuccess
                    )
                )
                exe()
            }

    }

    /**
     * Takes no callbacks; the result reaches callers only through the topic cache and its -1
     * event.
     */
    fun getFreelyFollowList() {
        CreateTaskFactory.createService(Api::class.java).getFreelyFollowList()
            .apply {
                setCallback(FreelyFollowListCallback())
                exe()
            }
    }

    //判断话题是否已经关注
    fun isFreelyFollowed(id: Int): Boolean {
        if (topicalsFollowList.isEmpty()) {
            return false
        }
        for (topical in topicalsFollowList) {
            if (topical.topical_id == id) {
                return true
            }
        }
        return false
    }

    /**
     * 话题关注操作
     * @param id 话题id
     * @param position 话题位置
     */
    fun followTopical(
        id: Int,
        position: Int,
        onSuccess: (() -> Unit)? = null,
        onError: ((error: String?, code: Int?) -> Unit)? = null,
        onCancel: (() -> Unit)? = null
    ) {
        if (!XSBCoreApplication.getInstance().isLogin(true)) {
            return
        }
        // An id of -1 sends nothing and calls no callback.
        if (id == -1) return
        CreateTaskFactory.createService(Api::class.java).followTopical(id.toString())
            .apply {
                setCallback(
                    FollowTopicalCallback(onCancel, onError, onSuccess, id, position)
                )
                exe()
            }
    }

    /**
     * 话题取消关注操作
     * @param id 话题id
     * @param position 话题位置
     */
    fun cancelFollowTopical(
        id: Int,
        position: Int,
        onSuccess: (() -> Unit)? = null,
        onError: ((error: String?, code: Int?) -> Unit)? = null,
        onCancel: (() -> Unit)? = null
    ) {

        if (!XSBCoreApplication.getInstance().isLogin(true)) {
            return
        }
        // Same -1 guard as followTopical.
        if (id == -1) return
        CreateTaskFactory.createService(Api::class.java).cancelFollowTopical(id.toString())
            .apply {
                setCallback(
                    CancelFollowTopicalCallback(onCancel, onError, onSuccess, id, position)
                )
                exe()
            }
    }

    fun follow(
        userId: Int,
        onSuccess: (() -> Unit)? = null,
        onError: ((error: String?, code: Int?) -> Unit)? = null,
        onCancel: (() -> Unit)? = null
    ) {
        // Only the id is given; the entry cached on success has null for the other fields passed
        // here.
        follow(
            FollowDetail(userId, null, null, null, null, null, null, false),
            onSuccess,
            onError,
            onCancel
        )
    }

    /**
     * 关注方法
     */
    fun follow(
        followUserData: FollowDetail,
        onSuccess: (() -> Unit)? = null,
        onError: ((error: String?, code: Int?) -> Unit)? = null,
        onCancel: (() -> Unit)? = null
    ) {
        if (!XSBCoreApplication.getInstance().isLogin(true)) {
            return
        }
        // A user already cached as followed returns at once with no request and no callback, so
        // onSuccess does not run either.
        for (cached in followsDataList) {
            if (followUserData.id == cached.id && cached.isFollow) {
                return
            }
        }
        CreateTaskFactory.createService(Api::class.java).follow(followUserData.id.toString())
            .apply {
                setCallback(
                    FollowCallback(onCancel, onError, onSuccess, followUserData)
                )
                exe()
            }
    }


    /**
     * 取消关注方法
     */
    fun cancelFollow(
        userId: Int,
        onSuccess: (() -> Unit)? = null,
        onError: ((error: String?, code: Int?) -> Unit)? = null,
        onCancel: (() -> Unit)? = null
    ) {
        if (!XSBCoreApplication.getInstance().isLogin(true)) {
            return
        }
        // Returns without a request only when the user is cached and marked not followed; a user
        // missing from the cache is still sent to the server.
        for (cached in followsDataList) {
            if (userId == cached.id && !cached.isFollow) {
                return
            }
        }
        CreateTaskFactory.createService(Api::class.java).cancelFollow(userId.toString())
            .apply {
                setCallback(
                    CancelFollowCallback(onCancel, onError, onSuccess, userId)
                )
                exe()
            }

    }

    /** Hands a failure or a cancel on to the caller's functions. */
    abstract class ForwardingCallback<T>(
        private val onCancel: (() -> Unit)?,
        private val onError: ((error: String?, code: Int?) -> Unit)?
    ) : ApiCallback<T> {
        /**
         * Every subclass relies on these two, so errors and cancels never touch the caches.
         */
        override fun onError(errorMsg: String?, errorCode: Int) {
            onError?.invoke(errorMsg, errorCode)
        }

        override fun onCancel() {
            onCancel?.invoke()
        }
    }

    /** Keeps the follows read, then hands them on. */
    class GetFollowListCallback(
        onCancel: (() -> Unit)?,
        onError: ((error: String?, code: Int?) -> Unit)?,
        private val onSuccess: ((followsList: List<FollowDetail>) -> Unit)?
    ) : ForwardingCallback<List<FollowDetail>>(onCancel, onError) {
        override fun onSuccess(data: List<FollowDetail>) {
            // Assigning through the setter posts the new list before the caller's onSuccess runs.
            followsDataList = data
            onSuccess?.invoke(data)
        }
    }

    /** A page of the signed-in user's follows: kept with those read before, then handed on. */
    class GetFollowListSpreadeCallback(
        onCancel: (() -> Unit)?,
        onError: ((error: String?, code: Int?) -> Unit)?,
        private val onSuccess: ((followsList: List<FollowDetail>) -> Unit)?
    ) : ForwardingCallback<List<FollowDetail>>(onCancel, onError) {
        override fun onSuccess(data: List<FollowDetail>) {
            // Old entries whose id is in the page are dropped, then the page is appended; a cache
            // [1, 2] and a page [2, 3] give [1, 2 from the page, 3].
            followsDataList = followsDataList.filter { old -> data.none { it.id == old.id } } + data
            onSuccess?.invoke(data)
        }
    }

    /** A page of a user's follows; the signed-in user's own (isSelf) are kept as well. */
    class UserFollowListSpreadCallback(
        onCancel: (() -> Unit)?,
        onError: ((error: String?, code: Int?) -> Unit)?,
        private val isSelf: Boolean,
        private val onSuccess: ((followsList: List<FollowDetail>) -> Unit)?
    ) : ForwardingCallback<List<FollowDetail>>(onCancel, onError) {
        override fun onSuccess(data: List<FollowDetail>) {
            // Pages of other users' follows are handed on but never cached.
            if (isSelf) followsDataList = followsDataList.filter { old -> data.none { it.id == old.id } } + data
            onSuccess?.invoke(data)
        }
    }

    /** Keeps the topics followed. */
    class FreelyFollowListCallback : ApiCallback<List<TopicalBean>> {
        /**
         * Replaces the whole topic cache; the failures and cancels below leave the previous list
         * in place.
         */
        override fun onSuccess(data: List<TopicalBean>) {
            topicalsFollowList = data
        }

        override fun onError(errorMsg: String?, errorCode: Int) {}

        override fun onCancel() {}
    }

    /** A topic followed: kept, and its row (position) told to redraw. */
    class FollowTopicalCallback(
        onCancel: (() -> Unit)?,
        onError: ((error: String?, code: Int?) -> Unit)?,
        private val onSuccess: (() -> Unit)?,
        private val id: Int,
        private val position: Int
    ) : ForwardingCallback<Response>(onCancel, onError) {
        override fun onSuccess(data: Response) {
            // The setter posts -1 here and the next line posts position on the same key, so
            // listeners get two events for one follow.
            topicalsFollowList = topicalsFollowList + TopicalBean().apply { topical_id = id }
            EventBusUtils.get(freelyFollowListKey).post(position)
            onSuccess?.invoke()
        }
    }

    /** A topic no longer followed: dropped, and its row (position) told to redraw. */
    class CancelFollowTopicalCallback(
        onCancel: (() -> Unit)?,
        onError: ((error: String?, code: Int?) -> Unit)?,
        private val onSuccess: (() -> Unit)?,
        private val id: Int,
        private val position: Int
    ) : ForwardingCallback<Response>(onCancel, onError) {
        override fun onSuccess(data: Response) {
            // Every cached topic with this id is dropped, which also posts -1 before the position
            // event.
            topicalsFollowList = topicalsFollowList.filter { it.topical_id != id }
            EventBusUtils.get(freelyFollowListKey).post(position)
            onSuccess?.invoke()
        }
    }

    /** A user followed: kept as followed, and (id, true) posted on followStateKey. */
    class FollowCallback(
        onCancel: (() -> Unit)?,
        onError: ((error: String?, code: Int?) -> Unit)?,
        private val onSuccess: (() -> Unit)?,
        private val followUserData: FollowDetail
    ) : ForwardingCallback<Response>(onCancel, onError) {
        override fun onSuccess(data: Response) {
            // Sets the flag on the caller's own object, which is then the one held in the cache.
            followUserData.isFollow = true
            // Any older entry for this user is removed first, so after this the cache holds one
            // entry for the user.
            followsDataList = followsDataList.filter { it.id != followUserData.id } + followUserData
            // The pair is (user id, followed) and is posted after the cache update, so listeners
            // reading the cache see the new state.
            EventBusUtils.get(followStateKey).post(Pair(followUserData.id, true))
            onSuccess?.invoke()
        }
    }

    /** A user no longer followed: kept as not followed, and (id, false) posted on followStateKey. */
    class CancelFollowCallback(
        onCancel: (() -> Unit)?,
        onError: ((error: String?, code: Int?) -> Unit)?,
        private val onSuccess: (() -> Unit)?,
        private val userId: Int
    ) : ForwardingCallback<Response>(onCancel, onError) {
        override fun onSuccess(data: Response) {
            // apply changes the cached object itself, so any other list holding the same object
            // sees isFollow false too; map only builds a new list so that the setter posts.
            followsDataList = followsDataList.map { if (it.id == userId) it.apply { isFollow = false } else it }
            // If the user was not cached the list is unchanged, but the event is still posted.
            EventBusUtils.get(followStateKey).post(Pair(userId, false))
            onSuccess?.invoke()
        }
    }
}
