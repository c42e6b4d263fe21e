/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadMike, and create returns a new instance on each call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerMike implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerMike create() {
    return new ClusterCommandHandlerMike();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadMike(cluster, arg, commandArgumentMap);
  }
}
