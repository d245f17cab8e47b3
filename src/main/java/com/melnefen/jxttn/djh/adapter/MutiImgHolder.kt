/*
 * Binds a three-picture feed row. It sets the search flag and the item on the binding and flushes
 * them, then loads face_1, face_2 and face_3 into img_one, img_two and img_three. It ends with
 * setTheSameData, the step the other row holders also end with.
 */
package com.melnefen.jxttn.djh.adapter

import android.widget.ImageView
import com.melnefen.jxttn.attendance.utils.display
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.adapter.base.BaseVBindingHolder
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean
import com.melnefen.jxttn.djh.databinding.ItemChannelThreeimgLayoutBinding

/**
 * @description: 三图：the row's three pictures in a line
 */
class MutiImgHolder(binding: ItemChannelThreeimgLayoutBinding, search: Boolean = false) :
        BaseVBindingHolder<ColunmNewsListBean, ItemChannelThreeimgLayoutBinding>(binding) {
    private val isSearch = search

    override fun onBindingView(holder: BaseVBindingHolder<ColunmNewsListBean, ItemChannelThreeimgLayoutBinding>, bean: ColunmNewsListBean, position: Int) {
        binding.issearch = isSearch
        binding.item = bean
        // executePendingBindings applies issearch and item now rather than on the next frame, so
        // the bound views match this bean before the row is laid out.
        binding.executePendingBindings()
        holder.getView<ImageView>(R.id.img_one).display(bean.face_1)
        holder.getView<ImageView>(R.id.img_two).display(bean.face_2)
        holder.getView<ImageView>(R.id.img_three).display(bean.face_3)
        // This runs last, after the bound fields and pictures are set, with the row's position and
        // root view.
        setTheSameData(bean, position, holder.itemView)
    }
}
