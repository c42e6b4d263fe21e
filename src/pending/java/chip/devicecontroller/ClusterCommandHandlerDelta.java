/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadDelta, and create returns a new instance on each call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerDelta implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerDelta create() {
    return new ClusterCommandHandlerDelta();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadDelta(cluster, arg, commandArgumentMap);
  }
}
