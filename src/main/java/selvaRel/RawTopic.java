/*
 * Holds the raw topic segment and a nested uplink sub-segment.
 */
package selvaRel;

public class RawTopic {
    public static String raw = "RAW";

    public static class UplinkTopic {
        public static String uplink = "UPLINK";
    }
}
