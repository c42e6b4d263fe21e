// Stand-in for the CHIP (Matter) controller library, which no registry serves: the clusters read from one endpoint.
package chip.devicecontroller.model;

import java.util.Map;

public final class EndpointState {
  private final Map<Long, ClusterState> clusters;

  public EndpointState(Map<Long, ClusterState> clusters) {
    this.clusters = clusters;
  }

  public Map<Long, ClusterState> getClusterStates() {
    return clusters;
  }

  public ClusterState getClusterState(long clusterId) {
    return clusters.get(clusterId);
  }

  @Override
  public String toString() {
    return clusters.toString();
  }
}
