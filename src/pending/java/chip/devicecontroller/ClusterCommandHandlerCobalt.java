/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadCobalt, and create returns a new instance on each
 * call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerCobalt implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerCobalt create() {
    return new ClusterCommandHandlerCobalt();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadCobalt(cluster, arg, commandArgumentMap);
  }
}
