/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadYankee, and create returns a new instance on each
 * call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerYankee implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerYankee create() {
    return new ClusterCommandHandlerYankee();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadYankee(cluster, arg, commandArgumentMap);
  }
}
