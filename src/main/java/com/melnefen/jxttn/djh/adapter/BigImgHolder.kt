/*
 * Binds one big-image news row. It sets the binding's search flag and item, and sizes the image
 * container from the w and h values read from face_2's URL against the available screen width. It
 * then loads face_2 into the image view and passes the shared author, time and click wiring to
 * setTheSameData.
 */
package com.melnefen.jxttn.djh.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.melnefen.jxttn.attendance.utils.AppUtils
import com.melnefen.jxttn.attendance.utils.KtFlowKt
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.adapter.base.BaseVBindingHolder
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean
import com.melnefen.jxttn.djh.databinding.ItemChannelBigImgLayoutBinding
import com.pribevan.xsb_core_net.application.XSBCoreApplication

class BigImgHolder(binding: ItemChannelBigImgLayoutBinding, search: Boolean = false) :
        BaseVBindingHolder<ColunmNewsListBean, ItemChannelBigImgLayoutBinding>(binding) {
    /**
     * Fixed when the holder is built, and pushed into the binding again on every bind.
     */
    private var isSearch: Boolean = search
    override fun onBindingView(holder: BaseVBindingHolder<ColunmNewsListBean, ItemChannelBigImgLayoutBinding>, bean: ColunmNewsListBean, position: Int) {
        binding.issearch = isSearch
        binding.item = bean
        // Applies the binding now, so the views hold this item's values before they are resized
        // and reused below.
        binding.executePendingBindings()
        // 375x211 is the fallback ratio used when face_2 lacks a "w" or an "h" value.
        var resWidth = 375.toDouble()
        var resHeigth = 211.toDouble()
        val face_2 = bean.face_2
        val w = AppUtils.getUrlVaule("w", face_2)
        val h = AppUtils.getUrlVaule("h", face_2)
        if (!TextUtils.isEmpty(w) && !TextUtils.isEmpty(h)) {
            resWidth = w.toDouble()
            resHeigth = h.toDouble()
        }
        // AppUtils.getScreenWidth() minus space_12 on each side. For example, 1080 with a 36 px space gives
        // 1008.
        val realImgWidth = (AppUtils.getScreenWidth() - XSBCoreApplication.getInstance().resources.getDimensionPixelOffset(R.dimen.space_12) * 2)
        val view = holder.getView<View>(R.id.melnefen_column_item_live_img_id)
        // Passes the source height first, then the source width, then the target width.
        AppUtils.setViewSize(view, resHeigth.toInt(), resWidth.toInt(), realImgWidth)
        val img = holder.getView<ImageView>(R.id.itemimg)
        KtFlowKt.display(img, bean.face_2)
        setTheSameData(bean, position, holder.itemView)
    }

}
