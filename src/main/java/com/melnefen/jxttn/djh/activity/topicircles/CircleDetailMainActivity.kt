/*
 * Shows one circle's detail page, whose id comes from the intent extra and is stored in the view
 * model before the first request. Two flows are collected: a successful detail is bound to the
 * layout, rebuilds the two tab pages and calls reportLeave, and the join flow flips the bound join
 * flag. The app bar offset listener fades the toolbar in, swaps the white and black icon sets at
 * half collapse, and gates pull-to-refresh. The shared mSelectCircle is set when the post dialog
 * opens and reset in onDestroy.
 */
package com.melnefen.jxttn.djh.activity.topicircles

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.melnefen.jxttn.attendance.base.BaseBindingActivity
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.attendance.utils.AppUtils
import com.melnefen.jxttn.attendance.utils.share
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.bean.CircleDetailBean
import com.melnefen.jxttn.djh.bean.send.CircleSquareListBean
import com.melnefen.jxttn.djh.databinding.CircleDetailMainLayoutBinding
import com.melnefen.jxttn.djh.fragment.ChannelItemFragment
import com.melnefen.jxttn.djh.fragment.FreelyAllSendDialog
import com.melnefen.jxttn.djh.model.TopicDetailModel
import com.melnefen.jxttn.djh.model.mSelectCircle
import com.melnefen.jxttn.view.ButtonClickUtils
import com.pribevan.mvp.utils.JumpUtils
import com.pribevan.xsb_core_net.application.XSBCoreApplication

