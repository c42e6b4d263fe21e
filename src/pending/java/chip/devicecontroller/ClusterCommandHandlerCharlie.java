/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadCharlie, and create returns a new instance on each
 * call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerCharlie implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerCharlie create() {
    return new ClusterCommandHandlerCharlie();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadCharlie(cluster, arg, commandArgumentMap);
  }
}
