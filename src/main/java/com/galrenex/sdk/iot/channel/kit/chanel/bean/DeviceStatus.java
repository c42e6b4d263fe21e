/*
 * Holds a device status snapshot decoded from a list of TTLV items, with most values kept as
 * strings and two as flags. buildData walks the items once and uses each item's numeric id to pick
 * the field to set. Ids 1 to 7 carry Long payloads that are stored as decimal strings, id 8
 * carries UTF-8 bytes for the SSID, and ids 9 and 10 carry Booleans. Any other id is ignored. A
 * later item with the same id overwrites an earlier one.
 */
package com.galrenex.sdk.iot.channel.kit.chanel.bean;

import logger.Logger2;
import com.galrenex.basic.common.utils.ttlv.model.TTLVData;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class DeviceStatus implements Serializable {
    private String battery;
    private String voltage;
    private String signal_strength;
    private String rsrp;
    private String rsrq;
    private String snr;
    private String memory_free;
    private String ssid;
    private boolean support_online_WiFi_scan;
    private boolean is_switching_WiFi;

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getVoltage() {
        return voltage;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    public String getSignal_strength() {
        return signal_strength;
    }

    public void setSignal_strength(String signal_strength) {
        this.signal_strength = signal_strength;
    }

    public String getRsrp() {
        return rsrp;
    }

    public void setRsrp(String rsrp) {
        this.rsrp = rsrp;
    }

    public String getRsrq() {
        return rsrq;
    }

    public void setRsrq(String rsrq) {
        this.rsrq = rsrq;
    }

    public String getSnr() {
        return snr;
    }

    public void setSnr(String snr) {
        this.snr = snr;
    }

    public String getMemory_free() {
        return memory_free;
    }

    public void setMemory_free(String memory_free) {
        this.memory_free = memory_free;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public boolean isSupport_online_WiFi_scan() {
        return support_online_WiFi_scan;
    }

    public void setSupport_online_WiFi_scan(boolean support_online_WiFi_scan) {
        this.support_online_WiFi_scan = support_online_WiFi_scan;
    }

    public boolean isIs_switching_WiFi() {
        return is_switching_WiFi;
    }

    public void setIs_switching_WiFi(boolean is_switching_WiFi) {
        this.is_switching_WiFi = is_switching_WiFi;
    }

    /**
     * Returns null for a null or empty list, not an empty object. Otherwise only fields whose id
     * appeared are set, and the rest stay null or false. Example: items (1, 87L) and (8, bytes of
     * "Home  ") give battery "87" and ssid "Home", with voltage left null.
     */
    public static DeviceStatus buildData(List<TTLVData> dataModels) {
        if (dataModels == null || dataModels.isEmpty()) {
            return null;
        }
        DeviceStatus status = new DeviceStatus();

        for (TTLVData dataModel : dataModels) {
            switch (dataModel.getId()) {
                case 1:
                    // The cast needs a Long payload, and any other type throws ClassCastException.
                    // Adding "" gives the decimal text, so 87L becomes "87" and -95L becomes
                    // "-95".
                    status.setBattery(((Long) dataModel.getData()).longValue() + "");
                    break;
                case 2:
                    status.setVoltage(((Long) dataModel.getData()).longValue() + "");
                    break;
                case 3:
                    status.setSignal_strength(((Long) dataModel.getData()).longValue() + "");
                    break;
                case 4:
                    status.setMemory_free(((Long) dataModel.getData()).longValue() + "");
                    break;
                case 5:
                    status.setRsrp(((Long) dataModel.getData()).longValue() + "");
                    break;
                case 6:
                    status.setRsrq(((Long) dataModel.getData()).longValue() + "");
                    break;
                case 7:
                    status.setSnr(((Long) dataModel.getData()).longValue() + "");
                    break;
                case 8:
                    byte[] ssidBytes = (byte[]) dataModel.getData();
                    try {
                        // trim removes leading and trailing characters up to U+0020, which
                        // includes NUL padding as well as spaces.
                        status.setSsid(new String(ssidBytes, "utf-8").trim());
                    } catch (UnsupportedEncodingException e) {
                        // Every Java platform must support this charset, so this branch is not
                        // expected to run. If it did, ssid would stay null and the loop would go
                        // on with the next item.
                        Logger2.logError("DeviceStatusBean", e);
                    }
                    break;
                case 9:
                    // This unboxes the payload, so a null Boolean payload throws
                    // NullPointerException.
                    status.setSupport_online_WiFi_scan((Boolean) dataModel.getData());
                    break;
                case 10:
                    status.setIs_switching_WiFi((Boolean) dataModel.getData());
                    break;
                // Unknown ids are skipped with no error, and the object built so far is kept.
                default:
                    break;
            }
        }
        return status;
    }
}
