/*
 * Implements the WebSocket service by delegating to the WsManager singleton. Connecting,
 * disconnecting and subscriptions pass straight through. The open check compares WsManager's
 * status with CONNECT_SUCCESS, while the login check reads a boolean saved in
 * DeviceModulePreferences. Each write method builds a WRITE-ATTR WriteCmd holding a one-element
 * attribute list serialized to JSON. It then wraps the command in a SendCmd with cmd "send",
 * serializes that envelope again and hands the text to WsManager.sendMessage.
 */
package com.galrenex.app.device.deviceservice;

import com.google.gson.Gson;
import com.galrenex.app.device.constant.DeviceConstant;
import com.galrenex.app.device.utils.DeviceModulePreferences;
import com.galrenex.app.device.websocket.SendCmd;
import com.galrenex.app.device.websocket.WsManager;
import com.galrenex.app.device.websocket.WsStatus;
import com.galrenex.app.device.websocket.cmd.KValue;
import com.galrenex.app.device.websocket.cmd.WriteCmd;

import java.util.ArrayList;
import java.util.List;

public class IWebSocketServiceImpl implements IWebSocketService{


    @Override
    public void login() {
        WsManager.getInstance().init();
        WsManager.getInstance().setNeedable(true);
    }

    @Override
    public void disconnect() {
        // Reverse order of login: the needable flag goes false before disconnect is called,
        // whereas login sets it true only after init.
        WsManager.getInstance().setNeedable(false);
        WsManager.getInstance().disconnect();
    }

    @Override
    public void subscribeDevice(String deviceKey,String productKey) {
        WsManager.getInstance().subscribeDevice(deviceKey,productKey);
    }

    @Override
    public void unsubscribeDevice(String deviceKey,String productKey) {
        WsManager.getInstance().unsubscribeDevice(deviceKey,productKey);
    }

    @Override
    public boolean isWebSocketOpenCallback() {
        boolean bool = false;
        if(WsManager.getInstance().getStatus() == WsStatus.CONNECT_SUCCESS){
            bool = true;
        }
        return bool;
    }

    @Override
    public boolean isWebSocketLoginCallback() {

        // Falls back to false when no login flag has been saved. The value comes from storage, not
        // from the live socket, so it can differ from isWebSocketOpenCallback.
        return DeviceModulePreferences.getInstance().get(DeviceConstant.WEBSOCKET_LOGIN, false);
    }

    @Override
    public void writeWebSocketBaseData(KValue kValue, String deviceKey, String productKey) {
        WriteCmd writeCmd = new WriteCmd();
        writeCmd.setType("WRITE-ATTR");
        writeCmd.setDeviceKey(deviceKey);
        writeCmd.setProductKey(productKey);

        // The parameter is already this KValue class, per the import. Its id, name, type and value
        // are copied into a fresh instance, so the caller's object is not the one serialized.
        com.galrenex.app.device.websocket.cmd.KValue value = new com.galrenex.app.device.websocket.cmd.KValue();
        value.setId(kValue.getId());
        value.setName(kValue.getName());
        value.setType(kValue.getType());
        value.setValue(kValue.getValue());
        List<com.galrenex.app.device.websocket.cmd.KValue> list = new ArrayList<>();
        list.add(value);
        // kv receives JSON text, and the SendCmd below is serialized again. In the sent message
        // this list therefore appears as an escaped string inside the outer JSON, not as a nested
        // array.
        writeCmd.setKv(new Gson().toJson(list));

        SendCmd sendCmd = new SendCmd();
        sendCmd.setCmd("send");
        sendCmd.setData(writeCmd);
        String json = new Gson().toJson(sendCmd);
        WsManager.getInstance().sendMessage(json);
    }

    @Override
    public void writeWebSocketArrayOrStructBaseData(int id, String name, List<KValue> list, String type, String deviceKey, String productKey) {
        WriteCmd writeCmd = new WriteCmd();
        writeCmd.setType("WRITE-ATTR");
        writeCmd.setDeviceKey(deviceKey);
        writeCmd.setProductKey(productKey);

        com.galrenex.app.device.websocket.cmd.KValue value = new com.galrenex.app.device.websocket.cmd.KValue();
        value.setId(id);
        value.setName(name);
        value.setType(type);
        // The value is the caller's KValue list itself, so Gson writes its members as a nested
        // array under this single attribute.
        value.setValue(list);
        List<com.galrenex.app.device.websocket.cmd.KValue> listData = new ArrayList<>();
        listData.add(value);
        writeCmd.setKv(new Gson().toJson(listData));

        SendCmd sendCmd = new SendCmd();
        sendCmd.setCmd("send");
        sendCmd.setData(writeCmd);
        String json = new Gson().toJson(sendCmd);
        WsManager.getInstance().sendMessage(json);
    }

    @Override
    public void writeWebSocketArrayContainStructData(int id, String name, List<KValue> list, String deviceKey, String productKey) {
        WriteCmd writeCmd = new WriteCmd();
        writeCmd.setType("WRITE-ATTR");
        writeCmd.setDeviceKey(deviceKey);
        writeCmd.setProductKey(productKey);

        com.galrenex.app.device.websocket.cmd.KValue value = new com.galrenex.app.device.websocket.cmd.KValue();
        value.setId(id);
        value.setName(name);
        // The type is fixed to ARRAY here, unlike the previous method, where the caller picks it.
        value.setType("ARRAY");
        value.setValue(list);
        List<com.galrenex.app.device.websocket.cmd.KValue> listData = new ArrayList<>();
        listData.add(value);
        writeCmd.setKv(new Gson().toJson(listData));

        SendCmd sendCmd = new SendCmd();
        sendCmd.setCmd("send");
        sendCmd.setData(writeCmd);
        String json = new Gson().toJson(sendCmd);
        WsManager.getInstance().sendMessage(json);
    }


}
