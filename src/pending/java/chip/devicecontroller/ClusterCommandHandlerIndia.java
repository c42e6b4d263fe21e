/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadIndia, and create returns a new instance on each call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerIndia implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerIndia create() {
    return new ClusterCommandHandlerIndia();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadIndia(cluster, arg, commandArgumentMap);
  }
}
