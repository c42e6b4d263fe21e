/*
 * Collects Wi-Fi scan results for one target SSID and turns them into a short diagnostic string.
 * Results passed to setScanResults are staged in a list. startWifiScan moves the matching ones
 * into a per-SSID map, reads the system's latest results, triggers a scan and launches a coroutine
 * that re-reads results once a second for ten rounds, merging everything by BSSID. getWifiInfo
 * formats the cached entries together with any device-reported entry from setDeviceScanResults,
 * and getPasswordLengthTag reports the stored password length. All state lives in this singleton
 * until clear() resets it and stops any running loop.
 */
package com.galrenex.business.smart.config.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Build
import androidx.core.content.ContextCompat
import logger.Logger2
import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.scope.QuecScope
import com.galrenex.business.smart.config.customView.dialog.ConfirmDialog.WifiItem
import com.galrenex.sdk.smart.config.utils.WifiFrequencyUtils
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

// Run Wi-Fi scans for specific SSID and cache scan results grouped by SSID
object WifiRecordUtils {

    private const val TAG = "WifiRecordUtils"

    /**
     * Per-SSID list of access points, merged by storeScanResults and read by getWifiInfo; the key
     * is the exact SSID string.
     */
    private val scanResultsBySsid = ConcurrentHashMap<String, MutableList<ScanResult>>()

    // activity used for permission checks while polling is running
    private var activityRef: WeakReference<Activity>? = null
    // stop flag of the running polling loop
    private var stopTag: StopTag? = null
    // SSID of the current request
    private var currentSsid: String? = null
    // device scan results used for d-rssi and d-encryptType
    private val deviceScanResults = ConcurrentHashMap<String, WifiItem>()

    /**
     * Staging list filled by setScanResults before a request; startWifiScan copies the matching
     * entries out and then empties it.
     */
    private val scanResults = CopyOnWriteArrayList<ScanResult>()
    /**
     * Only its length leaves this object, through getPasswordLengthTag.
     */
    private var wifiPassword: String? = null

    /**
     * Each polling loop captures its own instance, so setting the flag on an old tag stops only
     * that loop while a newer one keeps running.
     */
    private data class StopTag(var isStop: Boolean)

    // Store scan results for SSID
    private fun storeScanResults(ssid: String, list: List<ScanResult>) {
        // get target SSID
        val targets = list.filter { it.SSID == ssid }
        Logger2.d(TAG, "setScanResult: ssid=$ssid, list=${list.size}, target size=${targets.size}")
        for (target in targets) {
            Logger2.d(TAG, "wifi info: $target")
        }
        /**
         * A merge appends the new matches and then dedupes by BSSID. distinctBy keeps the first
         * occurrence, so an entry already cached wins over a later sighting: [A(-60)] plus
         * [A(-50), B] gives [A(-60), B]. A first store keeps the filtered list as given.
         */
        scanResultsBySsid[ssid]?.let { current ->
            current.addAll(targets)
            scanResultsBySsid[ssid] = current.distinctBy { it.BSSID }.toMutableList()
        } ?: run {
            scanResultsBySsid[ssid] = targets.toMutableList()
        }

        /**
         * The IE summary is built only on API 30 and above and is only logged; the map is not
         * changed.
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val bss = scanResultsBySsid[ssid]
            val summarize = WifiIeParser.summarizeScanResults(bss)
            Logger2.d(TAG, "wifi network IE: $summarize")
        }
    }

    // Get scan results for SSID
    private fun fetchScanResults(wifiManager: WifiManager, ssid: String) {
        // A collected activity means the caller is gone, so the running loop is stopped through
        // cancel() instead of only skipping this round.
        val activity = activityRef?.get()
        if (null == activity) {
            Logger2.i(TAG, "getRecord: activity is null, stop scanning")
            cancel()
            return
        }

        // Without location permission only this round is skipped; the loop keeps going, so a later
        // grant is picked up on the next tick.
        if (!BlePermissionHelper.hasLocationPermission(activity)) {
            Logger2.w(TAG, "requestWifiNetworks: no location permission")
            return
        }

        try {
            // Results are read only when fine location is granted; otherwise list stays null and
            // nothing is stored.
            val list = if (ContextCompat.checkSelfPermission(
                    activity,
                    android.Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // These are the results of the last completed system scan, not a fresh one, which
                // is why polling repeats the read.
                wifiManager.scanResults
            } else {
                null
            }

            list?.let {
                storeScanResults(ssid, it)
            }

        } catch (e: Exception) {
            Logger2.w(TAG, "get record error: ${e.message}")
            Logger2.e(TAG, e)
        }
    }

    /**
     * Builds one segment such as " ,<band>-<channel>-<capabilities>-(-55)" for a level of -55; the
     * leading comma lets getWifiInfo append segments back to back.
     */
    private fun formatScanResult(info: ScanResult): String {
        return " ,${WifiFrequencyUtils.getBandName(info.frequency)}-${
            WifiFrequencyUtils.getChannelNumber(
                info.frequency
            )
        }-${info.capabilities}-(${info.level})"
    }

    /**
     * Keyed by SSID, so a later item with the same SSID overwrites an earlier one, and entries for
     * other SSIDs are kept.
     */
    fun setDeviceScanResults(list: List<WifiItem>) {
        Logger2.i(TAG, "setDeviceScanResult: list=${list.size}")
        list.forEach {
            deviceScanResults[it.ssid] = it
        }
    }

    /**
     * The running tag's flag is set before the tag is dropped, because the loop holds its own
     * reference and would otherwise keep polling.
     */
    fun clear() {
        Logger2.i(TAG, "clear")
        scanResultsBySsid.clear()
        scanResults.clear()
        deviceScanResults.clear()
        currentSsid = null
        wifiPassword = null
        stopTag?.isStop = true
        stopTag = null
    }

