/*
 * Holds optional voice-assistant settings: a list of Alexa entries and one Google Assistant entry,
 * both null by default.
 */
package com.galrenex.oem.config.common

data class QuecThirdVoiceConfig(
    var alexaConfig: List<QuecAlexaConfig>? = null,
    var googleAssistantConfig: QuecGoogleAssistantConfig? = null,
)
