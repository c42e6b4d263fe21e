/*
 * Fetches the localized text resources of an app business panel: load suspends while QuecHttp
 * performs a GET against the app panel i18n endpoint and returns the reply parsed as a
 * DevicePanelLanguageModel.
 */
package com.galrenex.business.panel.utils

import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.app.quecnetwork.v2.QuecRequestOption
import com.galrenex.business.panel.bean.DevicePanelLanguageModel
import endpoints.EndUserApiUrls
import http.HttpMethod

/**
 * APP 商业面板 i18n：按 panelId 发起 GET 请求。
 */
internal object BusinessPanelLanguageLoader {

    suspend fun load(panelId: String): DevicePanelLanguageModel =
        QuecHttp.request(
            url = EndUserApiUrls.getAppPanelI18nUrl(),
            method = HttpMethod.GET,
            responseClass = DevicePanelLanguageModel::class.java,
            body = null,
            option = QuecRequestOption().apply {
                // Only panelId goes into the query, with no language code, so which translations
                // come back is left to the endpoint.
                urlParams = hashMapOf("panelId" to panelId)
            },
        )
}
