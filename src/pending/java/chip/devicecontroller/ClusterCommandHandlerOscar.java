/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadOscar, and create returns a new instance on each call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerOscar implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerOscar create() {
    return new ClusterCommandHandlerOscar();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadOscar(cluster, arg, commandArgumentMap);
  }
}
