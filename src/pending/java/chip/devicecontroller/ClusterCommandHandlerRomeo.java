/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadRomeo, and create returns a new instance on each call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerRomeo implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerRomeo create() {
    return new ClusterCommandHandlerRomeo();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadRomeo(cluster, arg, commandArgumentMap);
  }
}
