/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadNovember, and create returns a new instance on each
 * call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerNovember implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerNovember create() {
    return new ClusterCommandHandlerNovember();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadNovember(cluster, arg, commandArgumentMap);
  }
}
