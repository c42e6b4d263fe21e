// Stand-in for the CHIP (Matter) controller library, which no registry serves: the attributes read from one cluster.
package chip.devicecontroller.model;

import java.util.Map;

public final class ClusterState {
  private final Map<Long, AttributeState> attributes;

  public ClusterState(Map<Long, AttributeState> attributes) {
    this.attributes = attributes;
  }

  public Map<Long, AttributeState> getAttributeStates() {
    return attributes;
  }

  public AttributeState getAttributeState(long attributeId) {
    return attributes.get(attributeId);
  }

  @Override
  public String toString() {
    return attributes.toString();
  }
}
