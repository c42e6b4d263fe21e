/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadWhiskey, and create returns a new instance on each
 * call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerWhiskey implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerWhiskey create() {
    return new ClusterCommandHandlerWhiskey();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadWhiskey(cluster, arg, commandArgumentMap);
  }
}
