package com.galrenex.sdk.automate.http

import Y8BOTX0oNv.ServerUrls
import converter.JsonConverterFactory
import app.family.callback2.HttpEngine
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import service.ServiceRegistry

object NetworkClient {
    /**
     * Built on first use, so ServerUrls.baseUrl must be set before the first create call. Later
     * changes to it are not picked up.
     */
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrlWithSlash())
            .addConverterFactory(JsonConverterFactory.create())
            .client(okHttpClient())
            .build()
    }

    // Retrofit requires the base URL to end with a slash
    private fun baseUrlWithSlash(): String {
        // The !! throws NullPointerException if the base URL has not been set yet.
        val baseUrl = ServerUrls.baseUrl!!
        return if (baseUrl.endsWith("/")) {
            baseUrl
        } else {
            "${baseUrl}/"
        }
    }

    private fun okHttpClient(): OkHttpClient {
        // Reuses the OkHttpClient held by the HttpEngine service instead of building a separate
        // one.
        return ServiceRegistry.getJsonConverter().getService(HttpEngine::class.java).okHttpClient
    }

    fun <T> create(clazz: Class<T>): T = retrofit.create(clazz)
}
