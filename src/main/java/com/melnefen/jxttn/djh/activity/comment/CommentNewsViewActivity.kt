/*
 * This activity shows one comment or news item as a pinned header, with a paged list of its
 * replies below, and lets the user like, reply and share. main reads the intent extras, sets up
 * the recycler's refresh and load-more listeners, and builds the header through addLandlordView.
 * Both listeners only adjust pageIndex and isRefresh before calling requestData. collet subscribes
 * to three view model flows: like results, comment-send results and reply pages. Replying goes
 * from showCommentNewsDialog to callCommentRequest and then viewModel.addComment, and a successful
 * send inserts a local copy through addLocalRequest. The shared reply field holds the id of the
 * list item being answered, with 0 meaning the header itself.
 */
package com.melnefen.jxttn.djh.activity.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.gyf.immersionbar.ImmersionBar
import com.melnefen.jxttn.attendance.base.BaseBindingActivity
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.attendance.utils.AppUtils
import com.melnefen.jxttn.attendance.utils.Convert
import com.melnefen.jxttn.attendance.utils.ToastUtils
import com.melnefen.jxttn.attendance.utils.display
import com.melnefen.jxttn.attendance.utils.flowOnSingleLifecycle
import com.melnefen.jxttn.attendance.utils.share
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.adapter.comment.CommentAllListAdapter
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean
import com.melnefen.jxttn.djh.bean.ShareBean
import com.melnefen.jxttn.djh.bean.video.CommentListBean
import com.melnefen.jxttn.djh.bean.video.CommentRequestBean
import com.melnefen.jxttn.djh.bean.video.CommentUserInfo
import com.melnefen.jxttn.djh.databinding.CommentNewsViewLayoutBinding
import com.melnefen.jxttn.djh.databinding.VideoCommentItemLayoutBinding
import com.melnefen.jxttn.djh.model.CommentModel
import com.melnefen.jxttn.view.ByRecycleViewRefreshHeader
import com.melnefen.jxttn.view.comment.CommentDialog
import com.pribevan.mvp.utils.JumpUtils
import com.zjrb.passport.util.SharedPreferencesUtil
import kotlinx.coroutines.launch

