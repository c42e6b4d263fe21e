/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadEcho, and create returns a new instance on each call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerEcho implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerEcho create() {
    return new ClusterCommandHandlerEcho();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadEcho(cluster, arg, commandArgumentMap);
  }
}
