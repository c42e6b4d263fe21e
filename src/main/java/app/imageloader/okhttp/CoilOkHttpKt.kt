/*
 * Supplies Coil with an OkHttp-based network client. Any Call.Factory can be wrapped, and the
 * fetcher factory's lambda builds a new default OkHttpClient each time it is invoked.
 */
package app.imageloader.okhttp

import coil3.network.NetworkClient
import coil3.network.NetworkFetcher
import coil3.network.okhttp.asNetworkClient
import okhttp3.Call
import okhttp3.OkHttpClient

/**
 * 将OkHttp的Call.Factory包装为网络客户端
 * @return 网络客户端实例
 */
fun Call.Factory.newImageLoader(): NetworkClient {
    return asNetworkClient()
}

/**
 * 创建网络获取器工厂，使用默认的OkHttpClient
 * @return 网络获取器工厂实例
 */
fun createNetworkFetcherFactory(): NetworkFetcher.Factory {
    return NetworkFetcher.Factory({
        createDefaultImageLoader()
    })
}

/**
 * 使用新的OkHttpClient创建网络客户端，供工厂方法内部使用
 * @return 网络客户端实例
 */
private fun createDefaultImageLoader(): NetworkClient {
    return OkHttpClient().newImageLoader()
}
