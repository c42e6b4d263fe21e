/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadXray, and create returns a new instance on each call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerXray implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerXray create() {
    return new ClusterCommandHandlerXray();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadXray(cluster, arg, commandArgumentMap);
  }
}
