package com.melnefen.jxttn.djh.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.bean.FreelyListResponse
import me.jingbin.library.adapter.BaseByRecyclerViewAdapter

/** The ranked topics; in choose mode a topic's button checks it or takes the check off. */
class FreelyListAdapter(private val activity: FreelyListOfTopicsActivity) :
    BaseByRecyclerViewAdapter<FreelyListResponse, FreelyListOfTopicsActivity.TopicalListViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FreelyListOfTopicsActivity.TopicalListViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.freely_list_topic_item_layout, parent, false),
        activity.isChooseMode
    ) { id, _ -> data.filter { it.id == id }.forEach { it.isCheck = !it.isCheck } }
}
