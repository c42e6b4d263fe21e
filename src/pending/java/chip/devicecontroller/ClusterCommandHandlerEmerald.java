/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadEmerald, and create returns a new instance on each
 * call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerEmerald implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerEmerald create() {
    return new ClusterCommandHandlerEmerald();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadEmerald(cluster, arg, commandArgumentMap);
  }
}
