/*
 * Local alias for the JNI connected-device callback interface; it adds no methods.
 */
package device.control;

import chip.devicecontroller.GetConnectedDeviceCallbackJni;

public interface ConnectedDeviceCallback extends GetConnectedDeviceCallbackJni.GetConnectedDeviceCallback {}
