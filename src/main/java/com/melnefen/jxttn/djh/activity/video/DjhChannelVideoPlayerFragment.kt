package com.melnefen.jxttn.djh.activity.video

import androidx.fragment.app.Fragment
import com.pribevan.view.xrecyclerview.LoadType

/**
 * The short-video feed of the video player: it pages through the videos, playing the one on
 * screen while its tab is shown.
 */
class DjhChannelVideoPlayerFragment : Fragment() {
    private var shown = false

    fun onTabPause() {
        shown = false
    }

    fun onTabResume() {
        shown = true
    }

    fun loadData(type: LoadType) {
    }

    companion object {
        fun newInstance() = DjhChannelVideoPlayerFragment()
    }
}
