/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadBravo, and create returns a new instance on each call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerBravo implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerBravo create() {
    return new ClusterCommandHandlerBravo();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg, Map commandArgumentMap) {
    ClusterReadMapping.invokeReadBravo(cluster, arg, commandArgumentMap);
  }
}
