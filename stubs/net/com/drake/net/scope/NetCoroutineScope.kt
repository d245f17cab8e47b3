// Stand-in for the Net library (com.drake.net): the scope of scopeNet and scopeNetLife. An error
// goes to the block given to catch, or else to NetConfig.errorHandler.
package com.drake.net.scope

import com.drake.net.NetConfig
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

open class NetCoroutineScope(dispatcher: CoroutineDispatcher = Dispatchers.Main) : CoroutineScope {
    private var catch: (Throwable.(Throwable) -> Unit)? = null

    override val coroutineContext: CoroutineContext =
        dispatcher + SupervisorJob() + CoroutineExceptionHandler { _, e -> handle(e) }

    fun start(block: suspend CoroutineScope.() -> Unit): NetCoroutineScope {
        launch { block() }
        return this
    }

    fun catch(block: Throwable.(Throwable) -> Unit): NetCoroutineScope {
        catch = block
        return this
    }

    fun cancel() = coroutineContext.cancel()

    private fun handle(e: Throwable) {
        if (e is CancellationException) return
        catch?.invoke(e, e) ?: NetConfig.errorHandler.onError(e)
    }
}
