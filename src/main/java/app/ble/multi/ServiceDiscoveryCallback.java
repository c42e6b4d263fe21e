package app.ble.multi;

import com.galrenex.app.blesdk.ble.FindCharacter;

/**
 * Told each characteristic of a connected device's services.
 */
public interface ServiceDiscoveryCallback {
    void onCharacteristic(String serviceUuid, FindCharacter character);

    void onError(Throwable throwable);
}
