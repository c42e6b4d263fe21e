/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadGarnet, and create returns a new instance on each
 * call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerGarnet implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerGarnet create() {
    return new ClusterCommandHandlerGarnet();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadGarnet(cluster, arg, commandArgumentMap);
  }
}
