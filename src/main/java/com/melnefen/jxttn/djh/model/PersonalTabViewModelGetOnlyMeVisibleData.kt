/*
 * Requests one page of news filtered by examine=1 and release=0 and passes the parsed list to the
 * callback; if the callback is null, no request is sent.
 */
package com.melnefen.jxttn.djh.model

import com.drake.net.Get
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean
import kotlinx.coroutines.CoroutineScope

@JvmName("PersonalTabViewModelGetOnlyMeVisibleData")
suspend fun CoroutineScope.getOnlyMeVisibleData(
    onSuccess: ((List<ColunmNewsListBean>) -> Unit)?,
    size: Int?,
    page:Int?
) {

    //仅自己可见
    if (onSuccess != null) {
        // A null size or page is put into the query as the text null.
        val url =
            "https://news.example/api/fusion/topics/manage/news?size=${size}&page=${page}&examine=1&release=0"
        val onlyMeVisibleData = Get<List<ColunmNewsListBean>>(url).await()
        onSuccess.invoke(onlyMeVisibleData)
    }

}
