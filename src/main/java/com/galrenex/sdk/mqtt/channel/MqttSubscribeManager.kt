/*
 * Tracks the MQTT topics subscribed for one device and sends subscription changes through the
 * client. subscribeAll subscribes a fixed batch of device topics once. It picks the bus and inf
 * topic variants from the current binary and TTLV flags. The two switch methods later subscribe
 * the other variant and update their flag only on success. Each operation sets a busy flag that
 * its callback clears. unsubscribeAll empties the recorded set and resets the subscribed flag
 * before unsubscribing on a background thread.
 */
package com.galrenex.sdk.mqtt.channel

import logger.Logger2
import com.galrenex.basic.common.utils.ThreadUtils
import mqtt.MqttClient
import topics.TopicNames

class MqttSubscribeManager(
    private val client: MqttClient,
    private val productKey: String,
    private val deviceKey: String
) {
    companion object

    /**
     * Holds topics only after the client confirms them, from either the single or the batch path.
     */
    private val subscribedTopics = HashSet<String>()
    /**
     * For example, productKey "p1" and deviceKey "d9" give "p1_d9", which prefixes every log line.
     */
    private val clientId: String = "${productKey}_$deviceKey"

    private fun log(info: String) {
        Logger2.i("QuecMqttSubscribeManager", "[$clientId] $info")
    }

    /**
     * 是否为TTLV模式
     */
    private var isTtlvMode: Boolean = false

    /**
     * 是否为二进制模式
     */
    private var isBinaryMode: Boolean = true

    /**
     * 是否已订阅
     */
    private var subscribed: Boolean = false


    /**
     * True while subscribeAll's batch is in flight; another subscribeAll call in that time returns
     * without invoking either callback.
     */
    private var Subscribing : Boolean = false

    private var binarySwitching: Boolean = false

    private var TTLVSwitching : Boolean = false


    fun unsubscribeAll() {
        log("unsubscribeAll")
        // Copied before clearing so the background unsubscribe still gets every topic, though the
        // set is emptied at once on the calling thread.
        val array = subscribedTopics.toTypedArray()
        subscribedTopics.clear()
        subscribed = false
        ThreadUtils.runOnBackground {
            client.unsubscribe(array)
        }
    }

    fun switchBinaryMode(isBinaryMode: Boolean, callback: (success: Boolean, error: Throwable?) -> Unit) {
        // While a switch is in flight, the call is retried every 500 ms on the main thread until
        // the flag clears. The request is then compared against the mode the earlier switch left.
        if (binarySwitching) {
            log("wait sub send mode")
            ThreadUtils.postMainDelayed(500) {
                switchBinaryMode(isBinaryMode, callback)
            }
            return
        }
        // Already in the requested mode, so success is reported with no network call.
        if (isBinaryMode == this.isBinaryMode) {
            callback(true, null)
            return
        }
        binarySwitching = true
        val deviceKey = TopicNames.deviceKey(productKey, deviceKey)
        val topic = if (isBinaryMode) {
            TopicNames.v2DeviceBusTopic(deviceKey)
        } else {
            TopicNames.v2DeviceBusPrefixTopic(deviceKey)
        }
        // The busy flag is cleared on both outcomes, including the immediate failure when
        // disconnected. The mode changes only on success.
        subscribeTopic(topic) { success, error ->
            binarySwitching = false
            if (success) {
                this.isBinaryMode = isBinaryMode
            }
            callback(success, error)
        }
    }

    /**
     * 切换MQTT模式
     * @param isTtlv 是否为TTLV格式
     * @param callback 是否成功
     */
    fun switchTtlvMode(isTtlv: Boolean, callback: (success: Boolean, error: Throwable?) -> Unit) {
        if (TTLVSwitching) {
            log("wait sub send mode")
            ThreadUtils.postMainDelayed(500) {
                switchTtlvMode(isTtlv, callback)
            }
            return
        }
        if (isTtlv == isTtlvMode) {
            callback(true, null)
            return
        }
        // Same retry, no-op and busy-flag handling as the binary switch, applied to the inf topic
        // variant.
        TTLVSwitching = true
        val deviceKey = TopicNames.deviceKey(productKey, deviceKey)
        val infDeviceTopic = if (isTtlv) {
            TopicNames.v2DeviceInfTopic(deviceKey)
        } else {
            TopicNames.v2DeviceInfPrefixTopic(deviceKey)
        }
        subscribeTopic(infDeviceTopic) { success, error ->
            TTLVSwitching = false
            if (success) {
                isTtlvMode = isTtlv
            }
            callback(success, error)
        }
    }

    fun subscribeTopic(topic: String, callback: (success: Boolean, error: Throwable?) -> Unit) {
        // When disconnected, this fails at once through the callback and leaves subscribedTopics
        // untouched.
        if (!client.isConnected) {
            callback(false, Throwable("client is not connected"))
            return
        }
        client.subscribe(topic, object : MqttClient.ActionCallback {
            override fun onSuccess() {
                subscribedTopics.add(topic)
                callback(true, null)
            }

            override fun onFailure(t: Throwable) {
                callback(false, t)
            }
        })
    }

    /**
     * 发起订阅设备相关 TOPIC
     */
    fun subscribeAll(callback: (success: Boolean, error: Throwable?) -> Unit, onSubscribed: () -> Unit) {
        // After a successful batch, later calls run only onSubscribed and never the result
        // callback.
        if (subscribed) {
            onSubscribed()
            return
        }
        if (Subscribing) {
            log("SubscribingCommon...")
            return
        }
        Subscribing = true
        val deviceKey = TopicNames.deviceKey(productKey, deviceKey)

        // All seven topics go to the client in one request. They succeed or fail together.
        subscribeTopics(
            arrayOf(
                TopicNames.v2DeviceAckPrefixTopic(deviceKey),
                TopicNames.v2DeviceSysPrefixTopic(deviceKey),
                // 位置信息
                TopicNames.v2DeviceLocPrefixTopic(deviceKey),
                // 设备上下线告警信息
                TopicNames.v2DeviceOnlPrefixTopic(deviceKey),
                // ota 事件
                TopicNames.v2DeviceOtaPrefixTopic(deviceKey),
                // 订阅 Binary 设备业务数据 TOPIC
                if (isBinaryMode)  {
                    TopicNames.v2DeviceBusTopic(deviceKey)
                } else {
                    TopicNames.v2DeviceBusPrefixTopic(deviceKey)
                },
                // 订阅设备下发推送载荷为 TTLV 的 TOPIC
                if (isTtlvMode) {
                    TopicNames.v2DeviceInfTopic(deviceKey)
                } else {
                    TopicNames.v2DeviceInfPrefixTopic(deviceKey)
                },
            ),
            callback = { success, error ->
                Subscribing = false
                if (success) {
                    // After a failure, subscribed stays false, so the next call retries the whole
                    // batch.
                    subscribed = true
                }
                callback(success, error)
            })
    }

    fun subscribeTopics(topic: Array<String>, callback: (success: Boolean, error: Throwable?) -> Unit) {
        if (!client.isConnected) {
            callback(false, Throwable("client is not connected"))
            return
        }
        // The listener keeps the topic array, so it can record exactly this batch on success.
        client.subscribeAll(topic, SubscribeListener(callback, topic, this));
    }

    private class SubscribeListener(
        private val callback: (success: Boolean, error: Throwable?) -> Unit,
        private val topics: Array<String>,
        private val manager: MqttSubscribeManager) : MqttClient.ActionCallback {
        override fun onSuccess() {
            // The callback runs before the batch is added to subscribedTopics.
            callback(true, null)
            topics.forEach {
                manager.subscribedTopics.add(it)
            }
        }

        override fun onFailure(t: Throwable) {
            callback(false, t)
        }
    }

}
