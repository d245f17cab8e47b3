/*
 * Shows one channel's list in a recycler view with pull-to-refresh and load-more, picking the
 * channel from the "param" argument and paging with a page counter that starts at 1. initView sets
 * up the list and exposure tracking. initObserve collects the view model's list and followed-user
 * flows and listens for blacklist, login and logout notices. initRequestData asks the view model
 * for the current page, and results come back as Empty, Error, Success or Loading states. For the
 * "dynamic" channel the list depends on login, and a refresh that returns results also loads
 * followed users into a horizontal header row.
 */
package com.melnefen.jxttn.djh.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.melnefen.jxttn.attendance.base.BaseFrameFragment
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.attendance.base.RefreshType
import com.melnefen.jxttn.attendance.utils.flowOnSingleLifecycle
import com.melnefen.jxttn.attendance.utils.UserUtils
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.activity.search.UserSearchFollowActivity
import com.melnefen.jxttn.djh.adapter.DjhChanelAdapter
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean
import com.melnefen.jxttn.djh.bean.user.UserFollowListBean
import com.melnefen.jxttn.djh.databinding.FragmentChannelBinding
import com.melnefen.jxttn.djh.model.ChannelItemModel
import com.melnefen.jxttn.djh.model.ChannelListData
import com.melnefen.jxttn.view.ByRecycleViewRefreshHeader
import com.melnefen.jxttn.view.banner.ViewFindUtils
import com.lorvivan.base.utils.EventBusUtils
import com.pribevan.mvp.bean.KafkaProperties
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.mvp.utils.SPUtil_MMKV
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import com.pribevan.xsb_news_common.utils.ExposureHelper

import kotlinx.coroutines.launch

import me.jingbin.library.ByRecyclerView
import me.jingbin.library.adapter.BaseByViewHolder
import me.jingbin.library.adapter.BaseRecyclerAdapter

