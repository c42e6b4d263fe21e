/*
 * Holds the online status string constant.
 */
package selvaRel;

public class OnlineStatus {
    public static String online = "ONLINE";
}