import java.util.ArrayList

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class CircleDetailMainActivity : BaseBindingActivity<CircleDetailMainLayoutBinding, TopicDetailModel, String>() {

    /**
     * Holds the pages, index-matched with listTitle; both lists are cleared and refilled on every
     * successful load.
     */
    private val listFragment = ArrayList<Fragment>()
    private val listTitle = ArrayList<String>()
    /**
     * Kept between loads so that initFragment can detach the previous mediator before it attaches
     * a new one.
     */
    private var mediator: TabLayoutMediator? = null

    companion object {
        /**
         * The id defaults to 0, and main reads the extra back with the same default.
         */
        fun Context.startCircleDetail(id: Int = 0) {
            val intent = Intent()
            intent.putExtra("id", id)
            intent.setClass(this, CircleDetailMainActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Keeps the RGB channels and scales only alpha, truncating; for example opaque white (alpha
     * 255) at fraction 0.5 gives alpha 127.
     */
    private fun changeAlpha(color: Int, fraction: Float): Int {
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        val newAlpha = (Color.alpha(color) * fraction).toInt()
        return Color.argb(newAlpha, red, green, blue)
    }

    private fun initAppBarLayout() {
        // Refresh stays enabled only while verticalOffset is 0 and the collapsing layout is at
        // least twice its minimum height; any scroll up disables it.
        binding.appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (binding.collapsingToolbarLayout.height + verticalOffset < ViewCompat.getMinimumHeight(binding.collapsingToolbarLayout) * 2) {
                binding.swipeId.isEnabled = false
            } else {
                if (verticalOffset < 0) {
                    binding.swipeId.isEnabled = false
                } else {
                    binding.swipeId.isEnabled = true
                }
            }
            val offset = Math.abs(verticalOffset)
            val colorValue: Int = ContextCompat.getColor(this, com.melnefen.jxttn.attendance.R.color.color_white)
            // Goes from 0 when fully expanded to 1 when fully collapsed, so the toolbar background
            // fades from transparent to the color's own alpha.
            val fraction = Math.abs(verticalOffset * 1.0f) / appBarLayout.totalScrollRange
            val colors = changeAlpha(colorValue, fraction)
            binding.toolbar.setBackgroundColor(colors)
            // The half range uses integer division. With a range of 400 (half 200): offset 50
            // gives alpha (50-200)*-1/200 = 0.75, and offset 300 gives (300-200)/200 = 0.5. At
            // exactly 200 neither branch runs and the previous icons stay.
            if (offset < appBarLayout.totalScrollRange / 2) {
                //当Toolbar不透明度小于0.5且大于0的时候
                val alpha = (offset.toFloat() - appBarLayout.totalScrollRange / 2) * -1 / (appBarLayout.totalScrollRange / 2)
                binding.appTitleBack.alpha = alpha
                //进行图标的反转
                binding.appTitleBack.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.back_icon_w))
                binding.appTitleRightId.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.more_icon_w))
                binding.headlineGzTxtRootId.alpha = alpha
                binding.headlineGzTxtRootId.visibility = View.GONE
            } else if (offset > appBarLayout.totalScrollRange / 2) {
                //Toolbar不透明度大于0.5的时候
                val alpha = (offset.toFloat() - appBarLayout.totalScrollRange / 2) / (appBarLayout.totalScrollRange / 2)
                binding.appTitleBack.alpha = alpha
                //图标恢复
                binding.appTitleBack.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.back_icon_b))
                binding.appTitleRightId.setImageDrawable(ContextCompat.getDrawable(this, R.mipmap.more_icon_b))
                binding.headlineGzTxtRootId.alpha = alpha
                binding.headlineGzTxtRootId.visibility = View.VISIBLE
                //设置文字可见
            }
        })
    }

    override fun collet() {
        lifecycleScope.launch {
            viewModel.circleDetail.collect {
                // Any emission, success or failure, stops the pull-to-refresh indicator.
                binding.swipeId.isRefreshing = false
                when (it) {
                    is BaseViewModel.StateController.Success -> {
                        stateContent()
                        binding.detail  = it.stateData
                        // This runs on every success, so a pull refresh also rebuilds the adapter
                        // and tabs.
                        initFragment()
                        // Called with false here after a load, and with true from finish.
                        reportLeave(binding.detail?.share,false)
                    }
                    else -> {
                        stateRetry()
                    }
                }
            }
        }
        lifecycleScope.launch {
            viewModel.flowcircle.collect {
                when (it) {
                    is BaseViewModel.StateController.Success -> {
                        // The emitted Boolean is negated before it is stored; the !! throws if a
                        // success carries null data.
                        binding.detail?.join = !it.stateData!!
                    }
                    else -> {
                        stateRetry()
                    }
                }
            }
        }
    }


    override fun click(v: View) {
        // When ButtonClickUtils.canClick() is false the whole click is dropped, including
        // super.click.
        if (!ButtonClickUtils.canClick()) {
            return
        }
        when (v) {
            binding.circleTakeParts -> {
                // Guests are sent to the login route read from a string resource, and the return
                // skips super.click.
                if (!XSBCoreApplication.getInstance().isLogin) {
                    JumpUtils.activityJump(
                        this, XSBCoreApplication.getInstance().getString(com.melnefen.jxttn.attendance.R.string.loginregister_login_path)
                    )
                    return
                } else {
                    // The tagged circle (the binding tags the bar with the detail), if present, is
                    // stored in the shared mSelectCircle before the dialog opens. It is cleared in
                    // onDestroy.
                    val tag = v.tag
                    if (tag != null) {
                        val circle = tag as CircleDetailBean
                        mSelectCircle = CircleSquareListBean().apply { id = circle.id; title = circle.title }
                    }
                    // The dialog is shown whether or not a tagged circle was stored.
                    val dialog = FreelyAllSendDialog()
                    dialog.show(supportFragmentManager, "showCircle")
                }
            }
            binding.appTitleRightRoot -> {
                // Nothing happens until a detail has been bound.
                binding.detail?.let { share(this, it.share) }
            }
        }
        // Reached for every handled view except the login redirect.
        super.click(v)
    }

    override fun createViewModel(): TopicDetailModel {
        return TopicDetailModel()
    }

    fun initFragment() {
        listFragment.clear()
        listTitle.clear()
        // The "new" and "good" keys pair by index with the titles added below.
        val first = ChannelItemFragment.newInstance("new")
        val second = ChannelItemFragment.newInstance( "good")
        listFragment.add(first)
        listFragment.add(second)
        listTitle.add("最新")
        listTitle.add("精选")
        // createFragment hands back the prebuilt instances rather than creating new ones.
        binding.freelyUserFragmentRootId.setAdapter(object :
            FragmentStateAdapter(supportFragmentManager, lifecycle) {
            override fun getItemCount(): Int {
                return listFragment.size
            }

            override fun createFragment(position: Int): Fragment {
                return listFragment[position]
            }
        })
        // The mediator of the last load is detached, so its tab and page listeners go with it.
        mediator?.detach()
        // The two true flags turn on autoRefresh and smooth scrolling; each tab's text is taken
        // from listTitle at the same position.
        mediator = TabLayoutMediator(
            binding.freelyUserTabbarId,
            binding.freelyUserFragmentRootId,
            true,
            true
        ) { tab: TabLayout.Tab?, position: Int ->
            tab?.text = listTitle[position]
        }.apply { attach() }
    }

    /**
     * Serves as both the first load and the retry action: it shows the loading state, then
     * requests the detail.
     */
    override fun emptyLayoutClick() {
        stateLoading()
        viewModel.getCircleDetail()
    }

    /**
     * The report with true runs after super.finish.
     */
    override fun finish() {
        super.finish()
        reportLeave(binding.detail?.share,true)
    }

    override fun main() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.0f).init()
        viewModel.topicDetailId = intent.getIntExtra("id",0)
        binding.viewModel = viewModel
        // The state view is assigned before initStateInject and before emptyLayoutClick calls
        // stateLoading.
        mStateView = binding.stateview
        initStateInject()
        // Sizes the header block from the screen width using AppUtils.setViewSize.
        AppUtils.setViewSize(binding.freelyUserTopRootId, 360, 750, AppUtils.getScreenWidth())
        binding.swipeId.setOnRefreshListener {
            viewModel.getCircleDetail()
        }
        // Starts the first request, before the app bar listener is installed.
        emptyLayoutClick()
        initAppBarLayout()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Resets the shared selection so that a later page does not see this circle.
        mSelectCircle = null
    }

    override fun onCreateViewBinding(layoutInflater: LayoutInflater?): CircleDetailMainLayoutBinding {
        // The !! throws if the base class passes a null inflater.
        return CircleDetailMainLayoutBinding.inflate(layoutInflater!!)
    }
}