/*
* ByRecycleViewRefreshHeader
* 头部+动态展示item
* */
class CommentNewsViewActivity :
    BaseBindingActivity<CommentNewsViewLayoutBinding, CommentModel, String>() {
    /**
     * The getter always returns "comment" and the setter ignores its argument, so the scope name
     * cannot change.
     */
    override var scopeName: String
        get() = "comment"
            set(value) {}
        /**
         * Assigned in addLandlordView during main; the like collector in collet writes to it, so
         * main must run before a like result arrives.
         */
        internal lateinit var headerBinding: VideoCommentItemLayoutBinding
    /**
     * When both extras are present, addLandlordView lets these values overwrite the header fields.
     * requestData, callCommentRequest, the time and the content use mCommentData first instead.
     */
    private var mTopData: ColunmNewsListBean? = null
    private var mCommentData: CommentListBean? = null
    private var mNickNameView: TextView? = null
    internal var mCommentDialog: CommentDialog? = null
    /**
     * Filled from the Comment-Count response header on refresh pages only.
     */
    var mCommentCount: String = ""
    /**
     * Like count of the header entry; a successful header like displays likeCont + 1 without
     * storing it back here.
     */
    internal var likeCont = 0
    /**
     * Id of the header entry; the like collector compares results against it to tell a header like
     * from a list-item like.
     */
    internal var mCommentId = 0
    /**
     * Becomes the quote of the next sent comment; 0 means the comment targets the header without
     * quoting a reply.
     */
    internal var reply = 0
    internal val mAdapter by lazy { CommentAllListAdapter(viewModel) }
    /**
     * 1-based page number: refresh resets it to 1, and load-more increments it before requesting.
     */
    private var pageIndex = 1
    /**
     * Decides whether an arriving page replaces the adapter contents and whether the title count
     * is updated.
     */
    internal var isRefresh = true

    override fun main() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0f).init()
        // Both extras are optional, but later code dereferences mTopData with !! whenever
        // mCommentData is null, so at least one of them must be supplied.
        mTopData =
            intent.getSerializableExtra("_data") as ColunmNewsListBean?
        mCommentData = intent.getSerializableExtra("comment_data") as CommentListBean?
        binding.apply {
            recyclerView.apply {
                setRefreshHeaderView(ByRecycleViewRefreshHeader(this@CommentNewsViewActivity))
                setRefreshEnabled(true)
                setLoadMoreEnabled(true)
                setOnRefreshListener {
                    // Setting isRefresh before requestData makes the listall collector clear the
                    // old rows when the first page arrives.
                    isRefresh = true
                    pageIndex = 1
                    requestData()
                }
                setOnLoadMoreListener {
                    isRefresh = false
                    pageIndex++
                    requestData()
                }
                layoutManager = LinearLayoutManager(this@CommentNewsViewActivity)
                adapter = mAdapter
                // Runs after the adapter is assigned because it calls setOwnerId and setAuthorId
                // on mAdapter.
                addLandlordView()
                setOnItemClickListener { view, position ->
                    reply = mAdapter.getItemData(position).id
                    if (reply > 0) {
                        showCommentNewsDialog("回复 " + mAdapter.getItemData(position).user.nick)
                    }
                }
                //item子控件点击事件
                setOnItemChildClickListener { view, position ->
                    when (view.id) {
                        // Avatar and name taps open the personal detail route with the row user's
                        // id.
                        R.id.comment_user_face_id, R.id.comment_user_name_id ->
                            JumpUtils.activityJump(
                                view.context,
                                view.context.resources.getString(
                                    R.string.personal_detail_path
                                ),
                                Bundle().apply {
                                    putInt("userId", mAdapter.getItemData(position).user.id)
                                }
                            )
                        // Sends a like for the row's comment id; the position goes to
                        // everyWatchId, which addCommentLike does not read.
                        R.id.dz_click_root_id ->          //点赞请求
                            addCommentLike(mAdapter.getItemData(position).id,
                                everyWatchId = position)
                    }
                }
                // Performs the initial load, since pageIndex starts at 1 and isRefresh at true.
                emptyLayoutClick()
            }
        }

    }

    override fun createViewModel(): CommentModel = CommentModel()

    override fun onCreateViewBinding(layoutInflater: LayoutInflater?): CommentNewsViewLayoutBinding
    = CommentNewsViewLayoutBinding.inflate(layoutInflater!!)


    /**
     * The progress dialog shown here is dismissed by the likeComment collector on either Success
     * or Error.
     */
    private fun addCommentLike(commentId: Int, everyWatchId: Int = 0) {
        shouCustomProgressDialog()
        viewModel.addLikeComment(commentId)
    }

    /**
     * Builds the header row from mCommentData and then mTopData, so fields from mTopData win when
     * both exist.
     */
    private fun addLandlordView() {
        headerBinding = VideoCommentItemLayoutBinding.inflate(layoutInflater)
        headerBinding.commentUserLzId.visibility = View.VISIBLE    //楼主
        headerBinding.fgId.visibility = View.VISIBLE  //楼主
        var faceUrl: String? = ""
        var nickStr: String? = ""
        var commentLike = false
        val commentUserFaceId = headerBinding.commentUserFaceId
        mNickNameView = headerBinding.commentUserNameId
        var uId = intent.getIntExtra("u_id", 0)
        mCommentData.apply {
            this?.let {
                if (it.user != null) {
                    faceUrl = it.user.face
                    nickStr = it.user.nick
                    likeCont = it.likes
                    commentLike = it.isCommentLike
                    mCommentId = it.id
                    // The author badge appears only when the u_id extra is positive and equals the
                    // header user's id; the default 0 never matches.
                    if (uId > 0 && uId == it.user.id) {
                        headerBinding.commentUserZzId.visibility = View.VISIBLE  //作者标识
                    }
                    // The user id stored in the tag is what click() reads to open the profile;
                    // without a user the tag stays null and click() returns early.
                    commentUserFaceId.tag = it.user.id
                    mNickNameView?.tag = it.user.id
                    mAdapter.setOwnerId(it.user.id)
                }
            }
        }
        mTopData.apply {
            this?.let {
                if (it.user != null) {
                    faceUrl = it.user.face
                    nickStr = it.user.nick
                    likeCont = it.likeCount
                    commentLike = it.isCommentLike
                    mCommentId = it.id
                    if (uId > 0 && uId == it.user.id) {
                        headerBinding.commentUserZzId.visibility = View.VISIBLE  //作者标识
                    }
                    commentUserFaceId.tag = it.user.id
                    mNickNameView?.tag = it.user.id
                    mAdapter.setOwnerId(it.user.id)
                }
            }
        }
        commentUserFaceId.setOnClickListener {
            click(it)
        }
        mNickNameView?.setOnClickListener {
            click(it)
        }
        //图片加载
        commentUserFaceId.display(faceUrl, R.mipmap.skin_user_center_face)
        // A count of zero leaves the label at its layout default.
        if (likeCont > 0) {   //点赞数
            headerBinding.dzClickTxtId.setText("" + likeCont)
        }
        // The like listener is attached only when the entry is not yet liked, so an already-liked
        // header cannot be liked again.
        if (!commentLike) {
            headerBinding.dzClickRootId.setOnClickListener {
                click(it)
            }
        } else {
            headerBinding.dzClickImgId.setBackgroundResource(R.mipmap.comment_zan_yes)
        }
        mNickNameView?.setText(nickStr)  //昵称
        // The timestamp is in seconds and is multiplied by 1000 for milliseconds; mCommentData's
        // longTime is preferred over mTopData's releaseTime.
        headerBinding.commentUserTimeId.text =
            AppUtils.formatDate(AppUtils.toDate((mCommentData?.longTime ?: mTopData!!.releaseTime) * 1000),
                "yyyy-MM-dd HH:mm", true)   //时间格式化
        // Shows the comment text when comment data exists, otherwise the news title.
        headerBinding.commentUserOtherCommentId.text =
            if (mCommentData != null) mCommentData!!.content else mTopData!!.title  //评论内容
        //列表添加头部
        binding.recyclerView.addHeaderView(headerBinding.root)
        // Receives uId even when it is 0 because the extra was absent.
        mAdapter.setAuthorId(uId)
    }

    override fun click(v: View) {
        when (v.id) {
            R.id.comment_click_id -> {
                // Clearing reply makes the next comment answer the header rather than quote a
                // previously tapped row.
                reply = 0
                showCommentNewsDialog("回复 " + (if (mCommentData != null) mCommentData!!.user else mTopData!!.user).nick)
            }
            R.id.comment_fx_id,R.id.shared_weixin,R.id.shared_friend -> {
                //分享动作
                share(this, intent.getSerializableExtra("share") as ShareBean?)
            }
            R.id.dz_click_root_id -> {
                //评论点赞
                addCommentLike(mCommentId)
            }
            // Tags are set only in addLandlordView, so list-item avatars are handled by the
            // adapter's child listener instead.
            R.id.comment_user_face_id,R.id.comment_user_name_id -> {
                //跳转到他人页面
                if (v.tag == null) return
                var tag = v.tag as Int
                var context = v.context
                var jumPath =
                    v.context.resources.getString(R.string.personal_detail_path)
                var bundle = Bundle().apply {
                    putInt("userId", tag)
                }
                JumpUtils.activityJump(context, jumPath, bundle)
            }
        }
        // The base handler runs after the local branches for every view.
        super.click(v)
    }

    // 接受数据
    override fun collet() {
        lifecycleScope.launch {
            viewModel.likeComment.flowOnSingleLifecycle(lifecycle).collect {
                when (it) {
                    is BaseViewModel.StateController.Success -> {
                        dissmisCustomProgressDialog()
                        // A result equal to mCommentId means the header was liked. For example,
                        // with likeCont 4 the label shows 5 and the button is disabled.
                        if (it.stateData!! == mCommentId) { //楼主点赞判断
                            headerBinding.dzClickTxtId.text = "" + (likeCont + 1)
                            headerBinding.dzClickRootId.isEnabled = false
                            headerBinding.dzClickImgId.setBackgroundResource(R.mipmap.comment_zan_yes)
                        } else {
                            // Otherwise every list item with the returned id is updated in place:
                            // its likes grow by one and it is marked liked.
                            mAdapter.data.forEach { item ->
                                if (item.id == it.stateData) {
                                    item.likes = item.likes + 1
                                    item.isCommentLike = true
                                }
                            }
                        }
                        KeyboardUtils.hideSoftInput(this@CommentNewsViewActivity)
                    }
                    is BaseViewModel.StateController.Error -> dissmisCustomProgressDialog()
                }
            }
        }
        // Collects comment-send results; any state other than Success or Error re-enables the
        // dialog's send button.
        lifecycleScope.launch {
            viewModel.addAllComment.flowOnSingleLifecycle(lifecycle).collect {
                when (it) {
                    is BaseViewModel.StateController.Success -> {
                        ToastUtils.getInstance().show("评论成功!")
                        // Resetting reply keeps the next comment from quoting the same row again.
                        reply = 0
                        //本地添加一条评论
                        addLocalRequest(it.stateData!!)
                    }
                    is BaseViewModel.StateController.Error -> {
                        onError(it.message)
                    }
                    else -> {
                        mCommentDialog?.setSendEnabled(true)   //dialog恢复
                    }
                }
            }
        }
        // Collects reply pages; only Success is handled, so other states leave the refresh
        // indicator as it is.
        lifecycleScope.launch {
            viewModel.listall.flowOnSingleLifecycle(lifecycle).collect {
                when(it){
                    is BaseViewModel.StateController.Success -> {
                        binding.recyclerView.setRefreshing(false)
                        binding.recyclerView.loadMoreComplete()
                        if (isRefresh){
                            // Only a refresh clears the rows; load-more pages are appended after
                            // the existing data.
                            mAdapter.clear()
                        }
                        // The raw response body is read as a JSON array of CommentListBean.
                        val json = it.stateData.body?.string()
                        val dataList: List<CommentListBean> =
                            Convert.fromJsonArray(json, Array<CommentListBean>::class.java)
                        // A page smaller than 10 is treated as the last one. For example, 7 items
                        // end load-more, while exactly 10 allow another page request.
                        if (dataList.size < 10) {
                            binding.recyclerView.loadMoreEnd()
                        }
                        mAdapter.addData(dataList)
                        // The reply count in the title is taken from the response header only on
                        // refresh pages.
                        if (isRefresh && it.stateData.headers["Comment-Count"] != null) {
                            mCommentCount = it.stateData.headers["Comment-Count"].toString()
                            binding.title.setText("${mCommentCount}条回复")
                        }
                    }
                }
            }
        }
    }

    override fun emptyLayoutClick() {
        //重试
        requestData()
    }

    private fun requestData() {
        // The thread id is the comment's id when comment data exists, otherwise the news item's
        // id.
        viewModel.getCommentAllList(mCommentData?.id ?: mTopData!!.id,
            pageIndex)
    }

    /**
     * Builds a local entry from the stored profile face and nickname, the current time in seconds
     * and the sent text, so the new reply appears without reloading.
     */
    internal fun addLocalRequest(commentRequestBean: CommentRequestBean) {
        val quote = commentRequestBean.quote
        val listBean = CommentListBean()
        val info = CommentUserInfo()
        info.setFaceV3(SharedPreferencesUtil.b().f())
        info.setNickV3(SharedPreferencesUtil.b().h())
        listBean.setUser(info)
        listBean.longTime = System.currentTimeMillis() / 1000
        listBean.content = commentRequestBean.contentV3
        // For a positive quote, every adapter row whose id equals it contributes a copy of its
        // user and content to the quote list.
        if (quote > 0) {
            val quoteList = ArrayList<CommentListBean>()
            mAdapter.itemCount.let { count ->
                var i = 0
                while (i<count){
                    val itemData = mAdapter.getItemData(i)
                    if (quote == itemData.id) {
                        val quoted = CommentListBean()
                        quoted.setUser(itemData.user)
                        quoted.setContent(itemData.content)
                        quoteList.add(quoted)
                        listBean.setQuotes(quoteList)
                    }
                    i++
                }
            }
        }
        // Inserting at index 0 puts the new comment at the top of the list.
        mAdapter.addData(0, listBean)
    }


    private fun callCommentRequest(commentValue: String) {
        val commentRequestBean = CommentRequestBean().apply {
           title = intent.getStringExtra("title")
            contentV3 = commentValue
            // reply is always the thread id; quote takes the activity's reply field, where 0 means
            // no quoted row.
            reply = mCommentData?.id ?: mTopData!!.id
            quote = this@CommentNewsViewActivity.reply
        }
        // The path combines the c_type extra and the id extra, which defaults to 0.
        sendCommentV3(commentRequestBean,
            "/comments/" + intent.getStringExtra("c_type") + "/" + intent.getIntExtra("id", 0))

        // The dialog closes right after the request is sent, before any result arrives.
        dissmissCommentDialog()
    }


    private fun dissmissCommentDialog() {
        mCommentDialog?.dismiss()
    }

    private fun sendCommentV3(request: CommentRequestBean, path: String) {
        viewModel.addComment(request, path, false)
    }

    private fun showCommentNewsDialog( txt: String) {
        // The dialog is created once and reused; only its hint text changes between openings.
        if (mCommentDialog == null) {
            mCommentDialog =
                CommentDialog.create(supportFragmentManager).setLayoutRes(R.layout.djhall_comment_dialog_layout)
                    .setDialogClickConfirm { commentValue ->
                        callCommentRequest(commentValue)
                    }
                    .setDimAmount(0.1f).setCancelOutside(false).setFragmentTag("comment")
        }
        mCommentDialog?.setHintText(txt)
        mCommentDialog?.showDialog()
    }
}
