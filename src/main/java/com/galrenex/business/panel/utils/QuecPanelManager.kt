/*
 * Loads device, business and group panel definitions and their language texts, from the server
 * when online and from local storage when offline. Panels go through getPanel, which caches each
 * fetched result as JSON in a scoped key-value store and flags the panel as new when its file hash
 * differs from the cached one. Language goes through getPanelLanguage, which keeps one file per
 * key and locale and applies the text to the device session on every load. The callback loaders
 * run on the IO dispatcher via launchRequest, or block the caller in one overload, and turn
 * failures into unsuccessful results through handleError. Offline reads throw QuecError -702 when
 * nothing was stored, so they depend on an earlier online load.
 */
package com.galrenex.business.panel.utils

import com.galrenex.basic.common.base.QuecBaseApp
import com.galrenex.basic.common.entity.QuecCallback
import com.galrenex.basic.common.entity.QuecError
import com.galrenex.basic.common.entity.QuecResult
import com.galrenex.basic.common.scope.QuecScope
import com.galrenex.basic.common.utils.FileBytesReader
import com.galrenex.basic.common.utils.FileUtils
import com.galrenex.basic.common.utils.GsonUtils
import com.galrenex.basic.common.utils.LocaleUtils
import com.galrenex.basic.common.utils.NetworkDetector
import com.galrenex.business.panel.bean.DevicePanelLanguageModel
import com.galrenex.business.panel.bean.DevicePanelModel
import panel.language.PanelLanguageInfo
import logger.Logger2
import app.paths.AppPaths
import session.DeviceSession
import KeyValueStore.PreferenceHelper
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import http.HttpMethod
import com.galrenex.app.quecnetwork.v2.QuecRequestOption
import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.oem.config.QuecOemAppConfig
import endpoints.EndUserApiUrls
import kotlinx.coroutines.runBlocking

object QuecPanelManager {

    /**
     * Shared by getPanel, which stores whole panel results as JSON under keys such as
     * "business_panel_cache_<id>", and by getPanelLanguage, which stores the language time under
     * "panel_language_<key>".
     */
    private val panelCache = PreferenceHelper.withScope("panel_cache_scope")

    /**
     * Null i18ntime or i18n become empty strings, and the language code is the current locale
     * rather than a value from the model. The show-code flag comes from the default store and is
     * false when unset.
     */
    private fun applyLanguageInfo(model: DevicePanelLanguageModel) {
        logInfo("setLanguageInfo: ${model.i18ntime}")
        val logOpen = PreferenceHelper.getDefault().get("quec_device_panel_lang_show_code_debug", false)
        DeviceSession.getInstance().applyLanguage(
            QuecBaseApp.getInstance(),
            PanelLanguageInfo(
                isShowLangCode = logOpen,
                i18nTime = model.i18ntime.orEmpty(),
                languageCode = LocaleUtils.getLocaleCode(),
                languageContent = model.i18n.orEmpty()
            )
        )
    }

    internal suspend fun getBusinessPanel(
        isOnline: Boolean,
        panelId: String
    ): DevicePanelModel {
        logInfo("getBusinessPanel: $panelId")
        // Business panels have their own cache namespace, e.g. panelId "p7" is stored under
        // "business_panel_cache_p7"; unlike device panels, the id is passed on so the returned
        // model carries it.
        val key = "business_panel_cache_$panelId"
        return getPanel(
            isOnline,
            key,
            panelId,
            onRequest = { QuecPanelApi.getBusinessPanel(panelId) }
        )
    }

    /**
     * Returns the cached panel when offline, otherwise requests it, marks whether its
     * file hash differs from the cached one and stores it in the cache.
     */
    private suspend fun getPanel(
        isOnline: Boolean,
        key: String,
        panelId: String? = null,
        onRequest: suspend () -> DevicePanelModel
    ): DevicePanelModel {
        // An empty string marks a missing entry; a stored entry is the JSON of a QuecResult whose
        // data is the panel.
        val cache = panelCache.get(key, "")
        val cacheModel = if (cache.isNotEmpty()) {
            GsonUtils.resultFromJson(cache, DevicePanelModel::class.java).data
        } else null

        if (!isOnline) {
            // no cached panel available offline
            return cacheModel ?: throw QuecError(-702, "")
        }
        val remoteModel = onRequest()
        logInfo("save panel info: $key")
        // The access is null-safe, so with no cache and a remote hash "h1" the test is "h1" !=
        // null and the panel counts as new; when both hashes are null it is not new.
        val newPanel = remoteModel.resultVersionInfo?.filehash != cacheModel?.resultVersionInfo?.filehash
        if (newPanel) {
            logInfo("find new version panel, hash: ${remoteModel.resultVersionInfo?.filehash}")
        }
        // The JSON is written before isNewPanel is assigned below, so the stored entry does not
        // record this comparison; an offline read gets whatever flag the fetched model carried.
        val cacheResult = QuecResult(true, remoteModel)
        cacheResult.data.panelId = panelId
        panelCache.put(key, GsonUtils.toJson(cacheResult))
        remoteModel.panelId = panelId
        remoteModel.isNewPanel = newPanel
        return remoteModel
    }

