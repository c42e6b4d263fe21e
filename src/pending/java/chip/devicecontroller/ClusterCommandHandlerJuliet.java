/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadJuliet, and create returns a new instance on each
 * call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerJuliet implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerJuliet create() {
    return new ClusterCommandHandlerJuliet();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadJuliet(cluster, arg, commandArgumentMap);
  }
}
