/*
 * Fetches a product's panel translations: load suspends on a QuecHttp GET to the product panel
 * i18n endpoint and returns the reply parsed as a DevicePanelLanguageModel.
 */
package com.galrenex.business.panel.utils

import com.galrenex.app.quecnetwork.v2.QuecHttp
import com.galrenex.app.quecnetwork.v2.QuecRequestOption
import com.galrenex.basic.common.utils.LocaleUtils
import com.galrenex.business.panel.bean.DevicePanelLanguageModel
import endpoints.EndUserApiUrls
import http.HttpMethod

/**
 * 设备面板 i18n 获取：按产品 pk 与当前语言发起 GET 请求。
 */
internal object DevicePanelLanguageLoader {

    suspend fun load(pk: String): DevicePanelLanguageModel =
        QuecHttp.request(
            url = EndUserApiUrls.productPanelI18nResourceUrl(),
            method = HttpMethod.GET,
            responseClass = DevicePanelLanguageModel::class.java,
            body = null,
            option = QuecRequestOption().apply {
                // The locale code is read on every call, so each load follows the current locale;
                // for example load("abc") sends pk=abc plus that code.
                urlParams = hashMapOf(
                    "language" to LocaleUtils.getLocaleCode(),
                    "pk" to pk,
                )
            },
        )
}
