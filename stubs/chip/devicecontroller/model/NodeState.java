// Stand-in for the CHIP (Matter) controller library, which no registry serves: the attributes read from one node.
package chip.devicecontroller.model;

import java.util.Map;

public final class NodeState {
  private final Map<Integer, EndpointState> endpoints;

  public NodeState(Map<Integer, EndpointState> endpoints) {
    this.endpoints = endpoints;
  }

  public Map<Integer, EndpointState> getEndpointStates() {
    return endpoints;
  }

  public EndpointState getEndpointState(int endpointId) {
    return endpoints.get(endpointId);
  }

  @Override
  public String toString() {
    return endpoints.toString();
  }
}
