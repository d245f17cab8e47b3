/*
 * Shows one topic. The intent's "id" extra goes to TopicDetailModel, whose topicDetail flow brings
 * a pair of the topic detail and its post rows. The detail fills the header binding and the title
 * bar, and the rows fill the list beneath the header. main wires the views and then calls
 * emptyLayoutClick for the first load. A success on flowtopic flips the follow flag of the
 * header's detail.
 */
package com.melnefen.jxttn.djh.activity.topicircles

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.melnefen.jxttn.attendance.base.BaseBindingActivity
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.djh.adapter.DjhChanelAdapter
import com.melnefen.jxttn.djh.databinding.FreelyTopicListItemHeaderLayoutBinding
import com.melnefen.jxttn.djh.databinding.FreelyTopicListMainLayoutBinding
import com.melnefen.jxttn.djh.model.TopicDetailModel
import kotlinx.coroutines.launch

/** A topic: its banner, title, reads, remark and follow button above the topic's posts. */
class FreelyTopicMainListActivity : BaseBindingActivity<FreelyTopicListMainLayoutBinding, TopicDetailModel, String>() {
    /**
     * Inflated lazily on first use in main, then added as the list's header view.
     */
    private val header by lazy { FreelyTopicListItemHeaderLayoutBinding.inflate(layoutInflater) }
    private val rows = DjhChanelAdapter()

    companion object {
        fun startTopicDetail(context: Context, id: Int) {
            context.startActivity(Intent(context, FreelyTopicMainListActivity::class.java).putExtra("id", id))
        }
    }

    override fun createViewModel() = TopicDetailModel()

    override fun onCreateViewBinding(layoutInflater: LayoutInflater?) = FreelyTopicListMainLayoutBinding.inflate(layoutInflater!!)

    override fun main() {
        // A missing extra gives 0, which is then the id asked for.
        viewModel.topicDetailId = intent.getIntExtra("id", 0)
        header.viewModel = viewModel
        binding.recycle.layoutManager = LinearLayoutManager(this)
        binding.recycle.adapter = rows
        binding.recycle.addHeaderView(header.root)
        binding.back.setOnClickListener { click(it) }
        // Assigned before initStateInject and before emptyLayoutClick calls stateLoading.
        mStateView = binding.stateview
        initStateInject()
        emptyLayoutClick()
    }

    /**
     * Shows the loading state and asks the model for the topic again; main uses it for the first
     * load.
     */
    override fun emptyLayoutClick() {
        stateLoading()
        viewModel.getTopicDetail()
    }

    override fun collet() {
        lifecycleScope.launch {
            viewModel.topicDetail.collect {
                // Every state other than Success shows the retry view. On Success, the pair's
                // first item is the detail and the second holds the rows, which setNewData puts in
                // place of the old ones.
                if (it is BaseViewModel.StateController.Success) {
                    stateContent()
                    header.detail = it.stateData.first
                    binding.appTitleTxtId.text = it.stateData.first.title
                    rows.setNewData(it.stateData.second)
                } else {
                    stateRetry()
                }
            }
        }
        lifecycleScope.launch {
            viewModel.flowtopic.collect {
                val detail = header.detail
                // Flips the flag locally on each successful follow request and does nothing until
                // the detail has loaded.
                if (it is BaseViewModel.StateController.Success && detail != null) detail.isHasFollow = !detail.isHasFollow
            }
        }
    }
}
