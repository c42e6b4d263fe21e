// Stand-in for the CHIP (Matter) controller library, which no registry serves: told when a lost subscription is tried again.
package chip.devicecontroller;

public interface ResubscriptionAttemptCallback {
  void onResubscriptionAttempt(int terminationCause, int nextResubscribeIntervalMsec);
}
