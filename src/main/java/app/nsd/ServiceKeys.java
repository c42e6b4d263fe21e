/*
 * Holds a shared string key for a service info entry.
 */
package app.nsd;

public class ServiceKeys {
  public static String serviceInfoKey = "serviceInfo";
}
