package com.melnefen.jxttn.djh.adapter.comment

import android.view.LayoutInflater
import android.view.ViewGroup

import com.melnefen.jxttn.djh.adapter.base.BaseVBindingAdapter
import com.melnefen.jxttn.djh.adapter.base.BaseVBindingHolder
import com.melnefen.jxttn.djh.bean.video.CommentListBean
import com.melnefen.jxttn.djh.databinding.CommentAllItemLayoutBinding
import com.melnefen.jxttn.djh.model.CommentModel

class CommentAllListAdapter(viewmodel: CommentModel) :
    BaseVBindingAdapter<CommentListBean, CommentAllItemLayoutBinding>() {

    //扩展 AllComment adapter public 方法 --CONTENT
    private var mViewmodel: CommentModel = viewmodel
    private var mAuthorId: Int = 0
    private var mOwnerId: Int = 0

    /**
     * Rows already on screen keep the old id until they are bound again, and 0 is used until this
     * is called. The same applies to setOwnerId.
     */
    fun setAuthorId(aid: Int) {
        mAuthorId = aid
    }

    fun setOwnerId(ownerid: Int) {
        mOwnerId = ownerid
    }

    //----------END--------
    override fun bindView(
        holder: BaseVBindingHolder<CommentListBean, CommentAllItemLayoutBinding>,
        bean: CommentListBean,
        binding: CommentAllItemLayoutBinding,
        position: Int
    ) {
        // Click targets are registered on every bind, so a recycled holder reports clicks for
        // whichever item it currently shows. The name is the one the screen handles that the
        // binding leaves free; the avatar and the like button have the binding's listeners.
        holder.addOnClickListener(binding.commentUserNameId.id)
        // These bindings are flushed at once after assignment, so a recycled row never shows the
        // previous item's values.
        binding.viewModel = mViewmodel
        binding.item = bean
        //CONTENT
        binding.mOwnerId = mOwnerId
        binding.mAuthorId = mAuthorId
        // END
        binding.executePendingBindings()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): BaseViewHolder {
        val binding = CommentAllItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BaseViewHolder(binding)
    }

}
