/*
 * Lazily builds one shared Retrofit instance the first time create is called. It uses the
 * ServerUrls base URL, the OkHttpClient of the registered HttpEngine service, and Gson conversion.
 */
package com.galrenex.sdk.automate.http

import session.ServerUrls
import retrofit2.converter.gson.GsonConverterFactory
import app.family.callback2.HttpEngine
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import registry.ServiceRegistry

object NetworkClient {
    private val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(baseUrlWithSlash())
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient())
            .build()
    }

    // Retrofit requires the base URL to end with a slash
    private fun baseUrlWithSlash(): String {
        val baseUrl = ServerUrls.baseUrl!!
        return if (baseUrl.endsWith("/")) {
            baseUrl
        } else {
            "${baseUrl}/"
        }
    }

    private fun okHttpClient(): OkHttpClient {
        return ServiceRegistry.getInstance().getService(HttpEngine::class.java).client
    }

    fun <T> create(clazz: Class<T>): T = retrofit.create(clazz)
}
