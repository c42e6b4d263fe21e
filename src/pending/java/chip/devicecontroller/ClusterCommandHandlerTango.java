/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadTango, and create returns a new instance on each call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerTango implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerTango create() {
    return new ClusterCommandHandlerTango();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadTango(cluster, arg, commandArgumentMap);
  }
}
