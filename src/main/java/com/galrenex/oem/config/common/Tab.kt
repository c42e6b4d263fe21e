package com.galrenex.oem.config.common

/**
 * One bottom tab of the main screen as the app config gives it: the module it opens, its title
 * (or i18n key), its icons, its key, and the panel it shows (-1 for none).
 */
data class Tab(
    val modulePath: String = "",
    var title: String = "",
    var normalUrl: String = "",
    var selectUrl: String = "",
    val tabKey: String = "",
    val i18nKey: String = "",
    val bizPanelId: Long = -1L,
)
