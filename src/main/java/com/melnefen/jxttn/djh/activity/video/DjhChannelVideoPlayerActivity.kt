/*
 * Hosts one video player fragment in the layout's fgid container and passes the activity's pause
 * and resume on to it. main() sets a dark status bar font and then puts the fragment in place.
 * Each resume also asks the fragment to load data. The two companion launchers start this
 * activity. One sets the target class on an intent the caller supplies, so its extras are kept.
 * The other builds a new intent carrying news_url, news_pos, id and isuserto.
 */
package com.melnefen.jxttn.djh.activity.video

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater

import com.gyf.immersionbar.ImmersionBar
import com.melnefen.jxttn.attendance.base.BaseBindingActivity
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.djh.databinding.DjhVideoplayMainLayoutBinding
import com.pribevan.view.xrecyclerview.LoadType

class DjhChannelVideoPlayerActivity :
        BaseBindingActivity<DjhVideoplayMainLayoutBinding, BaseViewModel, String>() {
    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun onCreateViewBinding(layoutInflater: LayoutInflater?): DjhVideoplayMainLayoutBinding {
        return DjhVideoplayMainLayoutBinding.inflate(layoutInflater!!)
    }

    /**
     * The fragment is built lazily and only once, so the pause, resume and load calls all reach
     * the same fragment that was placed in the container.
     */
    private val mFragment: DjhChannelVideoPlayerFragment by lazy {
        DjhChannelVideoPlayerFragment.newInstance()
    }

    override fun main() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0f).init()
        initFragment()
    }

    private fun initFragment() {
        supportFragmentManager.beginTransaction()
                .replace(binding.fgid.id, mFragment)
                .commitAllowingStateLoss()
    }


    override fun onPause() {
        super.onPause()
        mFragment.onTabPause()
    }

    override fun onResume() {
        super.onResume()
        mFragment.onTabResume()
        // Asks on every resume, the first one right after main adds the fragment included; the
        // fragment reads its list on the first of them.
        mFragment.loadData(LoadType.LOAD)
    }

    override fun viewModelOpen(): Boolean {
        return false
    }

    companion object {
        /**
         * 启动
         */
        fun startSortVideoPlayer(context: Context, intent: Intent) {
            // setClass replaces any component already on the intent and leaves the caller's extras
            // untouched.
            intent.setClass(context, DjhChannelVideoPlayerActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * 启动
         */
        fun Context.startSortVideoPlayer(news_url: String?, news_pos: Int?, id: Int?, isuserto: Boolean = false) {
            val intent = Intent()
            intent.putExtra("news_url", news_url)
            intent.putExtra("news_pos", news_pos)
            intent.putExtra("id", id)
            intent.putExtra("isuserto", isuserto)
            intent.setClass(this, DjhChannelVideoPlayerActivity::class.java)
            startActivity(intent)
        }
    }
}
