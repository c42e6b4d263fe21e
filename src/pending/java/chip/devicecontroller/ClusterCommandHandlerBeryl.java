/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadBeryl, and create returns a new instance on each call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerBeryl implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerBeryl create() {
    return new ClusterCommandHandlerBeryl();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadBeryl(cluster, arg, commandArgumentMap);
  }
}
