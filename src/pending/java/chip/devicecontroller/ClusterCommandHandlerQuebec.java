/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadQuebec, and create returns a new instance on each
 * call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerQuebec implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerQuebec create() {
    return new ClusterCommandHandlerQuebec();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadQuebec(cluster, arg, commandArgumentMap);
  }
}
