/*
 * Keeps in-memory caches of the joined circle ids and the blocked users, filled by network posts
 * launched in scopeNet. Each sync call replaces its cache only after its request completes, so
 * reads made earlier see the empty defaults. The circle helpers work only on the cached ids and do
 * nothing when ids is null. Blocking posts to the server, updates the cache at once, resyncs it
 * and announces the change on an event bus channel.
 */
package com.melnefen.jxttn.attendance.utils

import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.lorvivan.base.utils.EventBusUtils
import com.pribevan.mvp.bean.BlackUserBean
import com.pribevan.mvp.bean.CircleJoinListBean

object UserUtils {
    private const val TAG = "UserUtils_test"
    internal var circleJoinList: CircleJoinListBean = CircleJoinListBean()
    /**
     * The setter logs each new list under TAG.
     */
    internal var blackUsersList: List<BlackUserBean> = arrayListOf()
        set(value) {
            field = value
            "$value: ".e(TAG)
        }
    const val blackUserKey = "blackUserChange"
    const val chooseResultKey = "chooseResult"
    const val chooseResultTitle = "chooseResultTitle"
    const val chooseModeKey = "isChooseMode"
    const val chooseResultCode = 20

    // 同步圈子加入列表
    fun syncCircleJoinList() {
        scopeNet {
            // If the await throws, the assignment is skipped and the previous bean stays.
            circleJoinList = Post<CircleJoinListBean>("https://tt.app.example/api/fusion/topics/circles/joins").await()
        }
    }

    // 是否加入过圈子
    fun isJoinCircle(circleId: Int): Boolean {
        // A linear scan; null ids gives false.
        circleJoinList.ids?.apply {
            forEach {
                if (circleId == it) {
                    return true
                }
            }
        }
        return false
    }

    // 圈子加入添加
    fun addJoinCircle(circleId: Int) {
        // An id already present is not added again, and when ids is null nothing is recorded.
        circleJoinList.ids?.apply {
            forEach {
                if (circleId == it) {
                    return
                }
            }
            add(circleId)
        }
    }

    // 圈子删除加入
    fun removeCircle(circleId: Int) {
        circleJoinList.ids?.apply {
            // Removes every matching entry, so duplicates go too.
            removeAll { circleId == it }
        }
    }

    // 同步黑名单
    fun syncBlackUsers() {
        scopeNet {
            val list = Post<ArrayList<BlackUserBean>>(UrlConstant.BlackUsersUrl).await()
            list.let {
                blackUsersList = it
            }
        }
    }

    // 是否在黑名单列表中
    fun isBlackUser(userId: Int):Boolean {
        // Matches by id only, for example userId 7 is found if any entry has id 7.
        blackUsersList.forEach {
            if (it.id == userId){
                return true
            }
        }
        return false
    }

    // 拉黑
    fun blackUser(userId: Int, onSuccess: (() -> Unit)? = null, onError: (() -> Unit)? = null) {
        scopeNet {
            Post<Any>(UrlConstant.BlackUrl) {
                param("objectId", userId)
                param("type", "User")
            }.await()
            // The user is kept as blocked at once: syncBlackUsers starts its own request and
            // returns before it reads the list again. Open feeds drop the user's rows.
            blackUsersList = blackUsersList + BlackUserBean().apply { id = userId }
            syncBlackUsers()
            // Listeners receive the user id and true, meaning the user is now blocked.
            EventBusUtils.get(blackUserKey).post(Pair(userId, true))
            onSuccess?.invoke()
        }.catch {
            this.message?.e("black_test")
            onError?.invoke()
            showToast("拉黑失败")
        }
    }
}
