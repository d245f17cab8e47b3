/*
 * Requests one page of news filtered by examine=-1 and passes the parsed list to the callback; if
 * the callback is null, no request is sent.
 */
package com.melnefen.jxttn.djh.model

import com.drake.net.Get
import com.melnefen.jxttn.djh.bean.ColunmNewsListBean
import kotlinx.coroutines.CoroutineScope

@JvmName("PersonalTabViewModelGetUnPassedData")
suspend fun CoroutineScope.getUnPassedData(
    onSuccess: ((List<ColunmNewsListBean>) -> Unit)?,
    size: Int?,
    page:Int?
) {

    //未通过
    if (onSuccess != null) {
        // No release filter is sent here, unlike the examine=1 queries; a null size or page
        // becomes the text null.
        val url = "https://news.example/api/fusion/topics/manage/news?size=${size}&page=${page}&examine=-1"
        val notPassData =
            Get<List<ColunmNewsListBean>>(url)
                .await()

        onSuccess.invoke(notPassData)
    }




}
