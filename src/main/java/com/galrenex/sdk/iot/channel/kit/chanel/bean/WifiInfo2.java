/*
 * Describes one Wi-Fi network reported by a device: SSID, BSSID, signal value, encryption kind,
 * and a password with an input flag. buildData turns data-point models into a list of these. Only
 * entries of type "STRUCT" become networks, and each one is filled from its child items by id.
 * equals and hashCode look at ssid alone. So in a set or as map keys, two networks with the same
 * name but different BSSIDs count as one.
 */
package com.galrenex.sdk.iot.channel.kit.chanel.bean;

import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class WifiInfo2 implements Serializable {
    public static final int PACKET_ID_WIFI_INFO = -100;
    public static final int PACKET_ID_WIFI_LIST = -1000;

    public static final int ENCRYPT_TYPE_OPEN = 0;
    public static final int ENCRYPT_TYPE_CLOSE = 1;
    public static final int ENCRYPT_TYPE_UNKNOWN = -1;

    private String ssid;
    private String bssid;
    private long rssi;
    /**
     * Stays unknown (-1) unless a child item with id 8 sets it.
     */
    private int encryptType = ENCRYPT_TYPE_UNKNOWN;
    private boolean isInput;
    private String pwd;

    public String getBssid() {
        return bssid;
    }

    public int getEncryptType() {
        return encryptType;
    }

    public String getPwd() {
        return pwd;
    }

    public long getRssi() {
        return rssi;
    }

    public String getSsid() {
        return ssid;
    }

    public boolean isInput() {
        return isInput;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    public void setInput(boolean input) {
        isInput = input;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setRssi(long rssi) {
        this.rssi = rssi;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    /**
     * Each "STRUCT" entry with a non-empty child list gives one object, kept in input order. Other
     * types and empty structs are skipped, and duplicates are not removed. Child ids: 1 is SSID
     * bytes, 2 is BSSID bytes, 3 is a Long rssi, 8 is a Long encryption kind, and any other id is
     * ignored. Example: children (1, "Lab"), (3, -52L) give ssid "Lab", rssi -52, bssid null and
     * encryptType -1.
     */
    public static List<WifiInfo2> buildData(List<QuecIotDataPointsModel.DataModel> dataModels) {
        List<WifiInfo2> wifiInfoList = new ArrayList<>();

        for (QuecIotDataPointsModel.DataModel dataModel : dataModels) {
            if (dataModel.getDataType().equals("STRUCT")) {
                List<QuecIotDataPointsModel.DataModel> valueArray = (List<QuecIotDataPointsModel.DataModel>) dataModel.getValue();
                WifiInfo2 wifiInfo = new WifiInfo2();
                if (valueArray == null || valueArray.isEmpty()) {
                    continue;
                }
                for (QuecIotDataPointsModel.DataModel value : valueArray) {
                    if (value.getId() == 1) {
                        byte[] bytess = (byte[]) value.getValue();
                        // The bytes are decoded with the platform default charset and not trimmed,
                        // unlike the UTF-8 trim in DeviceStatus.
                        wifiInfo.setSsid(new String(bytess));
                    } else if (value.getId() == 2) {
                        byte[] bytess = (byte[]) value.getValue();
                        wifiInfo.setBssid(new String(bytess));
                    } else if (value.getId() == 3) {
                        wifiInfo.setRssi((Long) value.getValue());
                    } else if (value.getId() == 8) {
                        // intValue keeps only the low 32 bits of the Long.
                        wifiInfo.setEncryptType(((Long) value.getValue()).intValue());
                    }
                }
                wifiInfoList.add(wifiInfo);
            }
        }

        return wifiInfoList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WifiInfo2 wifiInfo = (WifiInfo2) o;
        return Objects.equals(ssid, wifiInfo.ssid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ssid);
    }
}