    fun setScanResults(list: List<ScanResult>) {
        Logger2.d(TAG, "setScanResult: list=${list.size}")
        // The first batch is added as is. Later batches add only BSSIDs not yet present, checked
        // against the growing list, so repeats within a later batch are dropped too.
        if (scanResults.isEmpty()) {
            scanResults.addAll(list)
        } else {
            for (result in list) {
                if (scanResults.none { it.BSSID == result.BSSID }) {
                    scanResults.add(result)
                }
            }
        }
    }

    /**
     * Staged results are moved before the permission check, so they are kept even if no scan can
     * start. The previous loop is stopped before the new tag is installed.
     */
    fun startWifiScan(activity: Activity, ssid: String, password: String) {
        Logger2.i(TAG, "requestWifiNetworks: ssid=$ssid")
        currentSsid = ssid
        wifiPassword = password

        // store cached scan results for the target SSID
        storeScanResults(ssid, scanResults)

        // clear cached scan results
        scanResults.clear()

        // Returning here leaves activityRef and stopTag untouched, so an older loop started by an
        // earlier call may still be polling.
        if (!BlePermissionHelper.hasLocationPermission(activity)) {
            Logger2.w(TAG, "requestWifiNetworks: no location permission")
            return
        }

        val wifiManager =
            QuecBaseApp.getApplication().applicationContext
                .getSystemService(Context.WIFI_SERVICE) as? WifiManager
        if (wifiManager == null) {
            Logger2.w(TAG, "requestWifiNetworks: wifiManager is null")
            return
        }

        // Held weakly so this singleton does not keep the activity alive; fetchScanResults ends
        // polling once it is collected.
        this.activityRef = WeakReference(activity)

        // read the current scan results right away
        fetchScanResults(wifiManager, ssid)

        // start new scan
        try {
            wifiManager.startScan()
        } catch (ce: Throwable) {
            Logger2.w(TAG, "start scan error: ${ce.message}")
        }

        // get record for next 10s
        this.stopTag?.isStop = true
        // Timeline: one read at the start, then reads at about 1s through 10s, with a second
        // startScan right after the 5s read.
        val stopTag = StopTag(false)
        this.stopTag = stopTag
        QuecScope.safeLaunch {
            // poll scan results once per second
            for (l in 1..10) {
                // The flag is checked only before each delay, so a cancel during the wait still
                // lets that tick's fetch run.
                if (stopTag.isStop) {
                    break
                }
                delay(1000.milliseconds)
                fetchScanResults(wifiManager, ssid)
                // 5s after start scanning, call startScan() again
                if (l == 5) {
                    try {
                        Logger2.d(TAG, "loop start scan")
                        @Suppress("DEPRECATION")
                        wifiManager.startScan()
                    } catch (ce: Throwable) {
                        Logger2.w(TAG, "loop start scan error: ${ce.message}")
                    }
                }
            }
        }

    }

    fun cancel() {
        Logger2.i(TAG, "cancel")
        stopTag?.isStop = true
    }

    /**
     * The default is the SSID of the last startWifiScan call.
     */
    fun getWifiInfo(ssid: String = currentSsid ?: ""): String {
        Logger2.i(TAG, "getWifiInfo: ssid=$ssid")
        val list = scanResultsBySsid[ssid]
        val deviceInfo = deviceScanResults[ssid]?.let {
            " ,d-rssi: ${it.rssi} ,d-encryptType: ${it.encryptType}"
        }.orEmpty()

        // With no cached entries it falls back to the connected network when that network's SSID
        // contains the requested one (a substring match, not equality). Otherwise it reports only
        // the SSID and the device data.
        return if (list.isNullOrEmpty()) {
            Logger2.i(TAG, "getWifiInfo, list is empty")
            val wifiInfo = WifiFrequencyUtils.getCurrentWifiInfo()
            Logger2.i(TAG, "current wifi info: $wifiInfo")
            if (wifiInfo != null && wifiInfo.ssid.contains(ssid)) {
                " [ssid: $ssid ," +
                        "current: ${WifiFrequencyUtils.getBandName(wifiInfo.frequency)}-${
                            WifiFrequencyUtils.getChannelNumber(wifiInfo.frequency)
                        }-(${wifiInfo.rssi})$deviceInfo] "
            } else {
                " [ssid: $ssid$deviceInfo]"
            }
        } else {
            Logger2.i(TAG, "wifi info: ${list.joinToString { it.toString() }}")
            StringBuilder(" [ssid: $ssid")
                .apply {
                    // At most one entry per band is shown, the first in list order and so the
                    // earliest cached, with bands in the order 2.4, 5 and 6 GHz.
                    list.firstOrNull { WifiFrequencyUtils.is24GHz(it.frequency) }?.let { info ->
                        append(formatScanResult(info))
                    }
                    list.firstOrNull { WifiFrequencyUtils.is5GHz(it.frequency) }?.let { info ->
                        append(formatScanResult(info))
                    }
                    list.firstOrNull { WifiFrequencyUtils.is6GHz(it.frequency) }?.let { info ->
                        append(formatScanResult(info))
                    }
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        val summarize = WifiIeParser.summarizeScanResults(list)
                        append(" ,IE: $summarize")
                    }
                }
                .append(deviceInfo).append("]").toString()
        }
    }

    // Get password length tag
    fun getPasswordLengthTag(): String {
        // A password of 8 characters gives "[p-8]"; the result is an empty string when no request
        // has set a password.
        return wifiPassword?.let {
            "[p-${it.length}]"
        } ?: ""
    }
}
