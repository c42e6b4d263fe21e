/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadIvory, and create returns a new instance on each call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerIvory implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerIvory create() {
    return new ClusterCommandHandlerIvory();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadIvory(cluster, arg, commandArgumentMap);
  }
}
