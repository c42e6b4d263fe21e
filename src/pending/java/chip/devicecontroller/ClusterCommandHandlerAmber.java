/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadAmber, and create returns a new instance on each call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerAmber implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerAmber create() {
    return new ClusterCommandHandlerAmber();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadAmber(cluster, arg, commandArgumentMap);
  }
}
