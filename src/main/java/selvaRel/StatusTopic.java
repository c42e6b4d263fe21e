/*
 * Holds the status topic segment plus nested detail segments for module info and device status.
 */
package selvaRel;

public class StatusTopic {
    public static String status = "STATUS";

    public static class StatusDetail {
        public static String moduleInfo = "STATUS-MODULE-INFO";

        public static String device = "STATUS-DEVICE";
    }
}
