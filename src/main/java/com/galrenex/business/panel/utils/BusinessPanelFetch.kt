/*
 * Fetches a panel's available version with one GET request to the end-user panel-version URL and
 * parses the reply into DevicePanelModel; invoking the instance suspends until QuecHttp.request
 * returns.
 */
package com.galrenex.business.panel.utils

import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.app.quecnetwork.v2.QuecRequestOption
import com.galrenex.business.panel.bean.DevicePanelModel
import com.galrenex.oem.config.QuecOemAppConfig
import endpoints.EndUserApiUrls
import http.HttpMethod

class BusinessPanelFetch(private val panelId: String) {
    suspend operator fun invoke(): DevicePanelModel =
        QuecHttp.request(
            url = EndUserApiUrls.getAvailablePanelVersionByIdUrl(),
            method = HttpMethod.GET,
            responseClass = DevicePanelModel::class.java,
            null,
            option = QuecRequestOption().apply {
                // The panel id goes with fixed usage and platform values, plus the bundle id and
                // app version read from QuecOemAppConfig.basic on each call.
                urlParams = hashMapOf(
                    "panelId" to panelId,
                    "usage" to "2",
                    "appId" to QuecOemAppConfig.basic.bundleId,
                    "appVersion" to QuecOemAppConfig.basic.appVersion,
                    "platform" to "1"
                )
            }
        )
}
