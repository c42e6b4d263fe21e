/*
 * View contract for a selector that can be shown or hidden, holds an int selected-device number
 * and takes a CancelCallback.
 */
package app.family.callback;

public interface DeviceSelectView {

    void hideSelector();

    void showSelector();

    void setOnSelectedDeviceNumberListener(CancelCallback selectedDeviceNumberListener);

    void setSelectedDeviceNumber(int selectedDeviceNumber);
}
