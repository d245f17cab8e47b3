package com.melnefen.jxttn.djh.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.activity.video.DjhChannelVideoPlayerActivity
import com.melnefen.jxttn.djh.activity.video.DjhChannelVideoPlayerActivity.Companion.startSortVideoPlayer
import com.melnefen.jxttn.djh.bean.AdvertListBean
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean
import com.melnefen.jxttn.djh.bean.HeadLineDetailBean
import com.pribevan.mvp.utils.JumpUtils

/**
 * Helpers of the djh lists and players: opening a row or an ad by its type code (67 freely
 * detail, 70/71 news detail, 73 video player, 77 circle detail; an ad of type 1 is a link).
 */
object VideoUtils {
    /** The place a post or comment was made, to follow its time: " 南昌", or "" when unknown. */
    @JvmStatic
    fun formatLocation(ip: Any?, location: String?): String = if (location.isNullOrBlank()) "" else " $location"

    /** Opens the row; a video row opens the player on the list it came from, at itself. */
    @JvmStatic
    fun openRow(item: ColunmNewsListBean, context: Context) =
        if (item.type == 73) context.startSortVideoPlayer(item.url_listpage, item.urlPageIndex, item.id)
        else open(context, item.type, item.id)

    /** Shares the article through the system's share sheet. */
    @JvmStatic
    fun shareArticle(article: HeadLineDetailBean, activity: Activity) {
        val share = article.share ?: return
        activity.startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, listOfNotNull(article.title, share.link).joinToString(" ")), null))
    }

    /** Opens what the ad points at. */
    @JvmStatic
    fun openAd(context: Context, ad: AdvertListBean) {
        if (ad.type == 1) {
            ad.param?.let { JumpUtils.activityJump(context, it) }
        } else {
            ad.param?.toIntOrNull()?.let { open(context, ad.type ?: 0, it) }
        }
    }

    private fun open(context: Context, type: Int, id: Int) {
        val route = when (type) {
            67 -> R.string.freely_detail
            70, 71 -> R.string.djh_news_details
            77 -> R.string.circle_detail
            73 -> {
                DjhChannelVideoPlayerActivity.startSortVideoPlayer(context, Intent().putExtra("id", id))
                return
            }
            else -> return
        }
        JumpUtils.activityJump(context, route, Bundle().apply { putInt("id", id) })
    }
}
