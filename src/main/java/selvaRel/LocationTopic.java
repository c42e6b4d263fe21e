/*
 * Holds the location topic segment and a nested info key-value sub-segment.
 */
package selvaRel;

public class LocationTopic {

    public static String location = "LOCATION";

    public static class InfoKvTopic {
        public static String infoKv = "INFO-KV";
    }
}
