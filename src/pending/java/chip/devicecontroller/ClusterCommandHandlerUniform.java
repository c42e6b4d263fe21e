/*
 * A stateless command function: invokeCommand hands its cluster, argument and argument map
 * unchanged to ClusterReadMapping.invokeReadUniform, and create returns a new instance on each
 * call.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class ClusterCommandHandlerUniform implements InteractionInfo.ClusterCommandFunction {
  public static ClusterCommandHandlerUniform create() {
    return new ClusterCommandHandlerUniform();
  }

  @Override
  public final void invokeCommand(ChipClusters.BaseChipCluster cluster, Object arg,
      Map commandArgumentMap) {
    ClusterReadMapping.invokeReadUniform(cluster, arg, commandArgumentMap);
  }
}
