/*
 * Read-only shape of a device status reply. The nested Data and Kv classes mirror the JSON levels
 * and have getters only, so values come from parsing alone.
 */
package com.galrenex.sdk.iot.channel.kit.model;

/**
 * A device status reply over the device WebSocket: {"data": {"kv": {battery, ssid, ...}}}.
 */
public class QuecWsDeviceStatusBean {
    /**
     * Null when the reply has no data object, so getData().getKv() needs a null check at each
     * level.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private Kv kv;

        public Kv getKv() {
            return kv;
        }
    }

    public static class Kv {
        private int battery;
        /**
         * The field names spell the JSON keys exactly, and no name mapping is declared. Renaming
         * one would leave it unfilled by a field-name-based parser.
         */
        private boolean is_switching_WiFi;
        private int memory_free;
        /**
         * Primitive fields read 0 or false when their key is absent. ssid reads null.
         */
        private int signal_strength;
        private String ssid;
        private boolean support_online_WiFi_scan;

        public int getBattery() {
            return battery;
        }

        public boolean getIs_switching_WiFi() {
            return is_switching_WiFi;
        }

        public int getMemory_free() {
            return memory_free;
        }

        public int getSignal_strength() {
            return signal_strength;
        }

        public String getSsid() {
            return ssid;
        }

        public boolean getSupport_online_WiFi_scan() {
            return support_online_WiFi_scan;
        }
    }
}
