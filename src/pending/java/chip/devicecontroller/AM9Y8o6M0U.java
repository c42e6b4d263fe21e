/*
 * A stateless ClusterCommandFunction whose invokeCommand hands the cluster, callback and argument
 * map to ClusterReadMapping.MiriRen, and whose jQHDAdZvTR returns a new instance on each call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class AM9Y8o6M0U implements InteractionInfo.ClusterCommandFunction {
  public static AM9Y8o6M0U jQHDAdZvTR() {
    return new AM9Y8o6M0U();
  }

  @Override
  public final void invokeCommand(
      ChipClusters.BaseChipCluster clusterObj,
      Object callbackObj,
      Map<String, Object> commandArguments) {
    // Passes all three arguments unchanged to ClusterReadMapping.MiriRen.
    ClusterReadMapping.MiriRen(clusterObj, callbackObj, commandArguments);
  }
}
