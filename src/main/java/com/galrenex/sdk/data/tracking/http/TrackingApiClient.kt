package com.galrenex.sdk.data.tracking.http

import session.ServerUrls
import retrofit2.converter.gson.GsonConverterFactory
import app.family.callback2.HttpEngine
import okhttp3.OkHttpClient
import registry.ServiceRegistry
import retrofit2.Retrofit

/**
 * Tracking 专用 Retrofit 客户端
 *
 * baseUrl 仅作默认值：通过 [DynamicBaseUrlInterceptor] 在运行时将 scheme、host 和 port 替换为
 * [ServerUrls.baseUrl]，支持热切换 baseUrl 而无需重建 Retrofit。
 */
object TrackingApiClient {

    // ServerUrls 当前的 baseUrl，保证以 "/" 结尾
    private val baseUrl: String get() = ServerUrls.baseUrl!!.let { url ->
        if (url.endsWith("/")) url else "$url/"
    }

    // 复用 ServiceRegistry 注册的 HttpEngine，追加动态域名拦截器
    private val client: OkHttpClient
        get() = ServiceRegistry.getInstance().getService(HttpEngine::class.java).client.newBuilder()
            .addInterceptor(DynamicBaseUrlInterceptor())
            .build()

    /**
     * Built once, on the first createService call, and the client and baseUrl getters are read
     * only here. If ServerUrls.baseUrl is null this throws, and the next call tries again.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(client)
            .build()
    }

    /** 根据接口类创建 Retrofit 服务实例 */
    fun <T> createService(clazz: Class<T>): T = retrofit.create(clazz)
}