class ChannelItemFragment :
    BaseFrameFragment<FragmentChannelBinding, ChannelItemModel>() {
    private val mAdapter: DjhChanelAdapter by lazy { DjhChanelAdapter() }

    /**
     * Built lazily because requireActivity throws before the fragment is attached; it is first
     * read in initView and serves both item and child clicks.
     */
    private val adapterItemClick: ListOnItemChildClickListener by lazy {
        ListOnItemChildClickListener(requireActivity(), mAdapter)
    }

    /**
     * Page sent with each list request: refresh resets it to 1, load-more raises it before asking,
     * and a failed request lowers it again.
     */
    private var page = 1

    /**
     * Adapter for the horizontal followed-user row in the list header; it binds only the name, and
     * an entry with type -1 stands for the link to all followed users.
     */
    val mTopAdapter: BaseRecyclerAdapter<UserFollowListBean> =
        object : BaseRecyclerAdapter<UserFollowListBean>(R.layout.item_dynamic_recommend_list_top_item_layout) {
            override fun bindView(holder: BaseByViewHolder<UserFollowListBean>, bean: UserFollowListBean, position: Int) {
                holder.setText(R.id.tv_name, bean.name)
            }
        }
    companion object {
        /**
         * Sets only "param", so getBoolean("visableUser") later reads false and a "dynamic"
         * refresh with results still fetches followed users.
         */
        fun newInstance(param: String): ChannelItemFragment {
            val fragment = ChannelItemFragment()
            val args = Bundle()
            args.putString("param", param)
            fragment.arguments = args
            return fragment
        }
        fun newInstance(param: String?,visUser :Boolean,haveRefresh: Boolean): ChannelItemFragment {
            val fragment = ChannelItemFragment()
            val args = Bundle()
            args.putString("param", param)
            args.putBoolean("visableUser", visUser)
            args.putBoolean("haverefresh", haveRefresh)
            fragment.arguments = args
            return fragment
        }
    }
    /**
     * 增加关注
     */
    private fun addTopHead(data: List<UserFollowListBean>?) {
        var addData = data?.toMutableList()
        if (_binding.recyclerView.headerViewCount == 0) {
            val head = LayoutInflater.from(activity)
                .inflate(R.layout.item_dynamic_recomment_head_layout, null)
            _binding.recyclerView.addHeaderView(head)
            // The inner recycler gets its layout, click handling and adapter only if the first
            // call has data; a header added with null data never has mTopAdapter attached.
            if (data != null) {
                val byRecycleViewDy =
                    ViewFindUtils.find(
                        head,
                        R.id.by_recycle_id
                    ) as ByRecyclerView
                byRecycleViewDy.layoutManager =
                    LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
                byRecycleViewDy.setOnItemClickListener { view, position ->
                    mTopAdapter.getItemData(position)?.let {
                        // The synthetic type -1 entry opens the followed-user search, and any
                        // other entry opens the personal detail route with its user id.
                        if(it.type == -1){
                            UserSearchFollowActivity.startDjhSearch(requireActivity())
                        }else{
                            JumpUtils.activityJump(
                                view.context, (view.context.resources.getString(R.string.personal_detail_path)),
                                Bundle().apply {
                                    putInt("userId", it.id)
                                }
                            )
                        }

                    }
                }
                byRecycleViewDy.adapter = mTopAdapter
            }
        }
        mTopAdapter.clear()
        val add = UserFollowListBean()
        add.type = -1
        add.name = "全部关注"
        // The all-followed entry is appended after the real users, so it always sits at the end of
        // the row.
        addData?.add(add)
        addData?.let { mTopAdapter.addData(it) }
        // Stores the current time in epoch seconds each time the header row is filled.
        SPUtil_MMKV.get().put("dynamic_see_time", System.currentTimeMillis() / 1000)

    }
    /**
     * Removes the first item whose user is blacklisted, then restarts the scan from the beginning
     * so index shifts cannot skip items or run past the end. For example, [A(black), B, C(black)]
     * becomes [B, C], then [B], and the last pass stops.
     */
    private fun clearBlack(list: MutableList<ColunmNewsListBean?>?) {
        if (list.isNullOrEmpty()) return
        for (i in list.indices) {
            if (list[i]?.user != null && list[i]?.user?.let { UserUtils.isBlackUser(it.id) } == true) {
                list.removeAt(i)
                clearBlack(list)
                return
            }
        }
    }
    /**
     * Removes every adapter row whose user id matches uid; after each removal it recurses and
     * breaks, so the loop never goes on with indices made stale by the removal.
     */
    private fun delBlackUser(uid : Int){
        for (i in 0 until mAdapter.data.size){
            if(mAdapter.getItemData(i).user != null && mAdapter.getItemData(i).user?.id == uid){
                mAdapter.removeData(i)
                delBlackUser(uid)
                break
            }
        }
    }
    /**
     * Only the "dynamic" channel reacts. When logged in it shows the list and requests the current
     * page without resetting it. When logged out it shows the no-data layout instead.
     */
    private fun loginChange(){
        when(arguments?.getString("param")){
            "dynamic" ->{
                if(XSBCoreApplication.getInstance().isLogin){
                    _binding.notDataRootId.visibility = View.GONE
                    _binding.recyclerView.visibility = View.VISIBLE
                    initRequestData()
                }else{
                    _binding.notDataRootId.visibility = View.VISIBLE
                    _binding.recyclerView.visibility = View.GONE
                }
            }
        }
    }
    /**
     * 移除状态视图
     */
    private fun removewStateView(){
        if (_binding.recyclerView.isStateViewEnabled) {
            _binding.recyclerView.setStateViewEnabled(false, true)
        }
    }
    /**
     *  点击空布局重新加载
     */
    override fun emptyLayoutClick() {
        // Shows the loading view and then requests the same page again.
        stateLoading()
        initRequestData()
    }
    /**
     * 请求数据监听
     */
    override fun initObserve() {
        lifecycleScope.launch {
            /**
             *  列表数据监听
             */
            _vModel.list.collect {
                it.apply {
                    when(this){
                        is BaseViewModel.StateController.Empty ->{//请求数据页为空 暂无数据
                            // Empty states and the page reset apply only when the list shows
                            // nothing, so an empty later page keeps the rows already loaded.
                            if (mAdapter.itemCount == 0){
                                stateEmpty()
                                page =1
                            }
                            _binding.recyclerView.isRefreshing = false
                            _binding.recyclerView.loadMoreComplete()//加载更多完成
                        }
                        is BaseViewModel.StateController.Error ->{ // 接口错误
                            if (mAdapter.itemCount == 0) {//没有数据 显示加载失败
                                stateRetry()
                            }
                            // The refresh spinner and the load-more footer stop as in the other
                            // branches.
                            _binding.recyclerView.isRefreshing = false
                            _binding.recyclerView.loadMoreFail()
                            // Undoes the load-more increment so the next attempt asks for the same
                            // page: a failure on page 3 sets it back to 2, and the next load-more
                            // raises it to 3 again. Page 1 stays at 1.
                            if (page > 1){
                                page--
                            }
                        }
                        is BaseViewModel.StateController.Success ->{ //请求数据成功
                            stateContent()
                            _binding.recyclerView.isRefreshing = false
                            _binding.recyclerView.loadMoreComplete()
                            if(refresh == RefreshType.Refresh){//下拉刷新
                                // On refresh, old rows are cleared before the new page is added.
                                mAdapter.clear()
                            }
                            stateData.list.let { colunmlists ->
                                if(colunmlists.isNullOrEmpty()){
                                    // An empty page tells the recycler there is nothing more to
                                    // load.
                                    _binding.recyclerView.loadMoreEnd()
                                }
                            }
                            stateData.list.let { list ->
                                for( i  in 0 until list.size){
                                    // Each item is tagged with the page index and URL of the
                                    // response it came from.
                                    stateData.list.get(i)?.urlPageIndex = stateData.pageindex
                                    stateData.list.get(i)?.url_listpage = stateData.url
                                }
                            }
                            //过滤黑名单用户
                            clearBlack(stateData.list)
                            // Blacklisted users are removed before the adapter gets the list. A
                            // refresh replaces the adapter data, and a load-more appends to it.
                            if (refresh == RefreshType.Refresh) mAdapter.setNewData(stateData.list) else mAdapter.addData(stateData.list)
                            //下拉刷新的情况
                            if (refresh == RefreshType.Refresh){
                                when (arguments?.getString("param")) {
                                    "dynamic" -> {//获取关注人信息列表
                                        // An empty refresh hides the list and wires the find-user
                                        // button to the search route.
                                        if (stateData.list.isEmpty()){
                                            _binding.notDataRootId.visibility = View.VISIBLE
                                            _binding.recyclerView.visibility = View.GONE
                                            _binding.findUserClickId.setOnClickListener {
                                                JumpUtils.activityJump(requireActivity(),resources.getString(R.string.djh_search))
                                            }
                                        }else{
                                            // Followed users are fetched only when "visableUser"
                                            // is false or absent; the result arrives through
                                            // dynicuserlist.
                                            if (!requireArguments().getBoolean("visableUser")){
                                                _vModel.getDynamicFollowUserInfo()
                                            }
                                        }

                                    }else ->{
                                }
                                }
                                //返回到顶部
                                _binding.recyclerView.layoutManager?.scrollToPosition(0)
                            }
                        }
                        is BaseViewModel.StateController.Loading ->{ //显示正在加载
                            // Only an empty list shows the loading view, so load-more requests do
                            // not cover rows already shown.
                            if (mAdapter.itemCount == 0){
                                stateLoading()
                            }
                        }
                    }
                }
            }
        }
        /**
         *  关注用户列表数据监听
         */
        lifecycleScope.launch {
            _vModel.dynicuserlist.flowOnSingleLifecycle(lifecycle).collect {
                it.apply {
                    when(this){
                        is BaseViewModel.StateController.Success ->{ //显示关注用户列表
                            // Only success fills the header row; every other state is ignored.
                            addTopHead(stateData)
                        }
                        else ->{
                        }
                    }
                }
            }
        }
        /**
         * 黑名单的通知
         */
        EventBusUtils.get(UserUtils.blackUserKey).observe(this){
            // The blacklist notice carries a user id and a flag; only a true flag removes that
            // user's rows from the current list.
            val pair = it as Pair<Int, Boolean>
            if (pair.second){
                //从列表中移除该用户
                delBlackUser(pair.first)
            }
        }
        /**
         * 用户登录成功
         */
        EventBusUtils.get("djxw_user_login_success").observe(this){
            // Login and logout both run loginChange, which refreshes or hides the "dynamic" list
            // to match the new login state.
            loginChange()
        }
        /**
         * 用户退出登录成功
         */
        EventBusUtils.get("djxw_user_logout_success").observe(this){
            loginChange()
        }


    }

    /**
     * 请求数据
     */
    override fun initRequestData() {
        // Nothing is requested when "param" is missing.
        arguments?.run {
            getString("param")?.let {
                // Signed out, the "dynamic" channel shows the no-data layout and asks for nothing.
                if (it == "dynamic" && !XSBCoreApplication.getInstance().isLogin) return loginChange()
                _vModel?.getChannelList(it,page)

            }

        }

    }

    fun notifyFragmentFlash() {
        // Turns on the list's refresh spinner.
        _binding.recyclerView.isRefreshing = true
    }
    /**
     *下拉刷新
     */
    fun onRefresh() {
       page =1
       initRequestData()

    }
    /**
     * stateContent, stateEmpty and stateRetry each run the base behaviour and then turn off the
     * recycler's own state view so it no longer covers the list.
     */
    override fun stateContent() {
        super.stateContent()
        removewStateView()
    }

    override fun stateEmpty() {
        super.stateEmpty()
        removewStateView()
    }
    /**
     * 加载中
     */
    override fun stateLoading() {
        // Skips super and sets the loading layout only while the recycler's state view is still
        // on. After the first content, empty or retry state turns it off, this shows nothing.
        if (_binding.recyclerView.isStateViewEnabled) {
            _binding.recyclerView.setStateView(R.layout.news_layout_recycler_loading_newstab)
        }
    }

    override fun stateRetry() {
        super.stateRetry()
        removewStateView()
    }

    override fun createVB(layoutInflater: LayoutInflater?): FragmentChannelBinding =
        FragmentChannelBinding.inflate(layoutInflater!!)

    override fun createViewModel(): ChannelItemModel = ChannelItemModel()
    override fun FragmentChannelBinding.initView() {
        // Reads "id" from the host activity's intent and uses 0 when it is absent.
        _vModel.circleDetailId = requireActivity().intent.getIntExtra("id",0)
        setMStateView(stateview)//状态视图
        initStateInject() ///配置
        /**
         * 列表配置
         */
        recyclerView.run {
            // Item animations are turned off for the list.
            itemAnimator = null //item 动画
            // 创建刷新头
            setRefreshHeaderView(ByRecycleViewRefreshHeader(requireActivity()))
            //下拉监听
            setOnRefreshListener {onRefresh() }
            isLoadMoreEnabled = true
            layoutManager = LinearLayoutManager(requireActivity())
            adapter = mAdapter
            setOnLoadMoreListener {
                // Raises the page before requesting; the Error branch lowers it if the request
                // fails.
                page++
                initRequestData()
            }
            setOnItemClickListener(adapterItemClick)
            setOnItemChildClickListener(adapterItemClick)
        }
        /**
         * 注册监听刷新曝光接口
         */
        ExposureHelper.addExposureListener(this@ChannelItemFragment, recyclerView) { position ->
            KafkaProperties(
                djh_info_id = mAdapter.getItemData(position)?.id?.toString(),
                redirect_url = mAdapter.getItemData(position)?.article_url,
                position = position,
                info_type_fics =  "dajianghao"
            )
        }
    }
}
