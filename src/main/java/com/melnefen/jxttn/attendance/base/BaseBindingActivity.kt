package com.melnefen.jxttn.attendance.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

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

    open fun click(v: View) {}

    open fun emptyLayoutClick() {}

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
