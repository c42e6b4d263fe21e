// Stand-in for the CHIP (Matter) controller library, which no registry serves: told when a subscription is set up.
package chip.devicecontroller;

public interface SubscriptionEstablishedCallback {
  void onSubscriptionEstablished(long subscriptionId);
}
