/*
 * Holds the image host and the path pieces that requests add to a base address; the internal ones
 * can be used only inside this module.
 */
package com.melnefen.jxttn.attendance.http

/**
 * 网络请求地址常量
 */
object HttpUrls {
    /**
     * 图片根url
     */
    const val IMAGE_URL = "https://pic.newsportal.example"

    /**
     * 新闻关键字
     */
    internal const val NEWS_V3 = "/news/"
    internal const val NEWS_V4 = "/channels"

    /**
     * 评论关键字
     */
    internal const val COMMENT = "/comments/"

    /**
     * 推荐关键字
     */
    internal const val MUSICS = "/topics/musics"

    /**
     * 主题关键字
     */
    internal const val TOPIC = "/topics/news"
    internal const val MTOPIC = "/topics/manage"

    //圈子
    const val circles = "/topics/circles"

    /**
     * 用户信息
     */
    const val users = "/users"
    /**
     * Sits under the users path, so it shares that prefix.
     */
    internal const val LISTEN_NEWS_TIME = "/users/ting"

    /**
     * 统计
     */
    const val stats = "/stats"

    /**
     * 话题
     */
    internal const val topicals = "/topicals"

}
