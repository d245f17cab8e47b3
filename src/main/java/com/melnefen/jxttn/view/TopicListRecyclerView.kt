/*
 * Keeps a typed handle on the adapter it is given, so the topics that adapter currently holds can
 * be read back through curDatas.
 */
package com.melnefen.jxttn.view

import android.content.Context
import android.util.AttributeSet
import com.melnefen.jxttn.djh.bean.FreelyListResponse
import me.jingbin.library.ByRecyclerView
import me.jingbin.library.adapter.BaseByRecyclerViewAdapter

/** A list of topics that tells the topics it holds now. */
class TopicListRecyclerView(context: Context, attrs: AttributeSet?) : ByRecyclerView(context, attrs) {
    private var topicAdapter: BaseByRecyclerViewAdapter<FreelyListResponse, *>? = null

    val curDatas: List<FreelyListResponse>
        get() = topicAdapter?.data ?: emptyList()

    @Suppress("UNCHECKED_CAST")
    override fun setAdapter(adapter: Adapter<*>?) {
        // as? yields null for a null adapter or any other adapter class, so curDatas then returns
        // an empty list.
        topicAdapter = adapter as? BaseByRecyclerViewAdapter<FreelyListResponse, *>
        super.setAdapter(adapter)
    }
}
