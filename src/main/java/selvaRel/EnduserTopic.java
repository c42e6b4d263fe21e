/*
 * Holds the end-user topic segment and a nested user-bind sub-segment.
 */
package selvaRel;

public class EnduserTopic {
  public static String enduser = "ENDUSER";

  public static class BindTopic {
    public static String userBind = "USER-BIND";
  }
}
