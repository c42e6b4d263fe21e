/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadKyanite, and create returns a new instance on each
 * call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerKyanite implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerKyanite create() {
    return new ClusterCommandHandlerKyanite();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadKyanite(cluster, arg, commandArgumentMap);
  }
}
