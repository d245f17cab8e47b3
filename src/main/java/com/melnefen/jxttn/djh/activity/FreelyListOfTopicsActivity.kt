/*
 * Shows a paged list of topics, and in choose mode lets the user pick topics and hand them back to
 * the screen that opened it. initView wires the list, the paging callbacks and the confirm button,
 * then asks for page 1. setPage asks FollowUtilsViewModel for one page and either replaces or
 * extends the adapter's rows. TopicalListViewHolder draws each row with its rank, counts and a
 * button that follows, unfollows or chooses. Follow changes reach the activity through the
 * freelyFollowListKey event, whose observer refreshes one row or all of them.
 */
package com.melnefen.jxttn.djh.activity

import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.melnefen.jxttn.attendance.utils.FollowUtils
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.activity.topicircles.FreelyTopicMainListActivity
import com.melnefen.jxttn.djh.bean.FreelyListResponse
import com.melnefen.jxttn.djh.databinding.ActFreelyListtopicMainLayoutBinding
import com.melnefen.jxttn.djh.model.FreelyListOfTopicsViewModel
import com.lorvivan.base.utils.EventBusUtils
import com.pribevan.mvp.BaseVBActivity
import com.pribevan.xsb_core_net.application.XSBCoreApplication

import me.jingbin.library.adapter.BaseByViewHolder

class FreelyListOfTopicsActivity : BaseVBActivity<ActFreelyListtopicMainLayoutBinding>() {

    private val TAG = "FreelyList_test"

    /**
     * Number of the last page asked for. It starts at 1, is raised by load-more and is set back by
     * one when a later page fails.
     */
    private var page = 1
    private val mAdapter by lazy { FreelyListAdapter(this) }
    private val model: FreelyListOfTopicsViewModel by lazy {
        ViewModelProvider(this).get(FreelyListOfTopicsViewModel::class.java)
    }

    /**
     * Read from the "isChooseMode" intent extra in initView, false when the extra is absent.
     */
    var isChooseMode = false
    var searchTitle = ""

    override fun getTitleViewTitle(): CharSequence = "话题榜"

