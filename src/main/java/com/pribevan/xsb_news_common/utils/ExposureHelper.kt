/*
 * Two triggers, a scroll coming to rest and every global layout, run one shared check over the
 * list's attached children. The check keeps the set of positions already sent, and that set lives
 * as long as the listeners. Each new position is turned into properties by the caller's function
 * and sent as an "exposure" request whose answer is ignored.
 */
package com.pribevan.xsb_news_common.utils

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.core.network.callback.ApiCallback
import com.pribevan.mvp.Api
import com.pribevan.mvp.bean.KafkaProperties
import com.pribevan.mvp.bean.KafkaRequest
import com.pribevan.xsb_core_net.basebean.BaseResponse
import com.pribevan.xsb_core_net.basebean.RT
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import me.jingbin.library.adapter.BaseByViewHolder

/**
 * Exposure reporting: each list row that comes fully on screen while the fragment is shown is
 * reported once to the data collector, with the properties the caller makes for its position.
 */
object ExposureHelper {
    fun addExposureListener(fragment: Fragment, recyclerView: RecyclerView, properties: (Int) -> KafkaProperties) {
        // Holds positions, not items, so after a data change a row that lands on a position
        // already sent is not reported again.
        val reported = HashSet<Int>()
        val check = {
            if (fragment.isResumed) {
                for (i in 0 until recyclerView.childCount) {
                    val child = recyclerView.getChildAt(i)
                    val holder = recyclerView.getChildViewHolder(child)
                    val position = holder.bindingAdapterPosition
                    if (holder is BaseByViewHolder<*> && position != RecyclerView.NO_POSITION
                        && child.top >= 0 && child.bottom <= recyclerView.height && reported.add(position)) {
                        report(properties(position))
                    }
                }
            }
        }
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) check()
            }
        })
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener { check() }
    }

    private fun report(properties: KafkaProperties) {
        CreateTaskFactory.createService(Api::class.java).reportKafka(KafkaRequest("exposure", properties))
            .setCallback(object : ApiCallback<RT<BaseResponse>> {
                override fun onSuccess(data: RT<BaseResponse>) {}
                override fun onError(errorMsg: String, errorCode: Int) {}
                override fun onCancel() {}
            }).exe()
    }
}