    internal fun logInfo(msg: String) {
        Logger2.logInfo("QuecPanelManager", msg)
    }

    /**
     * Returns the network check at once. Only the blocking loadRemoteDevicePanel overload uses the
     * value, as its online flag; the callback loaders request online regardless.
     */
    internal suspend fun awaitSdkReady(): Boolean {
        return NetworkDetector.isNetworkAvailable()
    }

    internal suspend fun getDevicePanelLanguage(
        isOnline: Boolean,
        pk: String
    ): DevicePanelLanguageModel {
        logInfo("getDevicePanelLanguage: $pk")
        return getPanelLanguage(
            isOnline,
            pk,
            onRequest = {
                QuecPanelApi.getDevicePanelLanguage(pk, LocaleUtils.getLocaleCode())
            }
        )
    }

    /**
     * Both requests start at once inside coroutineScope, so a failure in either cancels the other
     * and is rethrown to the caller; the pair keeps argument order (A, B) whichever finishes
     * first.
     */
    internal suspend fun <A, B> requestPair(
        reqA: suspend () -> A,
        reqB: suspend () -> B
    ): Pair<A, B> = coroutineScope {
        val resultA = async { reqA() }
        val resultB = async { reqB() }
        resultA.await() to resultB.await()
    }

    private fun launchRequest(
        callback: QuecCallback<*>,
        block: suspend CoroutineScope.() -> Unit
    ) {
        // The block runs on the IO dispatcher, and the onFail hook hands a failure to handleError
        // so the callback receives an unsuccessful result.
        QuecScope.safeLaunch(
            context = Dispatchers.IO,
            onFail = {
                handleError(callback, it)
            },
            block = block
        )
    }

    internal suspend fun getGroupPanelLanguage(isOnline: Boolean, panelId: String?): DevicePanelLanguageModel {
        logInfo("getGroupPanelLanguage: $panelId")
        // The group language is looked up by group id with no product key; the same id also names
        // the language directory, so a null panelId becomes a null key for languageFilePath.
        val onRequest: suspend () -> DevicePanelLanguageModel = {
            QuecPanelApi.getGroupPanelLanguage(RequestBodyGroupPanelLanguage(
                lang = LocaleUtils.getLocaleCode(),
                productKey = null,
                groupId = panelId
            ))
        }
        return getPanelLanguage(isOnline, panelId, onRequest)
    }

    /**
     * The directory is created on each call so the later write has a place to go. For example, key
     * "p7" with locale code "en" gives panelLanguagePath/p7/en.txt, so each locale has its own
     * file and a locale change reads a different one.
     */
    private fun languageFilePath(key: String?): String {
        val dir = FileUtils.joinPath(AppPaths.panelLanguagePath, key)
        val dirFile = File(dir)
        FileUtils.createDirectory(dirFile)
        return FileUtils.joinPath(dir, "${LocaleUtils.getLocaleCode()}.txt")
    }

