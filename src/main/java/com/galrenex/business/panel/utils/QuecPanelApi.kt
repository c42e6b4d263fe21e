package com.galrenex.business.panel.utils

import com.galrenex.business.panel.bean.DevicePanelLanguageModel
import com.galrenex.business.panel.bean.DevicePanelModel

/** Query of a product's (or group's) panel; pk carries the group id for a group panel. */
data class RequestBodyPanel(val pk: String?, val panelVersion: String)

data class RequestBodyBusinessPanelLanguage(val lang: String, val panelId: String)

data class RequestBodyGroupPanelLanguage(val lang: String, val productKey: String?, val groupId: String?)

/**
 * The panel endpoints QuecPanelManager reads: product, business and group panels and their
 * translations. The loaders beside it send the requests; each reads the locale itself.
 */
object QuecPanelApi {
    suspend fun getPanel(body: RequestBodyPanel, lang: String): DevicePanelModel =
        QuecPanelManager.getDevicePanel(body.pk)

    suspend fun getBusinessPanel(panelId: String): DevicePanelModel = BusinessPanelFetch(panelId)()

    suspend fun getDevicePanelLanguage(pk: String, lang: String): DevicePanelLanguageModel =
        DevicePanelLanguageLoader.load(pk)

    suspend fun getBusinessPanelLanguage(body: RequestBodyBusinessPanelLanguage): DevicePanelLanguageModel =
        BusinessPanelLanguageLoader.load(body.panelId)

    suspend fun getGroupPanelLanguage(body: RequestBodyGroupPanelLanguage): DevicePanelLanguageModel =
        GroupPanelLanguageCoroutine(body.groupId.orEmpty())()
}

/** The group panel endpoint. */
object QuecGroupApi {
    suspend fun getGroupPanel(body: RequestBodyPanel, lang: String): DevicePanelModel = GroupPanelLoader.load(body.pk)
}
