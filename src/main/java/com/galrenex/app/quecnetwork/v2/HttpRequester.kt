package com.galrenex.app.quecnetwork.v2

import com.galrenex.basic.common.entity.QuecCallback

/**
 * Each call has a suspend form and a callback form; body and option default to null.
 */
interface HttpRequester {

    /**
     * Callback form of requestWithSimpleResult: the outcome arrives as a Boolean instead of
     * suspending.
     */
    fun requestWithSimpleResultAsync(
        url: String,
        method: http.HttpMethod,
        body: Any? = null,
        option: QuecRequestOption? = null,
        callback: QuecCallback<Boolean>
    )

    /**
     * 请求并判断业务是否成功
     * @param url String
     * @param method HttpMethod
     * @param body Any?
     * @param option QuecRequestOption?
     */
    suspend fun requestWithSimpleResult(
        url: String,
        method: http.HttpMethod,
        body: Any? = null,
        option: QuecRequestOption? = null,
    )

    /**
     * Callback form of request: the result, typed as responseClass, arrives through callback.
     */
    fun <T> requestAsync(
        url: String,
        method: http.HttpMethod,
        responseClass: Class<T>,
        body: Any? = null,
        option: QuecRequestOption? = null,
        callback: QuecCallback<T>
    )

    /**
     * 发起请求
     * @param url String
     * @param method HttpMethod
     * @param responseClass Class<T>
     * @param body Any?
     * @param option QuecRequestOption?
     * @return T
     */
    suspend fun <T> request(
        url: String,
        method: http.HttpMethod,
        responseClass: Class<T>,
        body: Any? = null,
        option: QuecRequestOption? = null,
    ): T

}
