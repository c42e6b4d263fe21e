// Stand-in for the CHIP (Matter) controller library, which no registry serves: holds the callback that gets a connected device's pointer.
package chip.devicecontroller;

public class GetConnectedDeviceCallbackJni {
  public interface GetConnectedDeviceCallback {
    void onDeviceConnected(long devicePointer);

    void onConnectionFailure(long nodeId, Exception error);
  }
}
