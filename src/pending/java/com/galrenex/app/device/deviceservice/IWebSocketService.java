/*
 * Operations on the device WebSocket channel: connecting and disconnecting, per-device
 * subscriptions keyed by device and product key, two status queries, and three ways to write an
 * attribute value to a device.
 */
package com.galrenex.app.device.deviceservice;

import com.galrenex.app.device.websocket.cmd.KValue;

import java.util.List;

public interface IWebSocketService {

    void login();

    void disconnect();

    void subscribeDevice(String deviceKey,String productKey);

    void unsubscribeDevice(String deviceKey,String productKey);

    boolean isWebSocketOpenCallback();

    boolean isWebSocketLoginCallback();


    /**
     * 修改属性数据
     * @param kValue 即 KValue
     */
    void writeWebSocketBaseData(KValue kValue, String deviceKey, String productKey);
    /**
     * The type argument is sent as the attribute's type.
     */
    void writeWebSocketArrayOrStructBaseData(int id, String name, List<KValue> list, String type, String deviceKey, String productKey);

    /**
     * 数组包含结构体类型的数据
     */
    void writeWebSocketArrayContainStructData(int id, String name, List<KValue> list, String deviceKey, String productKey);
}
