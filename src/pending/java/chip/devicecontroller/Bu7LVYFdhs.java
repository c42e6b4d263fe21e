/*
 * A stateless ClusterCommandFunction that sends each invokeCommand call to
 * ClusterReadMapping.cBkwLL8KNE, and jQHDAdZvTR builds a new instance.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class Bu7LVYFdhs implements InteractionInfo.ClusterCommandFunction {
  public static Bu7LVYFdhs jQHDAdZvTR() {
    return new Bu7LVYFdhs();
  }

  @Override
  public final void invokeCommand(
      ChipClusters.BaseChipCluster clusterObj,
      Object callbackObj,
      Map<String, Object> commandArguments) {
    // No checks happen here, so null arguments reach cBkwLL8KNE as given.
    ClusterReadMapping.cBkwLL8KNE(clusterObj, callbackObj, commandArguments);
  }
}