    override fun initView(mViewBinding: ActFreelyListtopicMainLayoutBinding?) {
        FollowUtils.getFreelyFollowList()
        isChooseMode = intent.getBooleanExtra("isChooseMode",false)

        EventBusUtils.get(FollowUtils.freelyFollowListKey).observe(this) {
            // The event payload is read as a row position. A non-Int payload becomes -1.
            when(val index = it as? Int ?: -1){
                in 0 until mAdapter.data.size->{
                    mAdapter.notifyItemChanged(index)
                }
                else ->{
                    // -1: the followed topics were read anew, so every row may have changed.
                    mAdapter.notifyDataSetChanged()
                }
            }
        }
        mViewBinding?.apply {
            viewHolder.apply {
                adapter = mAdapter
                layoutManager = LinearLayoutManager(this@FreelyListOfTopicsActivity)
                // Each scroll to the end asks for the next page, e.g. page 2 after the first load,
                // then 3.
                setOnLoadMoreListener{
                    page += 1
                    setPage(page)
                }
            }
            comfimId.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Every checked row is posted on its own as a sticky Pair of id and title,
                    // with -1 and "" for missing values, before the screen closes.
                    viewHolder.curDatas.forEach {
                        if(it.isCheck)
                            EventBusUtils.get(JXConstant.topicesChooseResults).postSticky(Pair(it.id?:-1,it.title?:""))
                    }
                    finish()
                }
            })
        }
        setPage(1)
    }

    /**
     * Any call with page 1 starts the list over; a higher page appends to it.
     */
    fun setPage(page:Int){
        this.page = page
        if (page == 1)
            // Resets the load-more footer, so a list that had reached its end can page again after
            // a fresh start.
            mViewBinding.viewHolder.loadMoreComplete()
        model.getFreelyListData(page, searchTitle,{
            // Reads the field when the result arrives, not the page that was asked for, so a later
            // setPage call decides whether rows are replaced.
            if(this@FreelyListOfTopicsActivity.page == 1){
                mAdapter.clear()
                mAdapter.addData(it)
            }
            else mAdapter.addData(it)
            mViewBinding.viewHolder.loadMoreComplete()
            // Pages hold up to 20 rows: 20 rows means more may follow, while 13 rows marks the end
            // and stops further load-more calls.
            if (it.size < 20)
                mViewBinding.viewHolder.loadMoreEnd()

        },{
            // The failed page is asked again on the next scroll.
            if (page > 1) this.page = page - 1
            mViewBinding.viewHolder.loadMoreFail()
        })
    }



    class TopicalListViewHolder(
        itemView: View,
        val isChooseMode:Boolean = false,
        val onChoose: ((Int, String) -> Unit)? = null
    ) :
        BaseByViewHolder<FreelyListResponse>(itemView) {
        private val TAG = "TopicalListViewholder_test"
        private fun adjustColorWithOffset(color: Int, hueOffset: Float): Int {
            val hsv = FloatArray(3)
            Color.colorToHSV(color, hsv)
            // 在色相维度上进行偏移，偏移量为 hueOffset
            hsv[0] += hueOffset * 360
            if (hsv[0] < 0) hsv[0] += 360
            if (hsv[0] > 360) hsv[0] -= 360
            return Color.HSVToColor(hsv)
        }

        /**
         * Binds one row. Missing ids fall back to 0 for opening or choosing, and to -1 for follow
         * checks and calls.
         */
        override fun onBaseBindView(holder: BaseByViewHolder<FreelyListResponse>?, bean: FreelyListResponse?, position: Int) {

            // The listener is set again on each bind, so a recycled view always acts on the bean
            // it now shows.
            itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if(!isChooseMode)
                        FreelyTopicMainListActivity.startTopicDetail(itemView.context, bean?.id ?: 0)
                }
            })

            val numText = itemView.findViewById<TextView>(R.id.num_id)
            // Shows a 1-based rank: position 0 reads "1".
            numText.text = (position + 1).toString()
            if(position <= 3)
                numText.setTextColor(Color.parseColor("#eb522d"))
            else
                numText.setTextColor(Color.parseColor("#e59d37"))
            itemView.findViewById<TextView>(R.id.title_id).text = bean?.title

            itemView.findViewById<TextView>(R.id.read_num_id).text = "${bean?.view ?: 0}阅读"
            itemView.findViewById<TextView>(R.id.hot_num_id).text = "${bean?.partake ?: 0}参与"
            val followButton = itemView.findViewById<TextView>(R.id.add_bt_id)

            // In choose mode the follow state is not shown and the button only offers "选择".
            if(!isChooseMode){
                if (FollowUtils.isFreelyFollowed(bean?.id ?: -1)) {
                    followButton.text = "已关注"
                    followButton.setBackgroundResource(R.drawable.circle_add_bt_bg)
                    followButton.setTextColor(Color.parseColor("#D9D9D9"))
                } else {
                    followButton.text = "+关注"
                    followButton.setBackgroundResource(R.drawable.circle_add_no_bt_bg)
                    followButton.setTextColor(Color.parseColor("#E13132"))
                }
            }else{
                followButton.setBackgroundResource(R.drawable.circle_add_bt_bg)
                followButton.text = "选择"
            }



            followButton.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // If the user is not logged in the click does nothing.
                    if (!XSBCoreApplication.getInstance().isLogin(true))
                        return

                    if(!isChooseMode) {
                        if (FollowUtils.isFreelyFollowed(bean?.id ?: -1)) {
                            // The row position goes to FollowUtils with the id; the activity's
                            // observer on freelyFollowListKey reads an Int payload as the row to
                            // refresh.
                            FollowUtils.cancelFollowTopical(bean?.id ?: -1, position, {
                                ToastUtils.showShort("取消关注成功")
                            })
                        } else {
                            FollowUtils.followTopical(bean?.id ?: -1, position, {
                                ToastUtils.showShort("关注成功")
                            })
                        }
                    }else{
                        // Only this button reports a choice; tapping the row itself does nothing
                        // in choose mode.
                        onChoose?.invoke(bean?.id ?: 0,bean?.title ?:"")
                    }
                }

            })

        }




    }
}
