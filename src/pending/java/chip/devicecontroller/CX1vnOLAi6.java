/*
 * A stateless ClusterCommandFunction that sends each invokeCommand call to
 * ClusterReadMapping.obdAOo0MNq, and jQHDAdZvTR builds a new instance.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class CX1vnOLAi6 implements InteractionInfo.ClusterCommandFunction {
  public static CX1vnOLAi6 jQHDAdZvTR() {
    return new CX1vnOLAi6();
  }

  @Override
  public final void invokeCommand(
      ChipClusters.BaseChipCluster clusterObj,
      Object callbackObj,
      Map<String, Object> commandArguments) {
    // No checks happen here, so null arguments reach obdAOo0MNq as given.
    ClusterReadMapping.obdAOo0MNq(clusterObj, callbackObj, commandArguments);
  }
}
