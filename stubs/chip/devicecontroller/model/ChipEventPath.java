// Stand-in for the CHIP (Matter) controller library, which no registry serves: an event path.
package chip.devicecontroller.model;

public final class ChipEventPath {
  private final long endpointId;
  private final long clusterId;
  private final long eventId;

  private ChipEventPath(long endpointId, long clusterId, long eventId) {
    this.endpointId = endpointId;
    this.clusterId = clusterId;
    this.eventId = eventId;
  }

  public static ChipEventPath newInstance(long endpointId, long clusterId, long eventId) {
    return new ChipEventPath(endpointId, clusterId, eventId);
  }

  @Override
  public String toString() {
    return "Endpoint " + endpointId + ", cluster 0x" + Long.toHexString(clusterId) + ", event 0x" + Long.toHexString(eventId);
  }
}
