/*
 * Binds an advert row: the first entry of data.ads decides the banner's size from w and h values
 * in its banner URL, then the whole ads list goes to the AdvertListImageBanner. Item clicks lead
 * to screens chosen by item type. Sizing comes before setSource and startScroll, and scrolling and
 * touch are turned on only when there is more than one ad.
 */
package com.melnefen.jxttn.djh.adapter

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.melnefen.jxttn.attendance.utils.AppUtils
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.activity.video.DjhChannelVideoPlayerActivity
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean
import com.melnefen.jxttn.view.banner.AdvertListImageBanner
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication

import me.jingbin.library.adapter.BaseByViewHolder

/**
 * @description:广告
 *
 **/
class ItemAdvertHolder(viewGroup: ViewGroup, layoutId: Int) : BaseByViewHolder<ColunmNewsListBean>(viewGroup, layoutId) {

    override fun onBaseBindView(holder: BaseByViewHolder<ColunmNewsListBean>, data: ColunmNewsListBean, position: Int) {
        val banner = holder.getView<AdvertListImageBanner>(R.id.advert_list_banner_id)
        val advertListBean = data.ads[0]
        val bannerUrl: String = advertListBean.banner
        // Only the first ad's banner URL sets the size; the values are looked up under the keys w
        // and h.
        var width: String = AppUtils.getUrlVaule("w", bannerUrl)
        var hight: String = AppUtils.getUrlVaule("h", bannerUrl)
        var bannerWidth: Double = 750.0
        var bannerHight: Double = 300.0
        // If either value is empty, both stay at 750 by 300, so a URL carrying only w still gets
        // the default ratio; otherwise, for example, w=690 and h=276 give 690.0 and 276.0, which
        // are truncated to ints below.
        if (TextUtils.isEmpty(width) || TextUtils.isEmpty(hight)) {
            bannerWidth = bannerWidth
            bannerHight = bannerHight
        } else {
            bannerWidth = width.toDouble()
            bannerHight = hight.toDouble()
        }

        val bannerHeight = bannerHight.toInt()
        val bannerWidths = bannerWidth.toInt()
        // The width passed in is the screen width minus space_12 on each side.
        AppUtils.setViewSize(banner, bannerHeight, bannerWidths, AppUtils.getScreenWidth() - (XSBCoreApplication.getInstance().resources.getDimensionPixelOffset(R.dimen.space_12)) * 2)
        banner.setOnItemClickL(AdvertListImageBanner.OnItemClickL {
            val bannerItem = banner.getItem(it)
            // Type 1 hands param itself to JumpUtils as the target. Types 67, 70/71, 73 and 77
            // parse param as an int id and open freely detail, news detail, the video player and
            // circle detail. Any other type does nothing.
            when (bannerItem?.type) {
                1 -> {
                    JumpUtils.activityJump(banner.context,bannerItem?.param);
                }
                67 -> {//自由说详情
                    JumpUtils.activityJump(banner.context, ContextCompat.getString(banner.context, R.string.freely_detail),Bundle().apply {
                        putInt("id", bannerItem?.param!!.toInt())
                    });
                }
                70, 71 -> {//资讯详情
                    JumpUtils.activityJump(banner.context, R.string.djh_news_details,Bundle().apply {
                        putInt("id", bannerItem?.param!!.toInt())
                    })
                }
                73 -> {//视频
                    DjhChannelVideoPlayerActivity.startSortVideoPlayer(banner.context, Intent().apply {
                        putExtra("id", bannerItem?.param!!.toInt())
                    })
                }
                77 -> {//圈子详情
                    JumpUtils.activityJump(banner.context, ContextCompat.getString(banner.context, R.string.circle_detail),Bundle().apply {
                        putInt("id", bannerItem?.param!!.toInt())
                    })
                }
            }
        })
        banner.setSource(data.ads)
        // With a single ad, autoscroll and touch are off so the one image stays still; startScroll
        // is called either way.
        if (data.ads.size > 1) {
            banner.setAutoScrollEnable(true)
            banner.setEnableTouch(true)
        } else {
            banner.setAutoScrollEnable(false)
            banner.setEnableTouch(false)
        }
        banner.startScroll()
    }
}
