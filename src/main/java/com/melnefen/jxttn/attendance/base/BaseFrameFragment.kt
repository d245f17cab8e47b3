/*
 * onCreateView builds the binding and view model, and onViewCreated then runs the subclass hooks,
 * so _binding and _vModel are set before any hook reads them. The state methods do nothing until
 * setMStateView supplies a StateView, and initStateInject then sends its retry taps to
 * emptyLayoutClick.
 */
package com.melnefen.jxttn.attendance.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.github.nukc.stateview.StateView

/**
 * The base of the app's fragments: its view binding and view model, then initView,
 * initObserve and initRequestData in that order; and the page states on a StateView.
 */
abstract class BaseFrameFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment() {
    protected lateinit var _binding: VB
    protected lateinit var _vModel: VM
    private var mStateView: StateView? = null

    abstract fun createVB(layoutInflater: LayoutInflater?): VB

    abstract fun createViewModel(): VM

    abstract fun VB.initView()

    open fun initObserve() {}

    open fun initRequestData() {}

    /** A tap on the retry state. */
    open fun emptyLayoutClick() {}

    fun setMStateView(stateView: StateView) {
        mStateView = stateView
    }

    /**
     * Call this after setMStateView; before that, mStateView is null and no listener is set.
     */
    fun initStateInject() {
        mStateView?.setOnRetryClickListener { emptyLayoutClick() }
    }

    open fun stateContent() {
        mStateView?.showContent()
    }

    open fun stateEmpty() {
        mStateView?.showEmpty()
    }

    open fun stateLoading() {
        mStateView?.showLoading()
    }

    open fun stateRetry() {
        mStateView?.showRetry()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = createVB(inflater)
        val model = createViewModel()
        // The factory returns the instance createViewModel just built, keyed by its class. When
        // the fragment's store already holds a model of that class, as after a configuration
        // change, the stored one is returned and the new instance goes unused.
        _vModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = model as T
        })[model.javaClass]
        return _binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding.initView()
        initObserve()
        initRequestData()
    }
}
