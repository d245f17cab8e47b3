package com.melnefen.jxttn.djh.adapter.base

import androidx.databinding.ViewDataBinding
import me.jingbin.library.adapter.BaseByRecyclerViewAdapter

/**
 * A list adapter whose rows are data-binding layouts; a row binds its bean in bindView.
 */
abstract class BaseVBindingAdapter<T, VB : ViewDataBinding> : BaseByRecyclerViewAdapter<T, BaseVBindingHolder<T, VB>>() {
    abstract fun bindView(holder: BaseVBindingHolder<T, VB>, bean: T, binding: VB, position: Int)

    /** A row of this adapter. */
    inner class BaseViewHolder(binding: VB) : BaseVBindingHolder<T, VB>(binding) {
        override fun onBindingView(holder: BaseVBindingHolder<T, VB>, bean: T, position: Int) {
            bindView(holder, bean, binding, position)
        }
    }
}
