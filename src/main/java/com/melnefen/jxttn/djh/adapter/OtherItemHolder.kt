/*
 * Binds a text-only feed row by passing the bean, its position and the row's root view to
 * setTheSameData, the same final step the picture and video holders take.
 */
package com.melnefen.jxttn.djh.adapter

import android.view.ViewGroup
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean
import me.jingbin.library.adapter.BaseByViewHolder

/**
 * @description: 其它：a row of text only
 */
class OtherItemHolder(viewGroup: ViewGroup, layoutId: Int) : BaseByViewHolder<ColunmNewsListBean>(viewGroup, layoutId) {
    override fun onBaseBindView(holder: BaseByViewHolder<ColunmNewsListBean>, bean: ColunmNewsListBean, position: Int) {
        setTheSameData(bean, position, holder.itemView)
    }
}
