/*
 * Checks internet connectivity in two ways. The first is a synchronous capability lookup on the
 * system's active network. The second is an asynchronous probe through NetworkDetector, which runs
 * on the IO dispatcher and hands its result back on Main. Overloads without a Context use the
 * QuecBaseApp instance, and addListener pushes default-network changes to a NetworkListener as
 * they happen.
 */
package com.galrenex.basic.common.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import logger.Logger
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.scope.QuecScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object NetworkUtils {

    /**
     * Single-method callback that receives the boolean outcome of a check or of a network change.
     */
    interface NetworkListener {
        fun onResult(result: Boolean)
    }

    interface NetworkStatusCallback : NetworkListener

    /** Whether the device has a network that offers internet, as the system sees it now. */
    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        // Returns false when the connectivity service is missing or is not a ConnectivityManager.
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        // When there is no active network, no capabilities are found and the answer is false.
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        // INTERNET means the network claims internet access, which is not the same as having
        // checked that it actually works.
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean = isNetworkConnected(context)

    @JvmStatic
    fun isOnline(): Boolean = isNetworkConnected(QuecBaseApp.getInstance())

    /** Reports each change of the default network: true when one comes up, false when it is lost. */
    @JvmStatic
    fun addListener(callback: NetworkListener, context: Context) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        cm.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            // Fires again for each network that becomes the default, so a listener may receive
            // true several times in a row.
            override fun onAvailable(network: Network) = callback.onResult(true)
            override fun onLost(network: Network) = callback.onResult(false)
        })
    }

    @JvmStatic
    fun checkNetwork(callback: NetworkListener, context: Context) = checkNetworkStatus(callback, context)

    @JvmStatic
    fun checkNetwork(callback: NetworkListener) = checkNetworkStatus(callback)

    @JvmStatic
    fun checkNetworkState(callback: NetworkListener) = checkNetworkStatus(callback)

    @JvmStatic
    fun checkNetworkStatus(callback: NetworkListener) {
        checkNetworkStatus(callback, QuecBaseApp.getInstance())
    }

    @JvmStatic
    fun checkNetworkStatus(callback: NetworkListener, context: Context) {
        // The probe runs on IO so a slow check stays off the main thread, and the callback is
        // switched to Main afterwards.
        QuecScope.safeLaunch(context = Dispatchers.IO) {
            val ret = NetworkDetector.isNetworkAvailable()
            if (!ret) {
                Logger.w("NetworkUtil", "The network is not accessible, please check the network environment")
            }
            withContext(Dispatchers.Main) {
                callback.onResult(ret)
            }
        }
    }

    suspend fun getCurrentNetworkStatus(): Boolean {
        return getCurrentNetworkStatus(QuecBaseApp.getInstance())
    }

    /**
     * Runs the probe in the caller's coroutine context, so the caller chooses the dispatcher; the
     * context parameter is not read.
     */
    suspend fun getCurrentNetworkStatus(context: Context): Boolean {
        val ret = NetworkDetector.isNetworkAvailable()
        if (!ret) {
            Logger.w("NetworkUtil", "The network is not accessible, please check the network environment")
        }
        return ret
    }

}
