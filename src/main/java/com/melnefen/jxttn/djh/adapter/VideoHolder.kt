/*
 * Binds a video feed row. It sets the search flag and item on the binding and flushes them, loads
 * face_2 into itemimg, and then calls setTheSameData as the other row holders do.
 */
package com.melnefen.jxttn.djh.adapter

import android.widget.ImageView
import com.melnefen.jxttn.attendance.utils.display
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.adapter.base.BaseVBindingHolder
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean
import com.melnefen.jxttn.djh.databinding.ItemChannelVideoLayoutBinding

/**
 * @description: 视频：the video's cover (face_2) with a play mark; a tap opens the player
 */
class VideoHolder(binding: ItemChannelVideoLayoutBinding, search: Boolean = false) :
        BaseVBindingHolder<ColunmNewsListBean, ItemChannelVideoLayoutBinding>(binding) {
    private val isSearch = search

    override fun onBindingView(holder: BaseVBindingHolder<ColunmNewsListBean, ItemChannelVideoLayoutBinding>, bean: ColunmNewsListBean, position: Int) {
        binding.issearch = isSearch
        binding.item = bean
        binding.executePendingBindings()
        // Only face_2 is used as the cover here, so face_1 and face_3 have no effect on this row.
        holder.getView<ImageView>(R.id.itemimg).display(bean.face_2)
        setTheSameData(bean, position, holder.itemView)
    }
}
