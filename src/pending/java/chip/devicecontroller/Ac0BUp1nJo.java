/*
 * A stateless ClusterCommandFunction that sends each invokeCommand call to
 * ClusterReadMapping.FyYjhUkFmn, and jQHDAdZvTR builds a new instance.
 */
package chip.devicecontroller;

import chip.clusterinfo.InteractionInfo;

import java.util.Map;

public final class Ac0BUp1nJo implements InteractionInfo.ClusterCommandFunction {
  public static Ac0BUp1nJo jQHDAdZvTR() {
    return new Ac0BUp1nJo();
  }

  @Override
  public final void invokeCommand(
      ChipClusters.BaseChipCluster clusterObj,
      Object callbackObj,
      Map<String, Object> commandArguments) {
    // No checks happen here, so null arguments reach FyYjhUkFmn as given.
    ClusterReadMapping.FyYjhUkFmn(clusterObj, callbackObj, commandArguments);
  }
}
