/*
 * Decides which holder each channel news item gets. getItemViewType first checks isAd and type.
 * For the listed content types it then checks which of extend.pictures, face_1, face_2, face_3 and
 * videoUrl are set, and returns one of the private view-type constants. onCreateViewHolder maps
 * that constant back to a holder. Data-binding holders also get the search flag, and
 * layout-resource holders do not. Creating the adapter starts the black-user and circle-join-list
 * syncs in UserUtils.
 */
package com.melnefen.jxttn.djh.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup

import com.melnefen.jxttn.attendance.utils.UserUtils
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean
import com.melnefen.jxttn.djh.databinding.ItemChannelBigImgLayoutBinding
import com.melnefen.jxttn.djh.databinding.ItemChannelLeftimgLayoutBinding
import com.melnefen.jxttn.djh.databinding.ItemChannelTeletextLayoutBinding
import com.melnefen.jxttn.djh.databinding.ItemChannelThreeimgLayoutBinding
import com.melnefen.jxttn.djh.databinding.ItemChannelVideoLayoutBinding

import me.jingbin.library.adapter.BaseByRecyclerViewAdapter
import me.jingbin.library.adapter.BaseByViewHolder

class DjhChanelAdapter(search: Boolean = false) : BaseByRecyclerViewAdapter<ColunmNewsListBean, BaseByViewHolder<ColunmNewsListBean>>() {
    /**
     * 广告
     */
    private val advert = 0
    /**
     * 左图右文
     */
    private val leftImage = 1
    /**
     * 多图
     */
    private val multiImage = 2
    /**
     * 宫格布局
     */
    private val gridImage = 4
    /**
     * 大图
     */
    private val bigImage = 5
    /**
     * 视频
     */
    private val video = 6
    /**
     * 专题
     */
    private val featuredTopics = 7
    /**
     * 圈子
     */
    private val circle = 8
    /**
     * 其它
     */
    private val other = 9

    init {
        UserUtils.syncBlackUsers()
        UserUtils.syncCircleJoinList()
    }
    private var isSearch: Boolean = search

    override fun getItemViewType(position: Int): Int {
        val itemData = getItemData(position)
        // Ad items never reach the image checks. Type 8 becomes a featured-topics row, type 9 a
        // circle row, and any other type an advert banner.
        if (itemData.isAd) {
            when (itemData.type) {
                8 -> return featuredTopics//专题
                9 -> return circle//圈子
                else -> return advert//广告
            }
        }
        when (itemData.type) {
            // Only these content types are sorted by their images. Every other non-ad type falls
            // through to the generic row below.
            7, 64, 67, 77, 70, 71, 72, 73 ->
            {
                // This is a null check only, so an item whose pictures list is present but empty
                // still gets the grid layout.
                if (null != itemData.extend?.pictures) {//卡片
                    return gridImage
                } else {
                    val face_1 = itemData.face_1
                    val face_2 = itemData.face_2
                    val face_3 = itemData.face_3
                    // A video needs face_2 and videoUrl. face_1 and face_3 are not looked at, so
                    // this check wins over the image cases after it.
                    return if (!TextUtils.isEmpty(face_2) && !TextUtils.isEmpty(itemData.videoUrl)) {//视频
                        video
                    } else if (!TextUtils.isEmpty(face_1) && TextUtils.isEmpty(face_2) && TextUtils.isEmpty(face_3)) {//有图
                        leftImage
                    } else if (!TextUtils.isEmpty(face_1) && !TextUtils.isEmpty(face_2) && !TextUtils.isEmpty(face_3)) {//3图
                        multiImage
                    } else if (TextUtils.isEmpty(face_1) && !TextUtils.isEmpty(face_2) && TextUtils.isEmpty(face_3)) {//大图
                        bigImage
                    } else {
                        other
                    }
                }
            }
        }
        return other
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseByViewHolder<ColunmNewsListBean> {
        when (viewType) {
            advert -> return ItemAdvertHolder(parent, R.layout.include_advert_banner_layout)
            featuredTopics -> return FeaturedTopicsHolder(parent, R.layout.item_channel_listroot_layout)
            circle -> return CircleItemHolder(parent, R.layout.item_channel_circle_root_layout)
            // inflate is called without a parent, so the row root's layout parameters are not
            // resolved against the RecyclerView here.
            leftImage -> return LeftImgHolder(ItemChannelLeftimgLayoutBinding
                    .inflate(LayoutInflater.from(parent.context)), isSearch)
            multiImage -> return MutiImgHolder(ItemChannelThreeimgLayoutBinding
                    .inflate(LayoutInflater.from(parent.context)), isSearch)
            gridImage -> return TelttextImgHolder(ItemChannelTeletextLayoutBinding
                    .inflate(LayoutInflater.from(parent.context)), isSearch)
            bigImage -> return BigImgHolder(ItemChannelBigImgLayoutBinding
                    .inflate(LayoutInflater.from(parent.context)), isSearch)
            video -> return VideoHolder(ItemChannelVideoLayoutBinding
                    .inflate(LayoutInflater.from(parent.context)), isSearch)
            else -> return OtherItemHolder(parent, R.layout.item_channel_other_layout)
        }
    }
}
