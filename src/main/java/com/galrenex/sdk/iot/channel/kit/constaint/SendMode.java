/*
 * Lists the channels a send can target: automatic, WS, Wi-Fi, BLE or Matter, each with a fixed
 * integer code.
 */
package com.galrenex.sdk.iot.channel.kit.constaint;

public enum SendMode {

    //发送模式，可选自动、ws、wifi、ble、matter通道指定
    QuecIotDataSendModeAuto(0),
    QuecIotDataSendModeWS(1),
    QuecIotDataSendModeWifi(2),
    QuecIotDataSendModeBLE(3),
    QuecIotDataSendModeMatter(4);

    int val = 0;

    SendMode(int val) {
        this.val = val;
    }
}
