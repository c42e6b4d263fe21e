/*
 * Runs the Bluetooth steps of commissioning in two calls: connect scans for an advertisement on
 * the Matter service whose discriminator matches, and connectDevice opens GATT to the device it
 * reports. The scan callback is shared state: whichever of a match, a scan failure or the timeout
 * first clears it through stopScan is the only one that reports, so each scan ends in exactly one
 * callback. Callbacks of the GATT link are posted to the main looper, and release stops any scan
 * and closes the link.
 */
package ble;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import java.util.Collections;

import logger.Logger2;

/**
 * The BLE side of Matter commissioning: finds the device advertising the setup code's
 * discriminator (Matter BLE service 0xFFF6) and opens the GATT connection the controller pairs over.
 */
@SuppressLint("MissingPermission")
public class MatterSdkClient {
    private static final String TAG = "MatterSdkClient";
    public static final ParcelUuid MATTER_SERVICE = ParcelUuid.fromString("0000FFF6-0000-1000-8000-00805F9B34FB");

    /**
     * Bound to the main looper; it runs the scan timeout and delivers the GATT results to the
     * listener.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-null only while a scan is running; it doubles as the token that decides which outcome of
     * a scan gets reported.
     */
    private ScanCallback scanCallback;
    private BluetoothGatt gatt;
    /**
     * Counts successful GATT connections for the life of this object; it is never reset.
     */
    private int connectionId;

    /** Scans up to timeMillis for the device whose advertisement carries this discriminator (12 bits). */
    public void connect(Context context, int discriminator, int timeMillis, MatterResultCallback callback) {
        // Stops any earlier scan first, so that scan reports nothing and its pending timeout no
        // longer matches the new callback.
        stopScan();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothLeScanner scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            callback.onError(new IllegalStateException("Bluetooth is off"));
            return;
        }
        ScanCallback current = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                byte[] data = result.getScanRecord() == null ? null : result.getScanRecord().getServiceData(MATTER_SERVICE);
                // service data: opcode, then discriminator (12 bits) and advertisement version, little endian
                if (data == null || data.length < 3) return;
                // For example, service data 00 34 1F gives 0x34 | 0x1F00 = 0x1F34, and masking to
                // 12 bits leaves 0xF34 = 3892. The top four bits of the third byte are not part of
                // the discriminator.
                int found = ((data[1] & 0xFF) | ((data[2] & 0xFF) << 8)) & 0xFFF;
                // The requested value is masked the same way, so bits above the low 12 are
                // ignored.
                if (found != (discriminator & 0xFFF)) return;
                Logger2.info(TAG, "found " + result.getDevice().getAddress() + " discriminator " + found);
                // A match after the scan has already ended, whether by timeout or by an earlier
                // match, is dropped because stopScan then returns false.
                if (stopScan()) {
                    callback.onSuccess(new BleScanResult(result.getDevice(), found));
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                if (stopScan()) {
                    callback.onError(new IllegalStateException("scan failed " + errorCode));
                }
            }
        };
        scanCallback = current;
        ScanFilter filter = new ScanFilter.Builder().setServiceUuid(MATTER_SERVICE).build();
        scanner.startScan(Collections.singletonList(filter), new ScanSettings.Builder().build(), current);
        handler.postDelayed(() -> {
            // The identity check stops a timeout from an earlier connect call from cancelling or
            // failing a newer scan.
            if (scanCallback == current && stopScan()) {
                callback.onError(new IllegalStateException("no device with discriminator " + discriminator));
            }
        }, timeMillis);
    }

    /** Opens the GATT connection to the found device. */
    public void connectDevice(Context context, BleScanResult scanResult, ConnectionListener listener) {
        // Drops any previous link before opening a new one; autoConnect is false, so a single
        // direct attempt is made.
        disconnect();
        gatt = scanResult.device.connectGatt(context, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                    // The counter moves only on a successful connect, before the listener is told.
                    connectionId++;
                    handler.post(listener::onSuccess);
                } else {
                    // On any other status or state the underlying connection is closed, and the
                    // listener gets the status code.
                    g.close();
                    handler.post(() -> listener.onError(new IllegalStateException("gatt status " + status)));
                }
            }
        });
    }

    /** The GATT connection the controller commissions over. */
    public BluetoothGatt getFabricId() {
        return gatt;
    }

    /** The number of the current connection. */
    public int getAdminVendorId() {
        return connectionId;
    }

    /**
     * Safe to call repeatedly; it acts only when a link is held and clears the field afterwards.
     */
    public void disconnect() {
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
            gatt = null;
        }
    }

    public void release() {
        stopScan();
        disconnect();
    }

    /**
     * Returns true only for the caller that cleared an active scan, and false when no scan was
     * running. The field is cleared before the scanner is stopped, and a scanner that is gone, for
     * example with Bluetooth off, is skipped.
     */
    private boolean stopScan() {
        ScanCallback current = scanCallback;
        if (current == null) return false;
        scanCallback = null;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.getBluetoothLeScanner() != null) {
            adapter.getBluetoothLeScanner().stopScan(current);
        }
        return true;
    }
}
