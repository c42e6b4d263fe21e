/*
 * Tracks per-device Bluetooth use times and decides whether a new BLE connection may start.
 * Devices are keyed as "pk_dk". The open and added sets decide which devices may refresh times or
 * claim a slot, while connectingChannels holds channel ids from start until disconnect. Refreshed
 * times are stored locally and also sent to the server by a background PUT. When five or more
 * channels are connecting, canConnect lets an open or added device through by passing the channel
 * with the smallest stored time to the listener.
 */
package com.galrenex.sdk.iot.channel.kit

import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.app.quecnetwork.v2.QuecRequestOption
import com.galrenex.basic.common.scope.QuecScope
import session.ServerUrls
import http.HttpMethod
import kotlin.math.max
import logger.Logger2

/**
 * @Description: 蓝牙设备连接时间管理器
 */
object QuecBleConnectTimeManager {

    /**
     * Orders channel ids by ts ascending; an id with no entry counts as 0, so it sorts before any
     * recorded time.
     */
    class ConnectTimeComparator : Comparator<String> {
        override fun compare(key1: String, key2: String): Int {
            val value1 = connectTimes[key1]?.ts ?: 0L
            val value2 = connectTimes[key2]?.ts ?: 0L
            return value1.compareTo(value2)
        }
    }

    data class Item(
        private val pk: String,
        private val dk: String,
        var ts: Long
    )

    /**
     * Maps "pk_dk" keys to items; entries are created on demand and removed only by clear.
     */
    private val connectTimes = mutableMapOf<String, Item>()
    private val openDevices = mutableSetOf<String>()
    private val connectingChannels = mutableSetOf<String>()
    private val addedDevices = mutableSetOf<String>()
    private var listener: ((String) -> Unit)? = null

    /**
     * A null part becomes the text "null", so onDeviceOpen(null, "a") stores "null_a".
     */
    private fun key(pk: String?, dk: String?): String {
        return "${pk}_${dk}"
    }

    private fun log(msg: String) {
        Logger2.i("QuecBleConnectTimeManager", msg)
    }

    private fun getOrCreateItem(pk: String, dk: String): Item {
        val key = key(pk, dk)
        // Inserts a zero-ts item on first access, so later writes to ts persist in the map.
        return connectTimes.getOrElse(key) {
            val item = Item(pk, dk, 0)
            connectTimes[key] = item
            item
        }
    }

    private fun startUpdateBleConnectTs(pk: String, dk: String) {
        // The local time is written before the request is launched, so getConnectTs returns it
        // even if the upload fails or has not run yet.
        val ts = System.currentTimeMillis()
        log("startUpdateBleConnectTs: ${key(pk, dk)} ,ts: $ts")
        getOrCreateItem(pk, dk).ts = ts

        QuecScope.safeLaunch {
            QuecHttp
                .requestWithSimpleResult(
                    ServerUrls.getBindingUrl() + "/enduserapi/setBtLastUseTime",
                    HttpMethod.PUT,
                    null,
                    QuecRequestOption().apply {
                        urlParams = mapOf("pk" to pk, "dk" to dk, "btLastUseTime" to ts.toString())
                    }
                )
        }
    }

    fun onDeviceOpen(pk: String?, dk: String?) {
        log("onDeviceOpen: ${key(pk, dk)}")
        openDevices.add(key(pk, dk))
    }

    /**
     * The device is marked as added even with a null pk or dk, but only a non-null pair gets a
     * timestamp update.
     */
    fun onDeviceAdd(pk: String?, dk: String?) {
        log("onDeviceAdd: ${key(pk, dk)}")
        addedDevices.add(key(pk, dk))
        if (pk == null || dk == null) {
            return
        }

        startUpdateBleConnectTs(pk, dk)
    }

    fun onDeviceClose(pk: String?, dk: String?) {
        log("onDeviceClose: ${key(pk, dk)}")
        openDevices.remove(key(pk, dk))
    }

    fun onStartConnectBle(channelId: String) {
        log("onStartConnectBle: $channelId")
        connectingChannels.add(channelId)
    }

    fun onBleDisconnect(channelId: String) {
        log("onBleDisConnect: $channelId")
        connectingChannels.remove(channelId)
    }

    fun updateConnectTs(pk: String, dk: String) {
        log("updateBleConnectTs: ${key(pk, dk)}")
        // Only devices marked open by onDeviceOpen, and not since closed, refresh their time.
        if (openDevices.contains(key(pk, dk))) {
            startUpdateBleConnectTs(pk, dk)
        } else {
            log("not open device, filter")
        }
    }

    fun setConnectTs(pk: String, dk: String, ts: Long) {
        val item = getOrCreateItem(pk, dk)
        // Keeps the later of the stored and given times: with 2000 stored and ts 1500, the result
        // stays 2000.
        item.ts = max(item.ts, ts)

        log("setBleConnectTs: ${key(pk, dk)} ,set: $ts ,result: ${item.ts}")
    }

    fun getConnectTs(pk: String, dk: String): Long {
        // Reads without creating an entry, so an unknown device gives 0.
        return connectTimes[key(pk, dk)]?.ts ?: 0L
    }

    fun clear() {
        log("clear")
        connectTimes.clear()
        openDevices.clear()
        connectingChannels.clear()
        addedDevices.clear()
    }

    fun setListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    fun canConnect(pk: String, dk: String): Boolean {
        if (connectingChannels.contains(key(pk, dk))) {
            return true
        }
        // With four ids in connectingChannels this returns true; with five, the call falls through
        // to the open/added check.
        if (connectingChannels.size < 5) {
            return true
        }
        if (openDevices.contains(key(pk, dk)) || addedDevices.contains(key(pk, dk))) {
            // hand the channel with the oldest connect time to the listener
            val oldestKey = connectingChannels.sortedWith(ConnectTimeComparator())[0]
            listener?.invoke(oldestKey)
            // Clearing the added mark means a later call made while all slots are full passes for
            // this device only if it is open.
            addedDevices.remove(key(pk, dk))
            return true
        }
        log("isCanConnect: ${key(pk, dk)} ,false")
        return false
    }

}
