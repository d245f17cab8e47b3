package com.melnefen.jxttn.djh.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.melnefen.jxttn.attendance.http.HttpUrls
import com.melnefen.jxttn.attendance.utils.showToast
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.adapter.DjhChanelAdapter
import com.melnefen.jxttn.djh.utils.VideoUtils
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import me.jingbin.library.ByRecyclerView

/**
 * Taps on a feed's rows: a row or its text opens it, as does its comment count; its author opens
 * the author's page; share hands the row's title and link to the system share sheet; collect
 * keeps the row in the signed-in user's collection.
 */
class ListOnItemChildClickListener(private val activity: Activity, private val adapter: DjhChanelAdapter) :
    ByRecyclerView.OnItemClickListener, ByRecyclerView.OnItemChildClickListener {

    override fun onClick(v: View, position: Int) {
        VideoUtils.openRow(adapter.getItemData(position), activity)
    }

    override fun onItemChildClick(view: View, position: Int) {
        val item = adapter.getItemData(position)
        when (view.id) {
            R.id.remark_id, R.id.comment_icon_root -> VideoUtils.openRow(item, activity)
            R.id.face_root_id, R.id.nickroot -> item.user?.let { user ->
                JumpUtils.activityJump(activity, R.string.personal_detail_path, Bundle().apply { putInt("userId", user.id) })
            }
            R.id.share_icon_root -> activity.startActivity(Intent.createChooser(
                Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, listOfNotNull(item.title, item.article_url).joinToString(" ")), null))
            R.id.collection_icon_root -> if (XSBCoreApplication.getInstance().isLogin(true)) {
                scopeNet {
                    Post<String>("${HttpUrls.users}/collects/${item.id}").await()
                    showToast("已收藏")
                }
            }
        }
    }
}
