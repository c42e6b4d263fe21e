/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadVictor, and create returns a new instance on each
 * call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerVictor implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerVictor create() {
    return new ClusterCommandHandlerVictor();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadVictor(cluster, arg, commandArgumentMap);
  }
}
