package com.melnefen.jxttn.djh.adapter.base

import androidx.databinding.ViewDataBinding
import me.jingbin.library.adapter.BaseByViewHolder

/**
 * A list row made from a data-binding layout; the row binds its bean in onBindingView.
 */
abstract class BaseVBindingHolder<T, VB : ViewDataBinding>(val binding: VB) : BaseByViewHolder<T>(binding.root) {
    abstract fun onBindingView(holder: BaseVBindingHolder<T, VB>, bean: T, position: Int)

    override fun onBaseBindView(holder: BaseByViewHolder<T>, bean: T, position: Int) {
        onBindingView(this, bean, position)
    }
}
