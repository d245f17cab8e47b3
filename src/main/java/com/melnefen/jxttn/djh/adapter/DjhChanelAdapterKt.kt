/*
 * Holds two extension functions that several channel list holders share. setIconHeight shows or
 * hides a group header made of a title and an icon. It sizes the icon to space_24 high, with its
 * width keeping the w:h ratio from the icon URL. setTheSameData registers the clickable child
 * views. It also builds a time line from releaseTime and fills the author row when a user is
 * present. It sets the comment count and fills the remark text: for type 71 from content,
 * otherwise from the title.
 */
package com.melnefen.jxttn.djh.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.melnefen.jxttn.attendance.utils.AppUtils
import com.melnefen.jxttn.attendance.utils.KtFlowKt
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean
import com.melnefen.jxttn.djh.utils.VideoUtils
import com.melnefen.jxttn.view.EllipsizeTextView
import com.pribevan.xsb_core_net.application.XSBCoreApplication

import me.jingbin.library.adapter.BaseByViewHolder

fun BaseByViewHolder<ColunmNewsListBean>.setIconHeight(item: ColunmNewsListBean) {
    val icon = item.icon
    // The whole group header hides only when the title, icon and link are all empty. The link
    // itself is never shown.
    if (TextUtils.isEmpty(item.title) && TextUtils.isEmpty(icon)
            && TextUtils.isEmpty(item.link)) {
        setVisible(R.id.group_root_id, false)
    } else {
        setVisible(R.id.group_root_id, true)
        if (!TextUtils.isEmpty(item.title)) {
            setVisible(R.id.group_txt_id, true)
            setText(R.id.group_txt_id, item.title)
        } else {
            setVisible(R.id.group_txt_id, false)
        }
        if (!TextUtils.isEmpty(icon)) {
            setVisible(R.id.img, true)
            val w = AppUtils.getUrlVaule("w", icon)
            val h = AppUtils.getUrlVaule("h", icon)
            // When w or h is missing, both start at space_24, so the icon comes out square.
            var iconWdith: Float = XSBCoreApplication.getInstance().resources.getDimension(R.dimen.space_24)
            var iconHeight: Float = XSBCoreApplication.getInstance().resources.getDimension(R.dimen.space_24)
            val realIconHeight: Float = XSBCoreApplication.getInstance().resources.getDimension(R.dimen.space_24)
            if (!TextUtils.isEmpty(w) && !TextUtils.isEmpty(h)) {
                iconWdith = w.toFloat()
                iconHeight = h.toFloat()
            }
            // Width is scaled by the same factor that brings the height to space_24. For example,
            // w=48 and h=24 with a 72 px space_24 give 48*(72/24)=144 px.
            val realIconWidht = iconWdith * (realIconHeight / iconHeight)
            getView<ImageView>(R.id.img).layoutParams.width = realIconWidht.toInt()
            val img = getView<ImageView>(R.id.img)
            KtFlowKt.display(img, item.icon)
        } else {
            setVisible(R.id.img, false)
        }
    }
}

fun BaseByViewHolder<ColunmNewsListBean>.setTheSameData(data: ColunmNewsListBean, postion: Int, rootView: View? = null) {
    // Holders bound with this get the same set of child click ids, so one adapter item-child click
    // handler can serve them all.
    addOnClickListener(R.id.collection_icon_root)
    addOnClickListener(R.id.comment_icon_root)
    addOnClickListener(R.id.share_icon_root)
    addOnClickListener(R.id.delete_id)
    addOnClickListener(R.id.face_root_id)
    addOnClickListener(R.id.nickroot)
    // releaseTime is taken as seconds and multiplied by 1000 for milliseconds.
    var remark = AppUtils.formatDate(AppUtils.toDate(data.releaseTime * 1000), "yyyy-MM-dd HH:mm", true)
    // The author header row is toggled only by whether the item has a user object.
    if (null == data.user) {
        setGone(R.id.topic_top_root_id, false)
    } else {
        setGone(R.id.topic_top_root_id, true)
    }
    if (null != data.user) {
        val face = getView<ImageView>(R.id.comment_user_face_id)
        KtFlowKt.display(face, data.user?.logo, R.mipmap.personalpage_personalimage_default)
        setText(R.id.u_name_id, data.user?.name)
        if (!TextUtils.isEmpty(data.user?.field)) {
            // The user's field is appended after a middle dot, giving "time · field".
            remark = "$remark · ${data.user?.field}"
        }
        // A Boolean realIdent decides the verified badge. Without it, the badge falls back to
        // ident == 1.
        if (data.user?.realIdent is Boolean) {
            if (data.user?.realIdent as Boolean) {
                setGone(R.id.freely_user_v_id, true)
            } else {
                setGone(R.id.freely_user_v_id, false)
            }
        } else {
            if (data.user?.ident == 1) {
                setGone(R.id.freely_user_v_id, true)
            } else {
                setGone(R.id.freely_user_v_id, false)
            }
        }
    }
    setText(R.id.time_id, remark)
    // Zero shows the word 评论 ("comment") in place of a count.
    setText(R.id.pl_num_id, if (data.commentCount == 0) "评论" else "${data.commentCount}")
    val content: String?
    val title = data.title
    val remarkView = getView<EllipsizeTextView>(R.id.remark_id)
    // Not every row layout has a remark view, so the remark setup is skipped when it is absent.
    if (null != remarkView) {
        remarkView.setMaxShowLines(3)
        // The bound item is kept on the view's tag, and the click listener reads it back from
        // there. A recycled view then opens the item it currently shows, not the one bound when
        // the listener was first set.
        remarkView.tag = data
        remarkView.setOnAllSpanClickListener {
            val tag = (it.tag)
            val itemData: ColunmNewsListBean? = if (tag is ColunmNewsListBean) tag else null
            if (null != itemData) {
                VideoUtils.openRow(itemData, it.context)
            }
        }
        // Type 71 shows its content with newlines turned into <br> for setContent. With no content
        // it falls back to the title, hidden when that is empty too.
        if (data.type == 71) {
            content = data.content
            if (!TextUtils.isEmpty(content)) {
                val replace = content?.replace("\n", "<br>")
                setVisible(R.id.remark_id, true)
                remarkView.setContent(replace!!)
            } else {
                remarkView.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
                remarkView.setMyText(title)
            }
        } else {
            remarkView.visibility = if (TextUtils.isEmpty(data.title)) View.GONE else View.VISIBLE
            remarkView.setMyText(data.title)
        }
    }
    // remark_id is registered for child clicks even when the remark view is missing or hidden.
    addOnClickListener(R.id.remark_id)
}
