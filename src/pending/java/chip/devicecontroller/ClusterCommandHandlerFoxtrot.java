/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadFoxtrot, and create returns a new instance on each
 * call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerFoxtrot implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerFoxtrot create() {
    return new ClusterCommandHandlerFoxtrot();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadFoxtrot(cluster, arg, commandArgumentMap);
  }
}
