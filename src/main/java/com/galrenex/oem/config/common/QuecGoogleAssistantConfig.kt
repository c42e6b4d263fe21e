/*
 * Wraps a single iOS universal link with no default value. It implements Java Serializable.
 */
package com.galrenex.oem.config.common

import java.io.Serializable

data class QuecGoogleAssistantConfig(
    val iosUniversalLink: String
) : Serializable
