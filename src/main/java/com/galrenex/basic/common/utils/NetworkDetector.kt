/*
 * Decides whether the device can reach the internet by fetching a known page over HTTPS, and
 * caches that answer for five seconds. isNetworkAvailable returns the cached flag while it is
 * fresh. Otherwise, under a mutex, it either starts one async probe on the IO dispatcher or joins
 * the probe already running, and waits at most four seconds. The probe resolves a host name, calls
 * requestWithIp with that address plus the real host name for the Host header and certificate
 * check, and falls back to a second host if the first fails. registerNetworkCallback2 zeroes the
 * timestamp on connectivity changes so the next call probes again.
 */
package com.galrenex.basic.common.utils

import logger.Logger2

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import java.net.ConnectException
import java.net.InetAddress
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.URL
import java.util.concurrent.atomic.AtomicLong
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object NetworkDetector {
    /**
     * Wall-clock millis when the last probe finished; 0 means none yet, so the age test (now minus
     * 0, far above 5000) always forces a probe.
     */
    private val lastCheckTime = AtomicLong(0L)

    // 上次解析得到的 IP，优先用于访问 www.apple.com
    private var resolvedIp: String? = null

    // 当前网络状态
    private var networkAvailable: Boolean = false

    // captive.apple.com 的备用 IP，为空时解析域名
    private var testHost: String? = null
    private const val testUrl: String = "/hotspot-detect.html"
    private const val testUrl2: String = "/library/test/success.html"
    // 用于在协程中管理延迟请求，防止并发
    private var networkCheckDeferred: Deferred<Boolean>? = null

    // 用于保护对 networkCheckDeferred 的并发访问
    private val checkMutex = Mutex()

    /**
     * 注册网络变化回调，网络状态变化时仅重置检测缓存，不预测网络可用性。
     * @param context 上下文
     */
    fun registerNetworkCallback2(context: Context) {
        // If getSystemService or registration throws, the error is only logged and no callback
        // exists, so the cache then expires only by the five-second age check.
        try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // 注册网络状态回调
            cm.registerNetworkCallback(
                NetworkRequest.Builder().build(),
                object : ConnectivityManager.NetworkCallback() {
                    /**
                     * 重置上一次检测时间，强制下次检测时执行实际网络请求。
                     */
                    private fun resetLastCheckTime() {
                        // Zeroing makes the next isNetworkAvailable call fail its 5000 ms
                        // freshness test; networkAvailable keeps its old value until that probe
                        // writes a new one.
                        lastCheckTime.set(0L) // 直接重置最后检测时间
                    }

                    override fun onAvailable(network: Network) {
                        // 网络变为可用，重置检测缓存
                        resetLastCheckTime()
                    }

                    override fun onLost(network: Network) {
                        // 网络丢失，重置检测缓存
                        resetLastCheckTime()
                    }

                    // Every capability update also clears the timestamp, so each one forces the
                    // next call to probe again rather than use the cache.
                    override fun onCapabilitiesChanged(
                        network: Network,
                        newCaps: NetworkCapabilities
                    ) {
                        // 网络能力变化，重置检测缓存
                        resetLastCheckTime()
                    }

                }
            )
        } catch (e: Exception) {
            Logger2.error("NetworkDetector", "registerNetworkCallback failed: $e")
        }
    }

    /**
     * 检查网络是否可用（协程友好版本）。
     * 如果距离上次检测不足5秒，直接返回缓存结果。
     * 否则，确保只有一个协程执行慢速的网络检查（DNS解析和网络请求）。
     * @return 网络是否可用
     */
    suspend fun awaitAvailable(): Boolean = isNetworkAvailable()

    suspend fun isNetworkAvailable(): Boolean {
        // Example: last probe at 10000 ms and now 13000 ms gives 3000 < 5000, so the cached flag
        // returns without touching the mutex.
        if (System.currentTimeMillis() - lastCheckTime.get() < 5000) {
            return networkAvailable
        }

        // 1. 获取锁。这个锁只用于访问 networkCheckDeferred 变量，这个操作非常快。
        checkMutex.lock()
        // 2. 检查是否已有检测正在进行
        val existingDeferred = networkCheckDeferred
        // A null field means no probe is in flight, so this caller becomes the owner that starts
        // one and later clears the field.
        if (existingDeferred == null) {
            try {
                // 3. 如果没有，则启动一个新的异步任务
                val newDeferred = CoroutineScope(Dispatchers.IO).async {
                    // Runs and tests (-Dcloud.baseUrl, the cloud stand-in on this machine) probe the stand-in instead.
                    System.getProperty("cloud.baseUrl")?.let { base ->
                        val ok = try {
                            // A plain fetch of base plus testUrl2 counts as success only if the
                            // body contains "Success" in any case; any exception gives false.
                            URL(base + testUrl2).readText().contains("Success", ignoreCase = true)
                        } catch (e: Exception) {
                            false
                        }
                        // Records the result and timestamp, then returns early, so neither DNS
                        // lookup nor either host probe runs.
                        networkAvailable = ok
                        lastCheckTime.set(System.currentTimeMillis())
                        return@async ok
                    }
                    // 3.1 在IO线程中执行慢速的DNS解析
                    var ip = resolvedIp
                    if (ip == null) {
                        ip = resolveIp("www.apple.com")
                    }

                    var result = false
                    // If resolution returned null, result stays false and control falls through to
                    // the captive.apple.com attempt.
                    if (ip != null) {
                        // 指定ip访问测试页面
                        result =
                            requestWithIp(ip, "www.apple.com", 1500, testUrl2)
                    }
                    if (!result) {
                        // 第一个测试地址失败，改用 captive.apple.com 再测一次
                        Logger2.info(
                            "NetworkDetector",
                            "requestWithIp failed: $ip - www.apple.com ,test next"
                        )
                        var ip2: String? = testHost
                        if (ip2 == null) {
                            // This lookup does not update resolvedIp, so captive.apple.com is
                            // resolved again on every fallback while testHost is null.
                            ip2 = resolveIp("captive.apple.com")
                        }
                        if (ip2 != null) {
                            // 指定ip访问测试页面
                            result =
                                requestWithIp(ip2, "captive.apple.com", 2000, testUrl)
                        }
                    }
                    networkAvailable = result
                    lastCheckTime.set(System.currentTimeMillis())
                    // 返回真实的网络检测结果
                    result
                }
                // Set while the lock is still held, so any caller that takes the lock next sees it
                // and joins instead of starting a second probe.
                networkCheckDeferred = newDeferred
            } finally {
                // 提前释放锁
                checkMutex.unlock()
            }
            // Each request gets separate connect and read limits (1500 ms, then 2000 ms), plus DNS
            // time, so a probe can outlast 4000 ms. The caller then gets false while the async job
            // keeps running and may still write networkAvailable.
            return try {
                // 设置一个总的超时：防止无限等待
                withTimeout((4000).toLong()) {
                    // Non-null here, because only the owner clears the field and it does so in the
                    // finally below.
                    networkCheckDeferred!!.await()
                }
            } catch (e: Exception) {
                // 如果超时，返回false
                false
            } finally {
                // 无论成功还是失败，都要重置 networkCheckDeferred
                checkMutex.withLock {
                    // Clearing lets a later call start a fresh probe; a timed-out probe is not
                    // cancelled by this.
                    networkCheckDeferred = null
                }
            }
        }else{
            // In this branch the lock is released before the await.
            checkMutex.unlock()
            // Joining callers share the owner's probe but never clear the field; a timeout or any
            // failure while waiting returns false.
            try {
                // 设置一个总的超时：防止无限等待
                return withTimeout((4000).toLong()) {
                    existingDeferred.await()
                }
            }catch (e: Exception){
                return false
            }
        }


    }

    /**
     * 使用指定的IP发送HTTP请求
     * @param ip IP地址
     * @param host 主机名
     * @param timeout 超时时间
     * @param path 请求路径
     * @return 网络可用返回true，否则返回false
     */
    private fun requestWithIp(ip: String, host: String, timeout: Int,path: String): Boolean {
        try {
            // 处理IPv6地址，如果IP中包含冒号，则认为是IPv6地址，需要加上方括号
            val ipForUrl = if (ip.contains(":")) "[$ip]" else ip
            val url = URL("https://$ipForUrl$path")
            // 打开连接
            val connection = url.openConnection() as HttpsURLConnection

            // 设置连接参数
            connection.connectTimeout = timeout
            // Both connect and read are limited to the same timeout value, in milliseconds.
            connection.readTimeout = timeout
            // 设置Host头，表示请求的主机，确保服务器能正确路由请求
            connection.setRequestProperty("Host", host)
            // 连接使用的是IP，证书按实际域名校验
            connection.hostnameVerifier =
                HostnameVerifier { _: String, session: SSLSession ->
                    return@HostnameVerifier verifyHostname(host, session)
                }
            // 获取响应
            connection.inputStream.use { stream ->
                val response = stream.bufferedReader().readText()
                // Called inside use, so the stream is closed after the body is read.
                connection.disconnect()
                // 检查响应是否成功，如果包含"Success"或响应内容不为空，则认为网络可用
                return if (response.contains("Success", ignoreCase = true)) {
                    true
                } else response.isNotBlank()
            }
        } catch (e: Exception) {
            // Only these four exception types mean unreachable; any other exception type,
            // including other IOExceptions, falls through and reports the network as available.
            if (e is SocketTimeoutException || e is ConnectException || e is SocketException || e is SSLHandshakeException) {
                // 网络不可用或超时，返回false
                Logger2.error(
                    "NetworkDetector",
                    "requestWithIp failed: $host : $ip : $e"
                )
                return false
            }
            // 其他异常，视为网络可用，返回true
            Logger2.info(
                "NetworkDetector",
                "requestWithIp waring: $host : $ip : $e"
            )
            return true
        }
    }

    /**
     * 解析域名获取IP地址
     * @param host 域名
     * @return 解析后的IP地址，如果解析失败返回null
     */
    private fun resolveIp(host: String): String? {
        return try {
            // getByName returns a single address, which may be IPv4 or IPv6, hence the bracket
            // handling in requestWithIp.
            val address = InetAddress.getByName(host) // 解析域名获取IP地址
            val ip = address.hostAddress
            // Only a successful lookup of www.apple.com overwrites resolvedIp.
            if (host == "www.apple.com") resolvedIp = ip // 缓存IP
            Logger2.info("NetworkDetector", "resolveIp success: $host : $ip")
            ip
        } catch (e: Exception) {
            Logger2.error("NetworkDetector", "resolveIp failed: $host : $e")
            null
        }
    }
    /**
     * 验证主机名是否匹配证书
     * @param hostname 要验证的主机名
     * @param session SSL会话
     * @return 主机名是否有效
     */
    private fun verifyHostname(hostname: String, session: SSLSession): Boolean {
        // Checks the session's peer certificate against the real host name, since the connection
        // URL holds only an IP literal.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }
}
