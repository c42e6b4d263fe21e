package com.galrenex.app.blesdk.ble;

/**
 * A device found by a scan: name, MAC and the manufacturer or service data it advertised.
 */
public class ScanDevice {
    private final String name;
    private final String mac;
    private byte[] customData;

    public ScanDevice(String name, String mac) {
        this(name, mac, new byte[0]);
    }

    public ScanDevice(String name, String mac, byte[] customData) {
        this.name = name;
        this.mac = mac;
        this.customData = customData;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public byte[] getCustomData() {
        return customData;
    }

    public void setCustomData(byte[] customData) {
        this.customData = customData;
    }
}
