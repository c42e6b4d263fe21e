/*
 * Describes one resolve request with its name, type, timing values, handle and callback. Equality
 * uses only name and type, so two requests for the same service match regardless of handle,
 * callback, timing or resolved flag.
 */
package app.nsd;

import chip.platform.ChipMdnsCallback;

import java.util.Objects;

public class ServiceKey {
  public String serviceName;
  public String serviceType;
  public long ttlMillis;
  public long contextHandle;
  public long timeoutMillis;
  public int priority = 0;
  public boolean resolved = false;
  public ChipMdnsCallback callback;

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    ServiceKey that = (ServiceKey) o;
    return serviceName.equals(that.serviceName) &&
        serviceType.equals(that.serviceType);
  }

  public ServiceKey(String name, String type, long ttl, long contextHandle,
             ChipMdnsCallback callback, long timeout) {
    serviceName = name;
    serviceType = type;
    this.ttlMillis = ttl;
    this.contextHandle = contextHandle;
    this.callback = callback;
    this.timeoutMillis = timeout;
  }

  @Override
  public int hashCode() {
    // Hashes the same two fields equals compares, keeping hash-based collections consistent.
    return Objects.hash(serviceName, serviceType);
  }
}
