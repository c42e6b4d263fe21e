/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadGolf, and create returns a new instance on each call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerGolf implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerGolf create() {
    return new ClusterCommandHandlerGolf();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadGolf(cluster, arg, commandArgumentMap);
  }
}
