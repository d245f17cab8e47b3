/*
 * Binds a feed row that shows a title above a horizontal strip of ad pictures. Each bind builds a
 * new StripAdapter over the bean's ads. That adapter inflates one entry view per ad, loads its
 * banner with display, and on a tap hands that ad to VideoUtils.openAd. FeaturedTopicsHolder and
 * CircleItemHolder bind exactly the same way.
 */
package com.melnefen.jxttn.djh.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melnefen.jxttn.attendance.utils.display
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.bean.AdvertListBean
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean
import com.melnefen.jxttn.djh.utils.VideoUtils
import me.jingbin.library.adapter.BaseByViewHolder

/**
 * A row that offers several entries, pictures in a line under its title (the row's ads); a tap
 * opens the entry as an ad banner would.
 */
open class AdStripHolder(viewGroup: ViewGroup, layoutId: Int) : BaseByViewHolder<ColunmNewsListBean>(viewGroup, layoutId) {
    override fun onBaseBindView(holder: BaseByViewHolder<ColunmNewsListBean>, bean: ColunmNewsListBean, position: Int) {
        holder.setText(R.id.group_txt_id, bean.title)
        val strip = holder.getView<RecyclerView>(R.id.strip_list_id)
        // The layout manager and the adapter are replaced on every bind, so a recycled row never
        // keeps the strip of the bean it showed before.
        strip.layoutManager = LinearLayoutManager(strip.context, LinearLayoutManager.HORIZONTAL, false)
        // A row with null ads gets an adapter with zero items: the title shows and the strip is
        // empty, with no crash.
        strip.adapter = StripAdapter(bean.ads ?: emptyList())
    }

    private class StripAdapter(val entries: List<AdvertListBean>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * onBindViewHolder casts itemView to ImageView, so the root of item_channel_strip_entry
         * must be an ImageView or binding throws ClassCastException.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_channel_strip_entry, parent, false)) {}

        override fun getItemCount() = entries.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val entry = entries[position]
            (holder.itemView as ImageView).display(entry.banner)
            // The listener captures this bind's entry and is replaced on each rebind, so a
            // recycled entry view opens the ad it currently shows.
            holder.itemView.setOnClickListener { v: View -> VideoUtils.openAd(v.context, entry) }
        }
    }
}

/** @description: 专题：the featured topics */
class FeaturedTopicsHolder(viewGroup: ViewGroup, layoutId: Int) : AdStripHolder(viewGroup, layoutId)

/** @description: 圈子：the featured circles */
class CircleItemHolder(viewGroup: ViewGroup, layoutId: Int) : AdStripHolder(viewGroup, layoutId)
