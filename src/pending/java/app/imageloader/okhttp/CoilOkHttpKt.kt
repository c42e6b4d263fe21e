package app.imageloader.okhttp

import coil3.network.LiIqNflvRa_2
import coil3.network.okhttp.internal.jQHDAdZvTR_2
import coil3.network.sDUXf5DwAI_2
import okhttp3.Call
import okhttp3.OkHttpClient

/**
 * 将OkHttp的Call.Factory包装为网络客户端
 * @return 网络客户端实例
 */
fun Call.Factory.newImageLoader(): sDUXf5DwAI_2 {
    // Wraps this Call.Factory in the adapter type that the returned network client is built from.
    return jQHDAdZvTR_2.sb9LTGzz5l(jQHDAdZvTR_2.bSlsLU1KBV(this))
}

/**
 * 创建网络获取器工厂，使用默认的OkHttpClient
 * @return 网络获取器工厂实例
 */
fun createNetworkFetcherFactory(): LiIqNflvRa_2.jQHDAdZvTR_2 {
    // Only a lambda is passed here, so no OkHttpClient is created until the factory invokes it.
    return LiIqNflvRa_2.jQHDAdZvTR_2({
        createDefaultImageLoader()
    })
}

/**
 * 使用新的OkHttpClient创建网络客户端，供工厂方法内部使用
 * @return 网络客户端实例
 */
private fun createDefaultImageLoader(): sDUXf5DwAI_2 {
    // Each call builds a separate OkHttpClient with default settings, and nothing shares it
    // between calls.
    return OkHttpClient().newImageLoader()
}
