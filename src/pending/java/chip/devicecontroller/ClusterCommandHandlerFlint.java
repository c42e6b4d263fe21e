/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadFlint, and create returns a new instance on each call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerFlint implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerFlint create() {
    return new ClusterCommandHandlerFlint();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadFlint(cluster, arg, commandArgumentMap);
  }
}
