/*
 * Holds the connection settings for a speech-to-text websocket session and turns them into the
 * request URL, choosing the scheme, token and audio format from the fields.
 */
package com.galrenex.business.ai.kit.asr

data class AsrConfig(
    val host: String,
    val path: String = "/v1/chat",
    val productKey: String,
    val deviceKey: String,
    val enduserToken: String,
    val agentAppId: String,
    val audioType: Int = 0,
    val useSsl: Boolean = false,
    val connectTimeoutS: Long = 10,
    val finalResultTimeoutMs: Long = 10000,
    val audioBufferSize: Int = 2560,
    val roleTemplateId: String? = null,
) {
    private fun randomString(): String {
        val chars = "abcdefghijklmnopqrstuvwxyz0123456789"
        return (1..6).map { chars.random() }.joinToString("")
    }

    fun buildUrl(tokenOverride: String?): String {
        val token = tokenOverride ?: enduserToken
        val protocol = if (useSsl) "wss" else "ws"
        val rand = randomString()
        val roleTemplateParam = if (roleTemplateId.isNullOrBlank()) "" else "&roleTemplateId=$roleTemplateId"
        return "$protocol://$host$path?Authorization=usr-$token&agentAppId=$agentAppId" +
            "&mode=STT_ONLY&protocol=local&productKey=$productKey&deviceKey=$deviceKey" +
            "&inputAudioFormat=${inputAudioFormat()}&rand=$rand$roleTemplateParam"
    }
    fun inputAudioFormat(): String = when (audioType) {
        0 -> "pcm16"
        1 -> "opus"
        else -> "pcm16"
    }
}
