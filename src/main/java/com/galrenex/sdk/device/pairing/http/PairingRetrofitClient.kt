/*
 * Builds one Retrofit instance for the pairing module on first use, from the server base URL and
 * the OkHttpClient held by the service registry. create then returns proxies for annotated service
 * interfaces, and every proxy shares that instance.
 */
package com.galrenex.sdk.device.pairing.http

import session.ServerUrls
import retrofit2.converter.gson.GsonConverterFactory
import app.family.callback2.HttpEngine
import okhttp3.OkHttpClient
import registry.ServiceRegistry
import retrofit2.Retrofit

/*
 * ======================================================================================================
 *
 * 文件名称:     PairingRetrofitClient.kt
 * 内容摘要:     配网模块专用 Retrofit 客户端
 * ------------------------------------------------------------------------------------------------------
 *
 * ======================================================================================================
 */
internal object PairingRetrofitClient {

    /**
     * The instance is built on the first create call, so ServerUrls.baseUrl must already be set by
     * then, and later base URL changes do not reach it.
     */
    private val retrofitLazy: Lazy<Retrofit> = lazy {
        Retrofit.Builder()
            .baseUrl(getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .client(getOkHttpClient())
            .build()
    }

    private val retrofit: Retrofit
        get() = retrofitLazy.value

    private fun getBaseUrl(): String {
        // The !! throws if no base URL is set when the instance is first built.
        var url = ServerUrls.baseUrl!!
        // Retrofit rejects a base URL without a trailing slash, so ".../api" becomes ".../api/".
        if (!url.endsWith("/")) url += "/"
        return url
    }

    private fun getOkHttpClient(): OkHttpClient {
        return ServiceRegistry.getInstance().getService(HttpEngine::class.java).client
    }

    fun <T> create(service: Class<T>): T {
        return retrofit.create(service)
    }
}
