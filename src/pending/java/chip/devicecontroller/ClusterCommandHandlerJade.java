/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadJade, and create returns a new instance on each call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerJade implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerJade create() {
    return new ClusterCommandHandlerJade();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadJade(cluster, arg, commandArgumentMap);
  }
}
