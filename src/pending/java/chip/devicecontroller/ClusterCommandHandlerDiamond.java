/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadDiamond, and create returns a new instance on each
 * call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerDiamond implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerDiamond create() {
    return new ClusterCommandHandlerDiamond();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadDiamond(cluster, arg, commandArgumentMap);
  }
}
