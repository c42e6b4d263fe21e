/*
 * Wraps the callback-based AutomationService calls as suspend functions that return QuecResult,
 * each one turning a single callback into a cancellable coroutine. Automation details that load
 * successfully are stored in an in-memory map keyed by automation id, which callers read back or
 * overwrite through getCachedAutomation and cacheAutomation. Testing takes two steps:
 * submitActions obtains a test id, then testAutomation polls for the result up to twice, waiting
 * half the timeout before each poll. Property lists are parsed from JSON through modelConverter.
 */
package com.galrenex.business.automate.reposity

import automation.model.AutoListItemModel
import com.galrenex.app.device.bean.ModelBasic
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.entity.QuecSimpleCallBack
import com.galrenex.business.automate.utils.TslDisplayUtils
import com.galrenex.sdk.automate.api.model.QuecAutoListModel
import com.galrenex.sdk.automate.api.model.QuecAutomationActionModel
import com.galrenex.sdk.automate.api.model.QuecAutomationModel
import com.galrenex.sdk.automate.api.model.QuecPublishedAutoProductTSLModel
import com.galrenex.sdk.automate.api.model.QuecTestAutomationResultModel
import com.galrenex.sdk.automate.service.AutomationService
import json.JsonListParser
import kotlin.coroutines.resume
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONArray
import java.util.concurrent.ConcurrentHashMap

/**
 * As a singleton object, the cache and service reference are shared by every caller in the
 * process.
 */
object AutoRepository {

    //维持正在编辑的的自动中的编辑状态
    private val automationCache = ConcurrentHashMap<Long, QuecAutomationModel>()

    /**
     * Exposed as a static field so Java callers can reach the service directly.
     */
    @JvmStatic
    val automateService: AutomationService = AutomationService

    /**
     * 获取自动化属性列表
     */
    suspend fun fetchPropertyList(
        pk: String,
        type: Int,
    ): QuecResult<List<ModelBasic<*>>> = suspendCancellableCoroutine { continuation ->
        automateService.getAutomationTSLWithProductKey(
            pk,
            type,
            modelConverter,
            object : QuecCallback<QuecPublishedAutoProductTSLModel<ModelBasic<*>>> {
                // Narrows the published TSL model down to only its property list.
                override fun onResult(result: QuecResult<QuecPublishedAutoProductTSLModel<ModelBasic<*>>>) {
                    // This guard skips the resume if the caller's coroutine was cancelled before
                    // the callback arrived.
                    if (continuation.isActive) {
                        if (result.isSuccess) {
                            continuation.resume(QuecResult(true, result.data.property))
                        } else {
                            // A failure is rebuilt with newErrorInstance so it fits the List
                            // return type instead of the TSL-typed result.
                            continuation.resume(result.newErrorInstance())
                        }
                    }
                }
            }
        )
    }

    @JvmStatic
    val modelConverter: JsonListParser<ModelBasic<*>> = object : JsonListParser<ModelBasic<*>> {
        // Handed to getAutomationTSLWithProductKey so the service can turn the raw JSON array into
        // display models via TslDisplayUtils.
        override fun parse(objectJson: JSONArray): List<ModelBasic<*>> {
            return TslDisplayUtils.parseModelList(objectJson)
        }
    }

    /**
     * 获取自动化列表
     */
    suspend fun fetchAutomationPage(
        fid: String?,
        pageNum: Int,
        size: Int,
        loadingType: Int,
    ): QuecResult<QuecAutoListModel> = suspendCancellableCoroutine { continuation ->
        automateService.getAutomationList(
            pageNum,
            size,
            object : QuecCallback<QuecAutoListModel> {
                // The page result is passed through unchanged, whether it succeeded or failed.
                override fun onResult(result: QuecResult<QuecAutoListModel>) {
                    if (continuation.isActive) {
                        continuation.resume(result)
                    }
                }
            }
        )
    }

    /**
     * 获取自动化详情
     */
    suspend fun fetchAutomationDetail(
        fid: String?,
        automate: AutoListItemModel,
    ): QuecResult<QuecAutomationModel> = suspendCancellableCoroutine { continuation ->
        automateService.getAutomationInfo(
            automate.automationId,
            object : QuecCallback<QuecAutomationModel> {
                override fun onResult(result: QuecResult<QuecAutomationModel>) {
                    // The model is cached before the caller resumes, so
                    // getCachedAutomation(automationId) already returns it when the caller
                    // continues; caching happens even if the coroutine was cancelled.
                    if (result.isSuccess) {
                        cacheAutomation(result.data)
                    }
                    if (continuation.isActive) {
                        continuation.resume(result)
                    }
                }
            }
        )
    }

