package com.galrenex.sdk.data.tracking.http

import session.ServerUrls
import logger.Logger2
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 动态 BaseUrl 拦截器
 *
 * 在 OkHttp 请求发出前，将 scheme、host 和 port 替换为 [ServerUrls.baseUrl] 所指向的地址，
 * 支持热切换 baseUrl 而无需重建 Retrofit 实例。
 */
internal class DynamicBaseUrlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val originalUrl = request.url

        // Read on every request, so a changed base URL applies without rebuilding the client.
        // Throws if ServerUrls.baseUrl is null.
        val baseUrl = ServerUrls.baseUrl!!.let { if (it.endsWith("/")) it else it + "/" }
        val newBase = baseUrl.toHttpUrl()

        // Only scheme, host and port are replaced. The original path and query are kept, and any path in
        // the base URL is ignored.
        val newUrl = originalUrl.newBuilder()
            .scheme(newBase.scheme)
            .host(newBase.host)
            .port(newBase.port)
            .build()

        val newRequest = request.newBuilder().url(newUrl).build()
        Logger2.info(
            "QuecDataTrackingSdk",
            "DynamicBaseUrlInterceptor intercept() 域名切换 oldHost=${originalUrl.host}, newHost=${newBase.host}, path=${originalUrl.encodedPath}"
        )
        return chain.proceed(newRequest)
    }
}
