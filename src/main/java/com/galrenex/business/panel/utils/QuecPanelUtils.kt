/*
 * Works out where a device's control panel lives on disk from a DevicePanelModel, checks a panel
 * directory for a .bundle file and for a react-native version it can run, stores file MD5 digests,
 * and connects a device channel. The path helpers build on one another: getPanelIdentifier gives
 * the root under AppPaths.panelPath, getPanelDirectory adds the UI version and the URL's base
 * name, and getPanelFileName adds the URL's file name. The only shared state is one Gson instance.
 */
package com.galrenex.business.panel.utils

import android.text.TextUtils
import device.channel.DeviceClient
import com.google.gson.Gson
import com.galrenex.basic.common.entity.QuecBaseModel
import com.galrenex.basic.common.utils.ByteUtils
import com.galrenex.basic.common.utils.FileUtils
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.business.device.list.api.model.DeviceModel
import com.galrenex.business.panel.bean.DevicePanelModel
import logger.Logger2
import app.paths.AppPaths
import KeyValueStore.PreferenceHelper
import java.io.File
import java.io.FileInputStream
import java.io.InputStreamReader

object QuecPanelUtils {
    private const val TAG = "QuecPanelUtils"

    private val gson = Gson()

    fun startPanelChannel(deviceInfo: String?) {
        Logger2.d(TAG, "startPanelChannel")
        if (TextUtils.isEmpty(deviceInfo)) {
            Logger2.d(TAG, "startPanelChannel::deviceInfo is empty!")
            return
        }
        val device = GsonUtils.fromJson2(deviceInfo, DeviceModel::class.java)
        // The channel id is the product key and device key joined by an underscore, so "p1" and
        // "d9" give "p1_d9".
        val channelId = device?.productKey + "_" + device?.deviceKey
        Logger2.d(TAG, "channelId = $channelId")
        if (!channelId.isNullOrBlank()) {
            val channel = DeviceClient.findClient(channelId)
            if (channel != null) {
                // A channel is asked to connect only when it reports state 0; any other state
                // leaves it as it is.
                if (channel.getConnectionState() == 0) {
                    channel.connect()
                }
            }
        }
    }

    fun getPanelDirectory(model: DevicePanelModel): String {
        val directory =
            FileUtils.joinPath(getPanelIdentifier(model), model.resultVersionInfo.uiver)
        return FileUtils.joinPath(directory, FileUtils.getNameWithoutExtension(getPanelUrl(model)))!!
    }

    fun getPanelUrl(model: DevicePanelModel): String {
        // The !! throws if the model has no URL, and every path helper below goes through this
        // call.
        return model.resultVersionInfo.url!!
    }

    fun getPanelIdentifier(model: DevicePanelModel): String {
        // With pk "p1" and dk "d9" the root is panelPath joined with "p1_d9". A panelId of "x7"
        // changes it to panelPath joined with "x7".
        var identifier = FileUtils.joinPath(
            AppPaths.panelPath,
            model.pk + "_" + model.dk
        )
        // A non-blank panel id takes the place of product key and device key
        if (model.panelId != null && !model.panelId.isNullOrBlank()) {
            identifier = FileUtils.joinPath(AppPaths.panelPath, model.panelId)
        }
        return identifier!!
    }

    fun getPanelFileName(model: DevicePanelModel): String {
        return FileUtils.joinPath(getPanelDirectory(model), FileUtils.getFileName(getPanelUrl(model)))!!
    }

    fun getPanelVersionKey(model: DevicePanelModel): String {
        // Builds exactly the same string as getPanelDirectory, by the same two joins.
        return FileUtils.joinPath(getPanelDirectory(model), FileUtils.getNameWithoutExtension(getPanelUrl(model)))!!
    }

    fun findBundleFile(path: String): File? {
        val file = File(path)
        if (file.isDirectory) {
            // The first match in listFiles order is returned, and that order is not sorted. Null
            // comes back when nothing matches, when the path is not a directory, or when listing
            // fails.
            file.listFiles()?.forEach {
                if (it.name.endsWith(".bundle")) {
                    return@findBundleFile it
                }
            }
        } else {
            Logger2.w(TAG, "path $path not directory")
        }
        return null
    }

    // Panels without quec-dependencies.json count as supported; react-native 0.64.x does not
    fun isSupportedReactNative(path: String): Boolean {
        val file = File(path)
        var dependenciesFile: File? = null
        if (file.isDirectory) {
            file.listFiles()?.forEach {
                if (it.name == "quec-dependencies.json") {
                    dependenciesFile = it
                }
            }
        }
        // A missing dependency file counts as supported.
        if (dependenciesFile == null) {
            Logger2.w(TAG, "path $path not find quec-dependencies.json")
            return true
        } else {
            try {
                val reader =
                    InputStreamReader(FileInputStream(dependenciesFile), Charsets.UTF_8)
                val dependenciesInfo = reader.use { gson.fromJson(it, DependenciesInfo::class.java) }
                // If the dependencies list is null or has no react-native entry, the panel is
                // unsupported.
                val reactNative = dependenciesInfo.dependencies?.find { it.name == "react-native" }
                if (reactNative == null) {
                    Logger2.w(
                        TAG,
                        "path $path not find react-native in quec-dependencies.json"
                    )
                    return false
                } else {
                    Logger2.i(TAG, "panel react-native version: ${reactNative.version}")
                    // This is a text prefix test: "0.64.3" is rejected and "0.65.0" passes.
                    if (reactNative.version.startsWith("0.64")) {
                        Logger2.w(TAG, "path $path react-native version is 0.64.x")
                        return false
                    }
                }
            } catch (ex: Exception) {
                // A read or parse error is logged and then falls through to the supported result.
                Logger2.w(TAG, "path $path parse quec-dependencies.json error: $ex")
            }
        }
        return true
    }

    fun getFileMd5(file: File?): String {
        if (file == null) {
            return ""
        }
        val md5 = ByteUtils.toHexString(FileUtils.computeMd5(file))!!
        // Returns lowercase hex. The empty string from a null file tells saveFileMd5 to store
        // nothing.
        return md5.lowercase()
    }

    fun saveFileMd5(file: File?) {
        val md5 = getFileMd5(file)
        if (!TextUtils.isEmpty(md5) && file != null) {
            // The key is the file path, so saving the same file again overwrites its earlier
            // digest.
            PreferenceHelper.store().put(file.path, md5)
        }
    }

    /**
     * Gson fills these by field name, so the names must match the keys in quec-dependencies.json.
     */
    private data class DependenciesInfo(
        val dependencies: List<Dependency>?
    ) : QuecBaseModel {
        data class Dependency(
            val name: String,
            val version: String
        ) : QuecBaseModel
    }
}
