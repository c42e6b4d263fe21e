/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadAlpha, and create returns a new instance on each call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerAlpha implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerAlpha create() {
    return new ClusterCommandHandlerAlpha();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadAlpha(cluster, arg, commandArgumentMap);
  }
}
