/*
 * Wraps each OkHttp call so that a failed host-name lookup surfaces as a HostUnreachableException
 * with a translated message. Other I/O errors are rethrown unchanged, and successful responses
 * pass through as they are.
 */
package app.network.interceptor

import app.model.HostUnreachableException
import java.io.IOException
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Response
import errors.ErrorTranslator

/**
 * 网络错误拦截器
 * 捕获网络请求异常并转换为可识别的领域异常
 */
class NetworkErrorInterceptor : Interceptor {


    override fun intercept(chain: Interceptor.Chain): Response {
        try {

            val request = chain.request()
            // 执行网络请求
            return chain.proceed(request)
        } catch (e: IOException) {
            // Check if this is a network connectivity issue
            when (e) {
                // DNS 解析失败或主机名无法解析
                is UnknownHostException -> {
                    // The message comes from the current ErrorTranslator. The cause passed on is
                    // the UnknownHostException's own cause, which may be null.
                    throw HostUnreachableException(
                        ErrorTranslator.current().translate(),
                        e.cause
                    )
                }
                else -> throw e
            }
        }
    }

}
