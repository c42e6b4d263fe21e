/*
 * Watches Bluetooth on/off, Wi-Fi on/off and location-mode changes for the hand-config screen, and
 * routes each of them into the single onStateChanged callback. Each register method creates its
 * receiver or observer and stores it in a field, so unregisterReceivers can later release
 * whichever ones were created. Wi-Fi broadcasts are deduplicated by state, and the first change
 * after registration is dropped.
 */
package com.galrenex.business.smart.config.device.config.delegates

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import app.location.LocationModeObserver
import com.galrenex.business.smart.config.broadcast.BluetoothReceiver
import com.galrenex.business.smart.config.device.config.HandConfigActivity
import com.galrenex.business.smart.config.device.config.HandConfigViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 负责蓝牙、WiFi与定位状态监听，以及对应的广播注册/反注册。
 */
class HandConfigListenerDelegate(
    private val activity: HandConfigActivity,
    private val viewModel: HandConfigViewModel,
    private val onStateChanged: () -> Unit
) {
    private var bluetoothReceiver: BluetoothReceiver? = null
    private var wifiReceiver: BroadcastReceiver? = null
    private var wifiStateMonitor: LocationModeObserver? = null
    /**
     * WIFI_STATE_CHANGED_ACTION is a sticky broadcast, so registering delivers the current state
     * at once. This flag keeps that first delivery from counting as a change.
     */
    private var skipWifiEvent: Boolean = true
    /**
     * -1 matches no WifiManager state constant, so the first broadcast always differs from it.
     */
    private var lastWifiState: Int = -1

    /**
     * 监听定位模式观察者
     */
    fun registerLocationObserver() {
        val handler = Handler(Looper.getMainLooper()) // 使用主线程的 Handler
        wifiStateMonitor = LocationModeObserver(handler, activity)
        // 监听定位模式变化
        wifiStateMonitor?.register { isLocationEnabled ->
            activity.lifecycleScope.launch {
                // Notifies 800 ms after each location-mode change and does not pass on
                // isLocationEnabled. lifecycleScope drops the pending call if the activity is
                // destroyed first.
                delay(800L)
                onStateChanged()
            }
        }
    }

    fun registerWifiReceiver() {
        wifiReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action: String? = intent.action

                if (WifiManager.WIFI_STATE_CHANGED_ACTION == action) {
                    val wifiState = intent.getIntExtra(
                        WifiManager.EXTRA_WIFI_STATE,
                        WifiManager.WIFI_STATE_UNKNOWN
                    )

                    // 只在状态变化时执行相应操作
                    if (wifiState != lastWifiState) {
                        lastWifiState = wifiState
                        // 忽略注册后收到的第一次状态变化
                        if (skipWifiEvent) {
                            skipWifiEvent = false
                            return
                        }

                        onStateChanged()
                    }
                }
            }
        }
        val intentFilter = IntentFilter()
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        activity.registerReceiver(wifiReceiver, intentFilter)
    }

    /**
     * 反注册广播接收器并注销定位模式观察者
     */
    fun unregisterReceivers() {
        // The null checks let this run when only some of the register methods were called.
        if (bluetoothReceiver != null) {
            activity.unregisterReceiver(bluetoothReceiver)
        }

        if (wifiReceiver != null) {
            activity.unregisterReceiver(wifiReceiver)
        }

        wifiStateMonitor?.unregister()
    }

    /**
     * 注册蓝牙广播接收器
     */
    fun registerBluetoothReceiver() {
        bluetoothReceiver = BluetoothReceiver()
        // bleState is ignored; any Bluetooth adapter state broadcast just triggers onStateChanged.
        bluetoothReceiver?.setOnBleChangeStateListener { bleState ->
            onStateChanged()
        }

        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        activity.registerReceiver(bluetoothReceiver, filter)
    }
}
