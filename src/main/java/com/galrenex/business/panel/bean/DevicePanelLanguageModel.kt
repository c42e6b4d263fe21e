package com.galrenex.business.panel.bean

import com.galrenex.basic.common.entity.QuecBaseModel

/**
 * A panel's translations as the cloud serves them: the translation text and its version time.
 */
class DevicePanelLanguageModel(
    var i18ntime: String? = null,
    var i18n: String? = null,
) : QuecBaseModel
