package com.pribevan.mvp.bean

/**
 * The ids of the circles the signed-in user has joined.
 */
class CircleJoinListBean {
    var ids: MutableList<Int>? = mutableListOf()
}
