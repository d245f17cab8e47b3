/*
 * Binds a multi-image news row: it sets the item and the search flag on its layout binding, then
 * turns bean.extend.pictures into ImageInfo entries for a NineGridView. The grid is shown only
 * when there are pictures. Each bind that has pictures installs a fresh NineGridViewClickAdapter,
 * so a visible grid holds only the current item's images.
 */
package com.melnefen.jxttn.djh.adapter

import android.view.View

import com.melnefen.jxttn.attendance.utils.AppUtils
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.adapter.base.BaseVBindingHolder
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean
import com.melnefen.jxttn.djh.databinding.ItemChannelTeletextLayoutBinding
import com.melnefen.jxttn.view.gridimageview.ImageInfo
import com.melnefen.jxttn.view.gridimageview.NineGridView
import com.melnefen.jxttn.view.gridimageview.NineGridViewClickAdapter

import java.util.ArrayList

/**
 * @description: 多图文：九宫格缩略显示，点击可放大查看
 *
 **/
class TelttextImgHolder(binding: ItemChannelTeletextLayoutBinding, search: Boolean = false) : BaseVBindingHolder<ColunmNewsListBean, ItemChannelTeletextLayoutBinding>(binding) {
    private var isSearch = false

    init {
        isSearch = search
    }

    override fun onBindingView(holder: BaseVBindingHolder<ColunmNewsListBean, ItemChannelTeletextLayoutBinding>, bean: ColunmNewsListBean, position: Int) {
        //图文列表
        binding.issearch = isSearch
        binding.item = bean
        binding.executePendingBindings()
        var imageInfo = ArrayList<ImageInfo>()
        val pictures = bean.extend.pictures
        val gridView = holder.getView<NineGridView>(R.id.gridview_id)
        if (pictures.size > 0) {
            for (imgUrl:String in pictures) {
                val info = ImageInfo()
                // Thumbnail and large image get the same URL from AppUtils.getImageUrl, so the
                // enlarged view shows the same source as the grid cell.
                info.setThumbnailUrl(AppUtils.getImageUrl(imgUrl))
                info.setBigImageUrl(AppUtils.getImageUrl(imgUrl))
                imageInfo.add(info)
            }
            val adapter = NineGridViewClickAdapter(holder.itemView?.context, imageInfo)
            gridView.adapter = adapter
            gridView?.visibility = View.VISIBLE
        } else {
            // With no pictures the grid is GONE rather than INVISIBLE, so the row gives up that
            // space.
            gridView?.visibility = View.GONE
        }
        setTheSameData(bean, position, holder.itemView)
    }
}
