/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadLima, and create returns a new instance on each call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerLima implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerLima create() {
    return new ClusterCommandHandlerLima();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadLima(cluster, arg, commandArgumentMap);
  }
}
