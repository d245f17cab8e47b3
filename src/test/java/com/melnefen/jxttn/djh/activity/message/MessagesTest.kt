/*
 * Robolectric tests of the message page and the personal post tabs against the StubServer, with
 * chat rows kept in the local LiteOrm database. The load and clear helpers collect a view-model
 * flow only for the length of one request and hand back its last state that is not Loading. The
 * first test runs signed out and then signed in on one model, so the local unread counts and the
 * server's counts are both checked.
 */
package com.melnefen.jxttn.djh.activity.message

import androidx.lifecycle.viewModelScope
import com.litesuits.orm.db.assit.QueryBuilder
import com.melnefen.jxttn.DjhApplication
import com.melnefen.jxttn.attendance.base.BaseViewModel.StateController
import com.melnefen.jxttn.djh.bean.message.ChatRoomBean
import com.melnefen.jxttn.djh.bean.message.MessageData
import com.melnefen.jxttn.djh.model.getDraftsBoxData
import com.melnefen.jxttn.djh.model.getOnlyMeVisibleData
import com.melnefen.jxttn.djh.model.getPublishedData
import com.melnefen.jxttn.djh.model.getUnPassedData
import com.melnefen.jxttn.djh.model.getUnderReviewData
import com.pribevan.xsb_core_net.application.XSBCoreApplication
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import testsupport.Await
import testsupport.SignIn

@RunWith(RobolectricTestRunner::class)
class MessagesTest {
    @Before
    fun startServer() {
        StubServer.start()
    }

    private fun signIn() {
        XSBCoreApplication.getInstance().isLogin(true)
        SignIn.throughLoginRoute()
    }

    /** Asks for the message page and waits for how it ends. */
    private fun MessageViewModel.load(): StateController<MessageData> {
        val seen = mutableListOf<StateController<MessageData>>()
        // Collection starts before the request so that the states the request emits are captured.
        val collecting = viewModelScope.launch { systemMessageInfo.collect { seen.add(it) } }
        getSystemMessageInfo()
        // Loading states are passed over, and the wait ends at the first state that is not
        // Loading.
        assertTrue(Await.until { seen.lastOrNull().let { it != null && it !is StateController.Loading } })
        // Cancelled so that the collector does not outlive the call.
        collecting.cancel()
        return seen.last()
    }

    private fun MessageViewModel.clear(): StateController<*> {
        val seen = mutableListOf<StateController<*>>()
        // The helper is named clear because the flow and the model's method already share the name
        // clearMessage.
        val collecting = viewModelScope.launch { clearMessage.collect { seen.add(it) } }
        clearMessage()
        assertTrue(Await.until { seen.lastOrNull().let { it != null && it !is StateController.Loading } })
        collecting.cancel()
        return seen.last()
    }

    @Test
    fun theMessagePageHasTheUnreadCountsAndTheKeptChatsWithNamesAndFacesUntilCleared() {
        val orm = DjhApplication.openLiteOrm()
        // Two kept chats: 2001 is saved with no user name and 2 unread, and 2002 is saved as "老朋友"
        // with 1 unread.
        orm.save(listOf(
            ChatRoomBean().apply { form = 2001; content = "你好"; unread = 2 },
            ChatRoomBean().apply { form = 2002; user = "老朋友"; content = "在吗"; unread = 1 }))
        val model = MessageViewModel()

        // signed out, both requests fail; a failed clear still marks the kept chats read
        assertTrue(model.load() is StateController.Error)
        assertTrue(model.clear() is StateController.Error)
        // These are the unread counts read back from the database, in saved order.
        assertEquals(listOf(0, 0), orm.query(QueryBuilder(ChatRoomBean::class.java)).map { it.unread })

        signIn()
        val page = (model.load() as StateController.Success).stateData
        assertEquals(5, page.message.like)
        assertEquals(3, page.message.system)
        // Chat 2001 had no saved name, so its name and logo come from the server's answer, while
        // 2002 keeps its saved name.
        assertEquals(listOf("江西日报", "老朋友"), page.list.map { it.user })
        assertEquals("https://pic.newsportal.example/img/logo2001.png", page.list[0].logo)

        assertTrue(model.clear() is StateController.Success<*>)
        val cleared = (model.load() as StateController.Success).stateData.message
        // The comment, like, follow and system counts all drop to 0 after the clear.
        assertEquals(listOf(0, 0, 0, 0), listOf(cleared.comment, cleared.like, cleared.follow, cleared.system))
    }

    @Test
    fun eachPersonalTabFetchReturnsOnlyThePostsItsFilterNames() {
        signIn()
        val tabs = HashMap<String, List<String?>>()
        // runBlocking waits for every fetch to finish before the checks below.
        runBlocking {
            getPublishedData({ tabs["published"] = it.map { row -> row.title } }, 20, 1)
            getOnlyMeVisibleData({ tabs["onlyMe"] = it.map { row -> row.title } }, 20, 1)
            getUnderReviewData({ tabs["underReview"] = it.map { row -> row.title } }, 20, 1)
            getUnPassedData({ tabs["unPassed"] = it.map { row -> row.title } }, 20, 1)
            getDraftsBoxData { tabs["drafts"] = it.map { row -> row.title } }
        }
        assertEquals(listOf("秋天的梅岭"), tabs["published"])
        assertEquals(listOf("只给自己看的日记"), tabs["onlyMe"])
        // posts published from the dialog wait for review too
        assertEquals("等待审核的游记", tabs["underReview"]!!.first())
        assertEquals(listOf("没有通过的帖子"), tabs["unPassed"])
        assertEquals(listOf("还没写完的草稿"), tabs["drafts"])
    }
}
