/*
 * Suspends the coroutine on an OkHttp call: the request is enqueued asynchronously, the coroutine
 * resumes with the Response or throws the IOException, and cancelling the coroutine cancels the
 * call.
 */
package com.galrenex.app.quecnetwork.v2

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

// CancellableContinuation相当于 suspend后保存的对象
// continuation.resume 后继续执行 suspend后面的逻辑
suspend fun OkHttpClient.await(request: Request) = suspendCancellableCoroutine<Response> {

    val call = newCall(request)
    // 当continuation 被cancel的时候会调用
    it.invokeOnCancellation { call.cancel() }
    // 当异步请求失败或者成功的时候
    call.enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            // Cancelling the call makes OkHttp report a failure, so this check keeps that failure
            // from resuming a coroutine that was already cancelled.
            if (it.isCancelled) return
            it.resumeWith(Result.failure(e))
        }

        override fun onResponse(call: Call, response: Response) {
            it.resumeWith(Result.success(response))
        }
    })
}
