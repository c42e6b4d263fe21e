/*
 * Holds the app's display name in Chinese and English, each with a fixed default.
 */
package com.galrenex.oem.config.common

data class AppName(
    val cn: String = "移联万物",
    val en: String = "QuecOne",
)
