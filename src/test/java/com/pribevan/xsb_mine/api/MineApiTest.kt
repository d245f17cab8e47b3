/*
 * Calls the module's Api through CreateTaskFactory against StubServer and checks favourites
 * paging, collecting and uncollecting an item, and reading and clearing the read history. Every
 * call goes through answer(), which blocks the test thread until the success callback delivers a
 * result. Within a test the steps depend on each other, because the server keeps state: the
 * uncollect brings the list size back, and the clear empties the history that is read next.
 */
package com.pribevan.xsb_mine.api

import com.core.network.BaseTask
import com.core.network.callback.ApiCallback
import com.pribevan.xsb_core_net.basebean.BaseResponse
import com.pribevan.xsb_core_net.basebean.RT
import com.pribevan.xsb_core_net.factory.CreateTaskFactory
import com.pribevan.xsb_mine.request.MineBrokeNewsRequest
import com.pribevan.xsb_mine.request.MineFavouriteRequest
import com.pribevan.xsb_mine.request.MinePageRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import testsupport.Await

@RunWith(RobolectricTestRunner::class)
class MineApiTest {
    private val api = CreateTaskFactory.createService(Api::class.java)

    @Before
    fun startServer() {
        StubServer.start()
    }

    /** Runs the request and waits for the answer its callback gets. */
    private fun <T> BaseTask<RT<T>>.answer(): T? {
        var answer: RT<T>? = null
        setCallback(object : ApiCallback<RT<T>> {
            override fun onSuccess(data: RT<T>) {
                answer = data
            }

            override fun onError(errorMsg: String?, errorCode: Int) {}

            override fun onCancel() {}
        }).exe()
        // An error or a cancel leaves answer null, so the assertion fails once Await.until returns
        // false.
        assertTrue(Await.until { answer != null })
        // Only the data field of the RT is returned; it may be null.
        return answer!!.data
    }

    private fun page(current: Int, size: Int) = MinePageRequest().apply { this.current = current; this.size = size }

    @Test
    fun theFavouritesPageAndKeepWhatIsCollected() {
        // Page size 2: page 1 and page 2 each give one titled item followed by one with a null
        // title.
        assertEquals(listOf("专题", null), api.getFavouriteList(page(1, 2)).answer()!!.list.map { it.list_title })
        assertEquals(listOf("推荐", null), api.getFavouriteList(page(2, 2)).answer()!!.list.map { it.list_title })

        api.collectFavourite(MineFavouriteRequest().apply { id = "5101"; collect = true }).answer<BaseResponse>()
        // A page size of 20 fetches the whole list, and the newly collected item is the last one.
        val collected = api.getFavouriteList(page(1, 20)).answer()!!.list.last()
        assertEquals("5101" to "赣江新区发布年度发展报告", collected.id_2 to collected.list_title)
        api.collectFavourite(MineFavouriteRequest().apply { id = "5101"; collect = false }).answer<BaseResponse>()
        // After the uncollect, the full list is back to 5 items.
        assertEquals(5, api.getFavouriteList(page(1, 20)).answer()!!.list.size)
    }

    @Test
    fun theReadHistoryListsTheNewsReadUntilCleared() {
        val request = MineBrokeNewsRequest().apply { current = 1; size = 20 }
        // The history lists ids in this order: 5101, then 5103.
        assertEquals(listOf("5101", "5103"), api.getReadHistory(request).answer()!!.list.map { it.id_2 })
        api.clearReadHistory().answer<BaseResponse>()
        assertTrue(api.getReadHistory(request).answer()!!.list.isEmpty())
    }
}
