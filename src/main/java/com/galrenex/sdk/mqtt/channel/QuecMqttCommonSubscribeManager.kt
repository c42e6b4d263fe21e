/*
 * Subscribes an MQTT client to a per-user device-info topic and forwards messages from that topic
 * to a listener. The topic that subscribe stores is the one dispatchMessage compares against, so
 * subscribe has to run before messages can match. dispatchMessage decodes the payload as UTF-8
 * JSON into Inf and passes its keys and the raw bytes on. Any message on the stored topic counts
 * as handled, even when parsing fails.
 */
package com.galrenex.sdk.mqtt.channel

import com.google.gson.Gson
import com.galrenex.basic.common.entity.QuecBaseModel
import logger.Logger2
import mqtt.MqttClient
import selvaRel.MqttCallback
import topics.TopicNames
import java.nio.charset.StandardCharsets

object QuecMqttCommonSubscribeManager {
    private const val TAG = "QuecMqttCommonSubscribeManager"
    private val gson = Gson()

    // Topic last subscribed to; incoming messages are only handled when they arrive on it
    private var topic: String = ""

    /**
     * Gson fills only these two keys from the payload and ignores any other fields.
     */
    private data class Inf(
        var deviceKey: String?,
        var productKey: String
    ) : QuecBaseModel

    fun subscribe(quecMqttClient: MqttClient?, userId: String?) {
        // An empty userId is rejected as well, and the previously stored topic stays in effect.
        if (quecMqttClient == null || userId.isNullOrEmpty()) {
            Logger2.error(TAG, "subscribe inf_ failed: client or userId is null")
            return
        }
        val topic = TopicNames.v1DeviceInfPrefixTopic(userId)
        Logger2.info(TAG, "subscribe inf_ ,topic: $topic")
        // This overwrites any earlier topic, so only the latest subscription gets dispatched.
        this.topic = topic
        quecMqttClient.subscribe(topic, SubscribeCallback())
    }

    /**
     * Returns true when the message belongs to the subscribed topic and was consumed here.
     */
    fun dispatchMessage(
        quecMqttListener: MqttCallback?,
        topic: String?,
        data: ByteArray?
    ): Boolean {
        if (quecMqttListener == null || topic == null || data == null) return false
        // Returning false lets the caller route messages from other topics elsewhere.
        if (topic != this.topic) return false
        val inf = let {
            val stringData = String(data, StandardCharsets.UTF_8)
            Logger2.info(TAG, "receive inf_ data: $stringData")
            try {
                // A null parse result returns true without notifying the listener.
                gson.fromJson(stringData, Inf::class.java) ?: return true
            } catch (e: Exception) {
                Logger2.error(TAG, "parse inf_ data failed: $e")
                return true
            }
        }
        // The original bytes are forwarded as they arrived, not the decoded string.
        quecMqttListener.onMessage(inf.productKey, inf.deviceKey, false, data)
        return true
    }

    /**
     * Only logs the outcome; a failure does not clear the stored topic.
     */
    class SubscribeCallback : MqttClient.ActionCallback {
        override fun onSuccess() {
            Logger2.info(TAG, "subscribe inf_ success")
        }

        override fun onFailure(cause: Throwable) {
            Logger2.error(TAG, "subscribe inf_ failed: $cause")
        }
    }
}
