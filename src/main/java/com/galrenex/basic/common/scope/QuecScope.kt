/*
 * Provides a process-wide coroutine scope on the main dispatcher with a supervisor job, so one
 * failed launch does not cancel the others. Every launch form ends in launch, which starts the
 * block on that scope. The safe forms catch exceptions and pass them to a callback, or to the log
 * when no callback is given, then run an optional finally callback on the main dispatcher.
 */
package com.galrenex.basic.common.scope

import logger.Logger2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object QuecScope {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The object itself, for callers that reach it as QuecScope.instance. */
    @JvmField
    val instance: QuecScope = this

    fun safeLaunch(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        onFail: ((Exception) -> Unit)? = null,
        onFinally: (() -> Unit)? = null,
        block: suspend CoroutineScope.() -> Unit
    ) {
        launch(context, start) {
            // Only Exception is caught, and CancellationException is one, so a cancelled block
            // also reaches onFail or the log.
            try {
                block()
            } catch (e: Exception) {
                if (onFail != null){
                    onFail(e)
                }else{
                    Logger2.e("QuecScope", e)
                }
            }
            // onFinally always runs on the main dispatcher
            withContext(Dispatchers.Main) {
                onFinally?.invoke()
            }
        }
    }

    fun launch(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return scope.launch(context, start, block)
    }

    // The forms other callers use for the same launches.

    fun safeLaunch(
        context: CoroutineContext,
        onError: (Exception) -> Unit,
        block: suspend CoroutineScope.() -> Unit
    ) = safeLaunch(context, onFail = onError, block = block)

    /**
     * Runs the block on IO; this form has no onFinally.
     */
    fun safeLaunchOnIo(
        error: ((Exception) -> Unit)? = null,
        block: suspend CoroutineScope.() -> Unit
    ) = safeLaunch(Dispatchers.IO, onFail = error, block = block)

    /**
     * Unlike safeLaunchOnIo, this form catches no exceptions, so a failure goes to the supervisor
     * job's handling.
     */
    fun launchIO(
        context: CoroutineContext = Dispatchers.IO,
        block: suspend CoroutineScope.() -> Unit
    ): Job = launch(context, block = block)
}
