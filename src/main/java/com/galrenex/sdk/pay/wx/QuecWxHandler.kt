/*
 * Launches a WeChat mini program from a suspend call and resumes that call later, when the answer
 * arrives as a string. launchMiniProgram creates the shared IWXAPI on first use, sends the request
 * and parks its continuation; handleResponse parses the JSON into MiniResult, resumes that
 * continuation with the value or the error, then clears it. handleIntent uses the same api, so it
 * acts only after a launch created it.
 */
package com.galrenex.sdk.pay.wx

import android.content.Context
import android.content.Intent
import logger.Logger2
import com.google.gson.Gson
import com.galrenex.basic.common.entity.QuecBaseModel
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

object QuecWxHandler {
    private var api: IWXAPI? = null
    data class MiniResult(
        val ret: String,
        val message: String?
    ) : QuecBaseModel

    private var pendingContinuation: CancellableContinuation<in MiniResult>? = null

    /**
     * 初始化WXApi
     * @param context
     * @param appId 微信开放平台审核通过的应用APPID
     */
    private fun initApi(context: Context, appId: String) {
        api = WXAPIFactory.createWXAPI(context, appId, true)
        api?.registerApp(appId)
    }

    /**
     * 启动微信小程序
     * @param context Context 上下文
     * @param appId 微信AppId，微信云平台注册的app账号
     * @param miniId 微信小程序原始ID
     * @param path2 小程序页面路径
     * @param type 微信小程序版本类型（0为正式版，1为开发版，2为体验版）
     */
     suspend fun launchMiniProgram(
        context: Context,
        appId: String,
        miniId: String,
        path2: String,
        type: Int
    ): MiniResult {
        return suspendCancellableCoroutine { continuation ->
            if (api == null) {
                initApi(context, appId)
            }
            api?.apply {
                val req = WXLaunchMiniProgram.Req()
                req.userName = miniId
                req.path = path2
                req.miniprogramType = type
                sendReq(req)
            }
            // The coroutine stays suspended until handleResponse resumes this continuation.
            pendingContinuation = continuation
        }
    }

    /**
     * 分发 intent
     * @param intent Intent
     * @param handler IWXAPIEventHandler
     */
    fun handleIntent(intent: Intent, handler: IWXAPIEventHandler) {
        Logger2.d("handleIntent: $intent")
        val result = api?.handleIntent(intent, handler)
        if (result == null) {
            Logger2.d("api is null")
        }
    }

    fun handleResponse(info: String) {
        // 处理小程序返回的数据
        try {
            // For example {"ret":"0","message":"ok"} gives MiniResult("0", "ok"); malformed JSON
            // throws and resumes the caller with failure.
            val result = Gson().fromJson(info, MiniResult::class.java)
            val continuation = pendingContinuation
            continuation?.resumeWith(Result.success(result))
        } catch (e: Exception) {
            Logger2.e("QuecWxHandler", e)
            val continuation = pendingContinuation
            continuation?.resumeWith(Result.failure(e))
        }
        // Cleared after both branches so a later response cannot resume the same continuation
        // twice.
        pendingContinuation = null
    }
}