    /**
     * Reads the language file when offline, otherwise requests the language, saves it
     * to the file when it has content, and applies it in both cases.
     */
    private suspend fun getPanelLanguage(
        isOnline: Boolean,
        key: String?,
        onRequest: suspend () -> DevicePanelLanguageModel
    ): DevicePanelLanguageModel {
        logInfo("getPanelLanguage: $key , isOnline: $isOnline")
        // Records the i18ntime of the last saved language, with "0" when the response has none.
        val cacheTimeKey = "panel_language_$key"
        val filePath = languageFilePath(key)
        if (!isOnline) {
            // A missing or empty file raises QuecError -702, the same code getPanel uses for a
            // missing panel; a stored result whose data is null fails on the non-null assertion.
            val fileContent = FileBytesReader.readText(filePath)
            if (fileContent.isNullOrEmpty()) {
                throw QuecError(-702, "")
            }
            val languageModel =
                GsonUtils.resultFromJson(fileContent, DevicePanelLanguageModel::class.java).data!!
            applyLanguageInfo(languageModel)
            return languageModel
        }
        val languageModel = onRequest()
        val i18n = languageModel.i18n
        // Responses with null or empty i18n are neither written nor timed, so an earlier saved
        // file stays available offline; they are still applied below.
        if (!i18n.isNullOrEmpty()) {
            logInfo("save panel language: $cacheTimeKey, filePath: $filePath")
            FileBytesReader.writeText(filePath, GsonUtils.toJson(QuecResult(true, languageModel)))
            val cacheTime = languageModel.i18ntime?: "0"
            panelCache.put(cacheTimeKey, cacheTime)
        }
        // Applied on both paths after any save, so the session's language matches what this call
        // returns.
        applyLanguageInfo(languageModel)
        return languageModel
    }

    private fun handleError(callback: QuecCallback<*>, e: Exception) {
        Logger2.logError("QuecPanelManager", e)
        // A QuecError keeps its code, message and subCode in the result; any other exception goes
        // to the QuecResult exception constructor.
        if (e is QuecError) {
            callback.onResult(
                QuecResult(
                    false,
                    null,
                    e.code,
                    e.message,
                    e.subCode
                )
            )
        } else {
            callback.onResult(QuecResult(e))
        }
    }

    private suspend fun getDevicePanel(isOnline: Boolean, pk: String): DevicePanelModel {
        logInfo("getDevicePanel: $pk")
        // No panelId is given, so both the cached and the returned model have panelId null. The
        // key is per product, e.g. pk "k1" maps to "product_panel_cache_k1".
        return getPanel(isOnline, "product_panel_cache_$pk", onRequest = {
            QuecPanelApi.getPanel(
                RequestBodyPanel(pk = pk, panelVersion = "panel_json"),
                LocaleUtils.getLocaleCode()
            )
        })
    }

    internal suspend fun getBusinessPanelLanguage(
        isOnline: Boolean,
        panelId: String
    ): DevicePanelLanguageModel {
        logInfo("getBusinessPanelLanguage: $panelId")
        return getPanelLanguage(isOnline, panelId, onRequest = {
            val requestModel = RequestBodyBusinessPanelLanguage(
                lang = LocaleUtils.getLocaleCode(), panelId = panelId
            )
            QuecPanelApi.getBusinessPanelLanguage(requestModel)
        })
    }

    internal suspend fun getGroupPanel(isOnline: Boolean, pk: String, gdid: String?): DevicePanelModel {
        logInfo("getGroupPanel: $pk, gdid: $gdid")
        // Example: pk "group" and gdid "g1" give "product_panel_cache_group_g1"; a null gdid
        // becomes the text "null" in the key.
        return getPanel(isOnline, "product_panel_cache_${pk}_$gdid", onRequest = {
            QuecGroupApi.getGroupPanel(
                RequestBodyPanel(pk = gdid, panelVersion = "panel_json"),
                LocaleUtils.getLocaleCode()
            )
        })
    }

    fun loadRemoteBusinessPanel(panelId: String, callback: QuecCallback<DevicePanelModel>) {
        logInfo("loadRemoteBusinessPanel: $panelId")
        launchRequest(callback) {
            // The network result is not checked here; if the online panel request throws, the
            // block ends and launchRequest passes the error to handleError.
            awaitSdkReady()
            val panelModel = getBusinessPanel(true, panelId)
            callback.onResult(QuecResult(true, panelModel))

            // This runs after the success callback. A failure here is only logged.
            try {
                getBusinessPanelLanguage(true, panelId)
            } catch (e: Exception) {
                Logger2.logError("QuecPanelManager", e)
            }
        }
    }

    fun loadRemoteDevicePanel(pk: String, callback: QuecCallback<DevicePanelModel>) {
        logInfo("loadRemoteDevicePanel: $pk")
        launchRequest(callback) {
            awaitSdkReady()
            val panelModel = getDevicePanel(true, pk)
            // The online call refreshes the cache, then the callback gets the fetched model.
            // getDevicePanel passes no panelId, so it is null.
            callback.onResult(QuecResult(true, panelModel))
            try {
                getDevicePanelLanguage(true, pk)
            } catch (e: Exception) {
                Logger2.logError("QuecPanelManager", e)
            }
        }
    }

