/*
 * A stateless ClusterCommandFunction that sends each invokeCommand call to
 * ClusterReadMapping.gaW5K2siX9, and jQHDAdZvTR builds a new instance.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class CXXUEqomRm implements InteractionInfo.ClusterCommandFunction {
  public static CXXUEqomRm jQHDAdZvTR() {
    return new CXXUEqomRm();
  }

  @Override
  public final void invokeCommand(
      ChipClusters.BaseChipCluster clusterObj,
      Object callbackObj,
      Map<String, Object> commandArguments) {
    // No checks happen here, so null arguments reach gaW5K2siX9 as given.
    ClusterReadMapping.gaW5K2siX9(clusterObj, callbackObj, commandArguments);
  }
}
