/*
 * A stateless ClusterCommandFunction that sends each invokeCommand call to
 * ClusterReadMapping.VyiTa5r58j, and jQHDAdZvTR builds a new instance.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class BJC3HjSmJ1 implements InteractionInfo.ClusterCommandFunction {
  public static BJC3HjSmJ1 jQHDAdZvTR() {
    return new BJC3HjSmJ1();
  }

  @Override
  public final void invokeCommand(
      ChipClusters.BaseChipCluster clusterObj,
      Object callbackObj,
      Map<String, Object> commandArguments) {
    // No checks happen here, so null arguments reach VyiTa5r58j as given.
    ClusterReadMapping.VyiTa5r58j(clusterObj, callbackObj, commandArguments);
  }
}