    fun loadRemoteGroupPanel(gdid: String?, callback: QuecCallback<DevicePanelModel>) {
        logInfo("loadRemoteGroupPanel: group")
        launchRequest(callback) {
            awaitSdkReady()
            // The cache key is built from "group" and gdid, so each group has its own entry.
            // gdid is what the request sends as pk.
            getGroupPanel(true, "group", gdid)
            // The online language call saves this group's language file, which the offline read
            // below uses; if no file exists, the online result is used instead.
            val languageModel = getGroupPanelLanguage(true, gdid)
            // Both reads use local storage refreshed just above and run concurrently. The second
            // is the panel sent to the callback; the first only re-applies the language to the
            // session.
            val domainPair = requestPair({
                try {
                    getGroupPanelLanguage(false, gdid)
                } catch (e: QuecError) {
                    // Only QuecError is caught, such as the -702 for a missing file; other
                    // failures cancel the pair and reach handleError.
                    languageModel
                }
            }, {
                // Reads the entry the online call above wrote under the same key, so the callback
                // gets the deserialized stored copy rather than the fetched object.
                getGroupPanel(false, "group", gdid)
            })

            callback.onResult(QuecResult(true, domainPair.second))
        }
    }

    private const val TAG = "QuecPanelManager"
    /**
     * Debug-level logging under TAG, used by the blocking overload, while logInfo writes
     * info-level entries.
     */
    internal fun log(msg: String) {
        Logger2.d(
            TAG, msg
        )
    }

    /**
     * 获取云端面板
     */
    fun loadRemoteDevicePanel(callback: QuecCallback<DevicePanelModel>, pk: String) {
        try {
            // runBlocking keeps the calling thread waiting until both requests and the callback
            // finish, and the callback runs on that thread.
            runBlocking {
                val isOnline = awaitSdkReady()
                log("loadRemoteDevicePanel isOnline: $isOnline")

                // Falls back to the offline sources only when the online requests failed while online
                val (panel, language) = try {
                    // Run through parallelFailFast, so if either the panel step or the language
                    // step throws, the other is cancelled and the failure goes to the catch.
                    parallelFailFast(
                        { RemoteDevicePanelOnlineCoroutine(isOnline, pk)() },
                        { RemoteDeviceLanguageOnlineCoroutine(isOnline, pk)() }
                    )
                } catch (e: Exception) {
                    Logger2.e(TAG, e)
                    // Offline, the exception is rethrown unchanged to the outer catch, so no
                    // second attempt is made.
                    if (!isOnline) throw e
                    parallelFailFast(
                        { RemoteDevicePanelOfflineCoroutine(pk)() },
                        { RemoteDeviceLanguageOfflineCoroutine(pk)() }
                    )
                }

                // The language result is used here only to log its i18ntime; the callback receives
                // the panel alone.
                val defaultLanguage = language.i18ntime
                log("language: $defaultLanguage")

                val data = panel
                callback.onResult(QuecResult(true, data))
            }
        } catch (t: Throwable) {
            // Any failure is logged and reported to the callback as an unsuccessful result.
            Logger2.e(TAG, t)
            handleError(callback, t as? Exception ?: Exception(t))
        }

    }

    /**
     * A direct GET for a product's panel. A null pk is sent as an empty string, and the whitelist
     * value is the stored "uid", which is empty when unset. The language parameter is fixed and
     * does not follow the locale.
     */
    internal suspend fun getDevicePanel(pk: String?): DevicePanelModel =
        QuecHttp.request(
            EndUserApiUrls.appQueryProductPanelUrl(),
            HttpMethod.GET,
            DevicePanelModel::class.java,
            null,
            QuecRequestOption().apply {
                urlParams = hashMapOf(
                    "appId" to QuecOemAppConfig.basic.bundleId,
                    "appVersion" to QuecOemAppConfig.basic.appVersion,
                    "language" to "zh-hans",
                    "pk" to pk.orEmpty(),
                    "platform" to "1",
                    "whitelist" to PreferenceHelper.getInstance().getString("uid", ""),
                )
            }
        )

    /**
     * Built like requestPair: both requests start at once, the first failure cancels the other and
     * propagates, and the result keeps argument order.
     */
    private suspend fun <A, B> parallelFailFast(
        reqA: suspend () -> A,
        reqB: suspend () -> B
    ): Pair<A, B> = coroutineScope {
        val da = async { reqA() }
        val db = async { reqB() }
        da.await() to db.await()
    }
}
