package com.melnefen.jxttn.djh.adapter

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.melnefen.jxttn.attendance.utils.AppUtils
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.activity.video.DjhChannelVideoPlayerActivity
import com.melnefen.jxttn.djh.bean.AdvertListBean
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
        val view = holder.getView<View>(R.id.advert_list_banner_id)
        val view1 = view as AdvertListImageBanner
        // data.ads must hold at least one entry. Only the first ad's banner URL sets the banner's
        // size, even when several ads rotate.
        val advertListBean = data.ads[0] as AdvertListBean
        val bannerUrl: String = advertListBean.banner
        var width: String = AppUtils.getUrlVaule("w", bannerUrl)
        var hight: String = AppUtils.getUrlVaule("h", bannerUrl)
        var bannerWidth: Double = 750.0
        var bannerHight: Double = 300.0
        // Both w and h must be present in the banner URL; if either is missing, the 750 x 300
        // default is used.
        if (TextUtils.isEmpty(width) || TextUtils.isEmpty(hight)) {
            bannerWidth = bannerWidth
            bannerHight = bannerHight
        } else {
            bannerWidth = width.toDouble()
            bannerHight = hight.toDouble()
        }

        val bannerHeight = bannerHight.toInt()
        val bannerWidths = bannerWidth.toInt()
        // The banner is sized to the screen width minus a space_12 margin on each side, with the
        // banner's width and height as the other inputs.
        AppUtils.setViewSize(view1, bannerHeight, bannerWidths, AppUtils.getScreenWidth() - (XSBCoreApplication.getInstance().resources.getDimensionPixelOffset(R.dimen.space_12)) * 2)
        view1.setOnItemClickL(AdvertListImageBanner.OnItemClickL {
            val bannerItem = view1.getItem(it)
            // Types not listed here are ignored, so tapping them does nothing.
            when (bannerItem?.type) {
                1 -> {
                    JumpUtils.activityJump(view1.context,bannerItem?.param);
                }
                67 -> {//自由说详情
                    JumpUtils.activityJump(view1.context, ContextCompat.getString(view1.context, R.string.freely_detail),Bundle().apply {
                        // Type 67 needs a non-null numeric param, because it is passed as an Int
                        // id.
                        putInt("id", bannerItem?.param!!.toInt())
                    });
                }
                70, 71 -> {//资讯详情
                    JumpUtils.activityJump(view1.context, R.string.djh_news_details,Bundle().apply {
                        putInt("id", bannerItem?.param!!.toInt())
                    })
                }
                73 -> {//视频
                    DjhChannelVideoPlayerActivity.startSortVideoPlayer(view1.context, Intent().apply {
                        putExtra("id", bannerItem?.param!!.toInt())
                    })
                }
                77 -> {//圈子详情
                    JumpUtils.activityJump(view1.context, ContextCompat.getString(view1.context, R.string.circle_detail),Bundle().apply {
                        putInt("id", bannerItem?.param!!.toInt())
                    })
                }
            }
        })
        view1.setSource(data.ads)
        // Auto-scroll and swiping are enabled only when there is more than one ad, so a single
        // banner stays still.
        if (data.ads.size > 1) {
            view1.setAutoScrollEnable(true)
            view1.setEnableTouch(true)
        } else {
            view1.setAutoScrollEnable(false)
            view1.setEnableTouch(false)
        }
        view1.startScroll()
    }
}
