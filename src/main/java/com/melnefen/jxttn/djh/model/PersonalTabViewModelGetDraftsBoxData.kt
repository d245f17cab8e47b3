/*
 * Fetches the drafts list and passes the parsed list to the callback; if the callback is null, no
 * request is sent.
 */
package com.melnefen.jxttn.djh.model

import com.drake.net.Get
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean
import kotlinx.coroutines.CoroutineScope

@JvmName("PersonalTabViewModelGetDraftsBoxData")
suspend fun CoroutineScope.getDraftsBoxData(
    onSuccess: ((List<ColunmNewsListBean>) -> Unit)?
) {

    //草稿箱
    if (onSuccess != null) {
        val url = "https://news.example/api/fusion/topics/manage/news/drafts"
        // Suspends until the response body is parsed into the list.
        val draftsBoxData = Get<List<ColunmNewsListBean>>(url).await()

        onSuccess.invoke(draftsBoxData)
    }

}
