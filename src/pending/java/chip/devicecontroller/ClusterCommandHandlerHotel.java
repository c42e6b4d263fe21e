/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadHotel, and create returns a new instance on each call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerHotel implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerHotel create() {
    return new ClusterCommandHandlerHotel();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadHotel(cluster, arg, commandArgumentMap);
  }
}
