/*
 * Builds slash-separated topic strings of the form q/version/segment/name/kind by plain
 * concatenation, where version is 1 or 2 and kind is sys, bus, inf and similar. The Prefix
 * variants end in an underscore, for example v2DeviceBusPrefixTopic("dev") gives "q/2/d/dev/bus_".
 * The ForIds variants first join a product key and device name through deviceKey and pass that
 * result as the name.
 */
package topics;

import java.util.Date;

public class TopicNames {


    public static String v1DeviceInfPrefixTopic(String deviceName) {
        // This builder puts u, not d, in the third segment: "abc" gives "q/1/u/abc/inf_".
        return "q/1/u/" + deviceName + "/inf_";
    }


    public static String v2DeviceInfPrefixTopic(String deviceName) {
        return "q/2/d/" + deviceName + "/inf_";
    }


    public static String v2DeviceOtaPrefixTopic(String deviceName) {
        return "q/2/d/" + deviceName + "/ota_";
    }

    public static String v1DeviceSysPrefixTopic(String deviceName) {
        return "q/1/d/" + deviceName + "/sys_";
    }

    public static String v1DeviceBusPrefixTopic(String deviceName) {
        return "q/1/d/" + deviceName + "/bus_";
    }

    public static String v2DeviceBusPrefixTopic(String deviceName) {
        return "q/2/d/" + deviceName + "/bus_";
    }

    public static String v2DeviceSysPrefixTopic(String deviceName) {
        return "q/2/d/" + deviceName + "/sys_";
    }

    public static String v2DeviceLocPrefixTopic(String deviceName) {
        return "q/2/d/" + deviceName + "/loc_";
    }

    public static String v1DeviceSysTopic(String deviceName) {
        return "q/1/d/" + deviceName + "/sys";
    }

    public static String v1DeviceSysTopicForIds(String productKey, String deviceName) {
        return v1DeviceSysTopic(deviceKey(productKey, deviceName));
    }

    public static String v1DeviceBusTopic(String deviceName) {
        return "q/1/d/" + deviceName + "/bus";
    }

    public static String v1DeviceBusTopicForIds(String productKey, String deviceName) {
        return v1DeviceBusTopic(deviceKey(productKey, deviceName));
    }

    public static String v2DeviceBusTopic(String deviceName) {
        return "q/2/d/" + deviceName + "/bus";
    }

    public static String v2DeviceInfTopic(String deviceName) {
        return "q/2/d/" + deviceName + "/inf";
    }

    public static String v1DeviceSysPrefixTopicForIds(String productKey, String deviceName) {
        return v1DeviceSysPrefixTopic(deviceKey(productKey, deviceName));
    }

    public static String v1DeviceBusPrefixTopicForIds(String productKey, String deviceName) {
        return v1DeviceBusPrefixTopic(deviceKey(productKey, deviceName));
    }

    public static String v2DeviceBidPrefixTopic(String deviceName) {
        return "q/2/d/" + deviceName + "/bid_";
    }

    public static String v2DeviceAckPrefixTopic(String deviceName) {
        return "q/2/d/" + deviceName + "/ack_";
    }

    public static String v2DeviceOnlPrefixTopic(String deviceName) {
        return "q/2/d/" + deviceName + "/onl_";
    }

    public static String deviceKey(String productKey, String deviceName) {

        // No separator is inserted: productKey "p1" and deviceName "dev" give "qdp1dev", so
        // v1DeviceSysTopicForIds("p1", "dev") is "q/1/d/qdp1dev/sys"; a null argument becomes the
        // text null.
        return "qd" + productKey + deviceName;
    }


    public static String uniqueQueryId(String qid) {

        // Appends the current epoch milliseconds, so qid "42" gives "qu_42_" followed by that
        // number; two calls with the same qid in one millisecond return equal strings.
        return "qu_" + qid + "_" + (new Date()).getTime();
    }


}
