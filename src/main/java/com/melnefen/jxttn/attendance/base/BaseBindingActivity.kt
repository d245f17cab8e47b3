package com.melnefen.jxttn.attendance.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.github.nukc.stateview.StateView
import com.melnefen.jxttn.attendance.R
import com.melnefen.jxttn.attendance.utils.showToast
import com.melnefen.jxttn.djh.bean.ShareBean
import com.pribevan.xsb_statistics.report.leaveOrComeIn

/**
 * The base of the app's binding activities: its view binding as content and its view model, then
 * main(), then collet() to observe the view model when viewModelOpen().
 */
abstract class BaseBindingActivity<VB : ViewBinding, VM : BaseViewModel, T> : AppCompatActivity() {
    lateinit var binding: VB
    lateinit var viewModel: VM

    abstract fun createViewModel(): VM

    abstract fun onCreateViewBinding(layoutInflater: LayoutInflater?): VB

    abstract fun main()

    /** Whether the page observes its view model (collet). */
    open fun viewModelOpen(): Boolean = true

    open fun collet() {}

    /** The views' android:onClick; the page's back button closes it. */
    open fun click(v: View) {
        if (v.id == R.id.back) finish()
    }

    /** A tap on the retry state. */
    open fun emptyLayoutClick() {}

    /** The page's states, once main() has set it and called initStateInject(). */
    var mStateView: StateView? = null

    fun initStateInject() {
        mStateView?.setOnRetryClickListener { emptyLayoutClick() }
    }

    fun stateContent() {
        mStateView?.showContent()
    }

    fun stateLoading() {
        mStateView?.showLoading()
    }

    fun stateRetry() {
        mStateView?.showRetry()
    }

    /** The stay on the shared content: false when it is shown ("comeIn"), true when left ("leave"). */
    fun reportLeave(share: ShareBean?, leave: Boolean) {
        leaveOrComeIn(share?.news_id, share?.link, leave)
    }

    /** The name the page's requests are grouped under. */
    open var scopeName: String = ""

    private var progressDialog: Dialog? = null

    fun shouCustomProgressDialog() {
        if (progressDialog == null) {
            progressDialog = Dialog(this).apply {
                setContentView(ProgressBar(this@BaseBindingActivity))
                setCancelable(false)
            }
        }
        progressDialog?.show()
    }

    fun dissmisCustomProgressDialog() {
        progressDialog?.dismiss()
    }

    /** Shows a failed request's message. */
    open fun onError(message: String?) {
        showToast(message)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = onCreateViewBinding(layoutInflater)
        setContentView(binding.root)
        val model = createViewModel()
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <M : ViewModel> create(modelClass: Class<M>): M = model as M
        })[model.javaClass]
        main()
        if (viewModelOpen()) collet()
    }
}
