/*
 * Requests one page of news filtered by examine=1 and release=1, the same query as the examine=1,
 * release=0 fetch except for release, and hands the list to the callback.
 */
package com.melnefen.jxttn.djh.model

import com.drake.net.Get
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean
import kotlinx.coroutines.CoroutineScope

@JvmName("PersonalTabViewModelGetPublishedData")
suspend fun CoroutineScope.getPublishedData(
    onSuccess: ((List<ColunmNewsListBean>) -> Unit)?,
    size: Int?,
    page:Int?
) {

    //已发布
    if (onSuccess != null) {
        // A null size or page is put into the query as the text null.
        val url =
            "https://news.example/api/fusion/topics/manage/news?size=${size}&page=${page}&examine=1&release=1"
        val publishedData =
            Get<List<ColunmNewsListBean>>(url)
                .await()

        // Runs only after await has returned the parsed list.
        onSuccess.invoke(publishedData)
    }


}
