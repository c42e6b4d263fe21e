/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadZulu, and create returns a new instance on each call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerZulu implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerZulu create() {
    return new ClusterCommandHandlerZulu();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadZulu(cluster, arg, commandArgumentMap);
  }
}
