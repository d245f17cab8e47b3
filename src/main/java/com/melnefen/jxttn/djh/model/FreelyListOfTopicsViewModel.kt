package com.melnefen.jxttn.djh.model

import androidx.lifecycle.scopeNetLife
import com.drake.net.Get
import com.melnefen.jxttn.attendance.base.BaseViewModel
import com.melnefen.jxttn.attendance.http.HttpUrls
import com.melnefen.jxttn.djh.bean.FreelyListResponse

/** The topics ranked by reads, 20 a page, those whose title holds the text searched for. */
class FreelyListOfTopicsViewModel : BaseViewModel() {
    fun getFreelyListData(page: Int, title: String, onSuccess: (List<FreelyListResponse>) -> Unit, onError: () -> Unit) {
        scopeNetLife {
            onSuccess(Get<List<FreelyListResponse>>("${HttpUrls.topicals}/20-$page") { param("title", title) }.await())
        }.catch {
            onError()
        }
    }
}
