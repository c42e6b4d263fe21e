package com.galrenex.sdk.mqtt.channel.api;

/**
 * A JSON message for a device's MQTT topics: the attribute operation (type), its values or codes
 * (kv, JSON text) and how the cloud may cache it.
 */
public class QuecMqttMessageModel {
    public String productKey;
    public String deviceKey;
    public String type;
    public String kv;
    public long msgId;
    public long cacheTime;
    public boolean isCache;
    public boolean isCover;
}
