/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadKilo, and create returns a new instance on each call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerKilo implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerKilo create() {
    return new ClusterCommandHandlerKilo();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadKilo(cluster, arg, commandArgumentMap);
  }
}
