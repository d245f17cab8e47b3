/*
 * Shows one page per playable video in a vertical ViewPager2. A single player view is moved onto
 * the current page whenever a page is selected or a page view attaches. shown, set by onTabPause
 * and onTabResume, decides whether play starts the video or only sets its URL. loadData reads the
 * list from news_url or the default video address and drops entries without a video URL. It then
 * jumps to the entry with the intent's id, or else to news_pos.
 */
package com.melnefen.jxttn.djh.activity.video

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.drake.net.Get
import com.drake.net.utils.scopeNet
import com.dueeeke.videoplayer.player.IjkVideoView
import com.melnefen.jxttn.attendance.http.HttpUrls
import com.melnefen.jxttn.attendance.utils.showToast
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean
import com.melnefen.jxttn.newsdetail.OrageListIjkVideoView
import com.pribevan.view.xrecyclerview.LoadType

/**
 * The short-video feed of the video player: the videos of the list the activity names
 * (news_url, else the video channel), a page each, from the one with the given id (else the
 * news_pos-th); it plays the video on screen while its tab is shown.
 */
class DjhChannelVideoPlayerFragment : Fragment() {
    /**
     * Stays false until onTabResume; while it is false, play only sets the URL.
     */
    private var shown = false
    private val videos = ArrayList<ColunmNewsListBean>()
    /**
     * Adapter position of the selected page, set by onPageSelected and read by play.
     */
    private var current = 0
    private lateinit var pager: ViewPager2
    private lateinit var pages: RecyclerView
    private lateinit var videoView: IjkVideoView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        videoView = OrageListIjkVideoView(requireContext())
        pager = ViewPager2(requireContext())
        pager.orientation = ViewPager2.ORIENTATION_VERTICAL
        pager.adapter = Pages()
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                current = position
                play()
            }
        })
        // The first child of a ViewPager2 is its inner RecyclerView, which play uses to find the
        // view of the current page.
        pages = pager.getChildAt(0) as RecyclerView
        pages.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // Posted so the new page is laid out first; if onPageSelected came before the page
                // existed, this call moves the player onto it.
                pages.post { play() }
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
        return pager
    }

    /** Moves the player onto the current page, once it is laid out, and plays its video. */
    private fun play() {
        // When the current page has no view yet, nothing happens; the attach listener calls again
        // once it has one.
        val page = pages.findViewHolderForAdapterPosition(current)?.itemView as? FrameLayout ?: return
        // The attach listener fires for neighbouring pages too, and this check keeps the video on
        // the same page from restarting.
        if (videoView.parent === page) return
        (videoView.parent as? ViewGroup)?.removeView(videoView)
        videoView.release()
        // Index 0 puts the player beneath the title, which stays the last child and is drawn on
        // top.
        page.addView(videoView, 0, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        videoView.setUrl(videos[current].videoUrl)
        // While the tab is hidden, only the URL is set and the player stays idle; onTabResume
        // starts it later.
        if (shown) videoView.start()
    }

    fun onTabPause() {
        shown = false
        // The tab can be paused before onCreateView has run, which is why the player is checked
        // first.
        if (::videoView.isInitialized) videoView.pause()
    }

    fun onTabResume() {
        shown = true
        if (::videoView.isInitialized && videoView.parent != null) {
            // A player with a parent already holds a video. If it was never started (idle) it is
            // started; otherwise it is resumed.
            if (videoView.currentPlayState == IjkVideoView.STATE_IDLE) videoView.start() else videoView.resume()
        }
    }

    /** The first load (LOAD) reads the list once; the other types read it anew. */
    fun loadData(type: LoadType) {
        // For example, LOAD with videos already held does nothing, while any other type reads the
        // list again and replaces it.
        if (type == LoadType.LOAD && videos.isNotEmpty()) return
        val intent = requireActivity().intent
        val url = intent.getStringExtra("news_url") ?: "${HttpUrls.NEWS_V4}/video/20-1"
        scopeNet {
            // Rows without a video URL are dropped, so news_pos is used as an index into this
            // filtered list.
            val rows = Get<List<ColunmNewsListBean>>(url).await().filter { !it.videoUrl.isNullOrEmpty() }
            videos.clear()
            videos.addAll(rows)
            // The whole list is replaced, so every page is rebound.
            pager.adapter!!.notifyDataSetChanged()
            val start = videos.indexOfFirst { it.id == intent.getIntExtra("id", 0) }
            // Jumps without animation; when the id is absent or missing, the page is news_pos,
            // which defaults to 0.
            pager.setCurrentItem(if (start >= 0) start else intent.getIntExtra("news_pos", 0), false)
        }.catch {
            // A failed request or parse shows its message as a toast, and the old list stays.
            showToast(it.message)
        }
    }

    /** A page a video: the player's place, with the video's title at the bottom. */
    private inner class Pages : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = videos.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val page = FrameLayout(parent.context)
            page.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            page.addView(TextView(parent.context).apply { setTextColor(Color.WHITE) },
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
            return object : RecyclerView.ViewHolder(page) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val page = holder.itemView as FrameLayout
            (page.getChildAt(page.childCount - 1) as TextView).text = videos[position].title
        }
    }

    companion object {
        fun newInstance() = DjhChannelVideoPlayerFragment()
    }
}
