/*
 * Builds each screen from a title bar and the binding named by the subclass's type argument:
 * onCreate finds VB by reflection, calls its static inflate(LayoutInflater), stacks the title over
 * the binding root and only then calls initView.
 */
package com.pribevan.mvp

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * The base of the view-binding screens: a title bar with getTitleViewTitle(), and below it the
 * binding of the class's type argument (inflated through its static inflate), then initView.
 */
abstract class BaseVBActivity<VB : ViewBinding> : AppCompatActivity() {
    lateinit var mViewBinding: VB

    abstract fun getTitleViewTitle(): CharSequence

    abstract fun initView(mViewBinding: VB?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // VB is read from the direct superclass, so a subclass must extend BaseVBActivity with a
        // concrete binding class itself, or these casts fail.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        @Suppress("UNCHECKED_CAST")
        mViewBinding = type.getMethod("inflate", android.view.LayoutInflater::class.java).invoke(null, layoutInflater) as VB
        val title = TextView(this).apply {
            text = getTitleViewTitle()
            textSize = 17f
            gravity = Gravity.CENTER
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            // 48 dp in pixels, e.g. 144 at density 3.0; the binding root below takes all remaining
            // height through weight 1.
            addView(title, LinearLayout.LayoutParams.MATCH_PARENT, (48 * resources.displayMetrics.density).toInt())
            addView(mViewBinding.root, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
        initView(mViewBinding)
    }
}
