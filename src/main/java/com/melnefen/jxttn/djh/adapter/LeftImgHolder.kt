/*
 * Binds a left-image, right-text list row: it loads face_1 into the image slot when present and
 * hides the slot otherwise, then passes the bean and the search flag into the data-binding layout.
 */
package com.melnefen.jxttn.djh.adapter

import android.text.TextUtils
import android.widget.ImageView

import com.melnefen.jxttn.attendance.utils.display
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.adapter.base.BaseVBindingHolder
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean
import com.melnefen.jxttn.djh.databinding.ItemChannelLeftimgLayoutBinding

/**
 * @description: 左图右文
 *
 **/
class LeftImgHolder(binding: ItemChannelLeftimgLayoutBinding, search: Boolean = false) : BaseVBindingHolder<ColunmNewsListBean, ItemChannelLeftimgLayoutBinding>(binding) {
    private var isSearch = false

    init {
        isSearch = search
    }

    override fun onBindingView(holder: BaseVBindingHolder<ColunmNewsListBean, ItemChannelLeftimgLayoutBinding>, bean: ColunmNewsListBean, position: Int) {
        // setGone gets false when face_1 is empty and true otherwise, and the image is loaded only
        // in the second case.
        if (TextUtils.isEmpty(bean?.face_1)) {
            holder!!.setGone(R.id.column_img_root_id, false)
        } else {
            holder!!.setGone(R.id.column_img_root_id, true)
            holder.getView<ImageView>(R.id.itemimg).display(bean.face_1)
        }
        holder?.binding?.issearch = isSearch
        holder?.binding?.item = bean
        // Applies the bindings now instead of on the next frame, so a recycled row does not
        // briefly show the previous item.
        holder.binding.executePendingBindings()
        setTheSameData(bean, position, holder.itemView)
    }
}
