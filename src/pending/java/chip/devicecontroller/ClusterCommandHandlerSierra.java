/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadSierra, and create returns a new instance on each
 * call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerSierra implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerSierra create() {
    return new ClusterCommandHandlerSierra();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadSierra(cluster, arg, commandArgumentMap);
  }
}