    /**
     * 保存自动化
     */
    suspend fun saveAutomation(
        isCreate: Boolean,
        automationModel: QuecAutomationModel,
    ): QuecResult<Long> = suspendCancellableCoroutine { continuation ->
        if (isCreate) {
            // Creation passes the service's Long result straight through.
            automateService.addAutomation(automationModel, object : QuecCallback<Long> {
                override fun onResult(result: QuecResult<Long>) {
                    if (continuation.isActive) {
                        continuation.resume(result)
                    }
                }
            })
        } else {
            // Editing reports a QuecResult<Int> through QuecSimpleCallBack, so both branches are
            // mapped to a single QuecResult<Long> shape.
            automateService.editAutomation(automationModel, object : QuecSimpleCallBack {
                override fun onResult(result: QuecResult<Int>) {
                    if (continuation.isActive) {
                        if (result.isSuccess) {
                            // On success the Int payload is dropped and 0L is returned, so callers
                            // of an edit get 0 instead of an automation id.
                            continuation.resume(QuecResult(true, 0L))
                        } else {
                            // On failure the code and msg are kept and the payload is left null.
                            continuation.resume(QuecResult(false, null, result.code, result.msg))
                        }
                    }
                }
            })
        }
    }

    /**
     * 修改自动化开关状态
     */
    suspend fun setAutomationEnabled(
        fid: String,
        automate: AutoListItemModel,
    ): QuecResult<Any> = suspendCancellableCoroutine { continuation ->
        automateService.updateAutomationSwitchStatus(
            automate.automationId,
            !automate.status,
            object : QuecCallback<Any> {
                // The request sends the inverse of automate.status, so a status of true asks the
                // server to set it to false.
                override fun onResult(result: QuecResult<Any>) {
                    if (continuation.isActive) {
                        continuation.resume(result)
                    }
                }
            }
        )
    }

    /**
     * 删除自动化
     */
    suspend fun deleteAutomation(
        fid: String,
        automateId: Long
    ): QuecResult<Any> = suspendCancellableCoroutine { continuation ->
        automateService.deleteAutomation(automateId, object : QuecCallback<Any> {
            // Passes the deletion result through as-is; the cache entry for automateId is not
            // removed here.
            override fun onResult(result: QuecResult<Any>) {
                if (continuation.isActive) {
                    continuation.resume(result)
                }
            }
        })
    }

    /**
     * Returns null for any id that was never cached by a detail fetch or a cacheAutomation call.
     */
    fun getCachedAutomation(autoId: Long): QuecAutomationModel? = automationCache[autoId]

    /**
     * 缓存AutomationModel
     */
    fun cacheAutomation(curAuto: QuecAutomationModel) {
        // Keyed by automationId, so caching a model with the same id replaces the earlier one.
        automationCache[curAuto.automationId] = curAuto
    }

    suspend fun testAutomation(
        timeout: Long,
        actions: List<QuecAutomationActionModel>
    ): QuecResult<QuecTestAutomationResultModel?> {
        // If submission fails, the code and msg are copied into a result typed for the test-result
        // model.
        val submitResult = submitActions(timeout, actions)
        if (!submitResult.isSuccess) {
            return QuecResult(false, null, submitResult.code, submitResult.msg)
        }
        // On success the data is the test id that the polling below queries.
        val id = submitResult.data
        var result: QuecResult<QuecTestAutomationResultModel?> = QuecResult(
            false,
            null,
            -1,
            "time out"
        )
        // Runs at most two polls. With timeout 10000 it waits 5000 and polls, and on failure waits
        // another 5000 and polls again, so the total wait is about the full timeout. The last
        // poll's result is returned, whether it succeeded or failed.
        for (i in 0..1) {
            delay(timeout / 2)
            result = testAutomationById(id)
            if (result.isSuccess) {
                break
            }
        }
        return result
    }

    /**
     * Makes one request for the test result; the polling loop in testAutomation decides whether to
     * try again.
     */
    private suspend fun testAutomationById(id: Long): QuecResult<QuecTestAutomationResultModel?> {
        return suspendCancellableCoroutine { cancellableContinuation ->
            automateService.getTestAutomationResult(
                id,
                object : QuecCallback<QuecTestAutomationResultModel?> {
                    override fun onResult(result: QuecResult<QuecTestAutomationResultModel?>) {
                        if (cancellableContinuation.isActive) {
                            cancellableContinuation.resume(result)
                        }
                    }
                }
            )
        }
    }

    private suspend fun submitActions(
        timeout: Long,
        models: List<QuecAutomationActionModel>
    ): QuecResult<Long> {
        return suspendCancellableCoroutine { cancellableContinuation ->
            automateService.testAutomationInfo(
                models,
                timeout,
                object : QuecCallback<Long> {
                    // Resumes with the service's result, which on success carries the test id used
                    // for polling.
                    override fun onResult(result: QuecResult<Long>) {
                        if (cancellableContinuation.isActive) {
                            cancellableContinuation.resume(result)
                        }
                    }
                })
        }
    }
}
