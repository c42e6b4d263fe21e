/*
 * Fetches a panel's translation data with one GET request to the panel i18n URL and returns the
 * response parsed as DevicePanelLanguageModel.
 */
package com.galrenex.business.panel.utils

import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.app.quecnetwork.v2.QuecRequestOption
import com.galrenex.basic.common.utils.LocaleUtils
import com.galrenex.business.panel.bean.DevicePanelLanguageModel
import com.galrenex.sdk.group.repository.GroupApiUrls
import http.HttpMethod

class GroupPanelLanguageCoroutine(
    private val panelId: String
) {

    suspend operator fun invoke(): DevicePanelLanguageModel {

        val url = GroupApiUrls.getAppPanelI18nUrl
        val method = HttpMethod.GET
        val requestParams = QuecRequestOption().apply {
            // The language comes from the current locale code. The labelled this makes panelId
            // resolve to this class's constructor value rather than the QuecRequestOption receiver
            // inside apply.
            urlParams = hashMapOf(
                "language" to LocaleUtils.getLocaleCode(),
                "panelId" to this@GroupPanelLanguageCoroutine.panelId
            )
        }
        val result = QuecHttp.request(
            url,
            method,
            DevicePanelLanguageModel::class.java,
            null,
            requestParams
        )

        return result
    }
}
