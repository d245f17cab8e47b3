package com.melnefen.jxttn.djh.model

import com.melnefen.jxttn.djh.bean.ColunmNewsListBean

/** One page of a feed: its rows, its number and the list address it came from. */
class ChannelListData(val list: MutableList<ColunmNewsListBean?>, val pageindex: Int, val url: String)
