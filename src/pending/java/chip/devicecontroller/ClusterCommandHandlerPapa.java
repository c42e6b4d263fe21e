/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadPapa, and create returns a new instance on each call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerPapa implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerPapa create() {
    return new ClusterCommandHandlerPapa();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadPapa(cluster, arg, commandArgumentMap);
  }
}
