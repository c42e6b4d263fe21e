/*
 * Fetches group panel configuration: load suspends on a QuecHttp GET to the group panel info URL
 * and returns the reply parsed as a DevicePanelModel. The query carries the app's bundle id and
 * version, a fixed platform value and a uid read from PreferenceHelper.
 */
package com.galrenex.business.panel.utils

import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.app.quecnetwork.v2.QuecRequestOption
import com.galrenex.business.panel.bean.DevicePanelModel
import com.galrenex.oem.config.QuecOemAppConfig
import com.galrenex.sdk.group.repository.GroupApiUrls
import http.HttpMethod
import KeyValueStore.PreferenceHelper

/**
 * 组面板拉取：GET 请求，携带应用信息、平台、白名单 uid 及可选的 gdid。
 */
internal object GroupPanelLoader {

    suspend fun load(gdid: String?): DevicePanelModel =
        QuecHttp.request(
            url = GroupApiUrls.groupPanelInfoUrl,
            method = HttpMethod.GET,
            responseClass = DevicePanelModel::class.java,
            body = null,
            option = QuecRequestOption().apply {
                // whitelist falls back to an empty string when no uid is stored, so the parameter
                // is always present.
                urlParams = hashMapOf(
                        "appId" to QuecOemAppConfig.basic.bundleId,
                        "appVersion" to QuecOemAppConfig.basic.appVersion,
                        "platform" to "1",
                        "whitelist" to PreferenceHelper.getInstance().getString("uid", ""),
                    ).apply {
                        // gdid is added only when it is non-null, so load(null) sends four query
                        // parameters and load("g1") sends five.
                        if (gdid != null) put("gdid", gdid)
                    }
            },
        )
}
