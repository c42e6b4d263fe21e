/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadHematite, and create returns a new instance on each
 * call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerHematite implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerHematite create() {
    return new ClusterCommandHandlerHematite();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadHematite(cluster, arg, commandArgumentMap);
  }
}
