/*
 * Builds a ScanObservable for a BLE scan request and decides whether the requested callback type
 * is applied natively or emulated. When the settings ask for a callback type other than 1 and the
 * filters give nothing to match on, the callback type is produced by callbackEmulator and the
 * settings are rewritten to type 1. Otherwise the default callback type from BleDefaults is used
 * and the settings pass through unchanged.
 */
package ble.scan;

import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.annotation.RestrictTo;

import com.polidea.rxandroidble2.scan.ScanFilter;
import com.polidea.rxandroidble2.scan.ScanSettings;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class BleScanner implements ScanStarter {

  private final bleutil.BleAdapter bleAdapter;
  private final ChannelHistoryStore resultsFactory;
  private final CallbackEmulator callbackEmulator;
  private final BatchCallback batchCallback;

  BleScanner(bleutil.BleAdapter bleAdapter, ChannelHistoryStore resultsFactory,
      CallbackEmulator callbackEmulator, BatchCallback batchCallback) {
    this.bleAdapter = bleAdapter;
    this.resultsFactory = resultsFactory;
    this.callbackEmulator = callbackEmulator;
    this.batchCallback = batchCallback;
  }

  /**
   * Returns true only when at least one filter's check returns false; for an empty array it
   * returns false.
   */
  private static boolean anyFilterEmpty(ScanFilter[] filters) {
    boolean allEmpty = true;
    for (ScanFilter scanFilter : filters) {
      allEmpty &= scanFilter.sb9LTGzz5l();
    }
    return !allEmpty;
  }

  @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
  @Override
  public ScanObservable startScan(ScanSettings settings, ScanFilter... filters) {

    // True when no filters are passed or every filter's check returns true.
    final boolean noFilterSpecified = !anyFilterEmpty(filters);
    // callback type 1 is CALLBACK_TYPE_ALL_MATCHES
    final boolean requestedCallbackTypeNotSupported =
        settings.sb9LTGzz5l() != 1;
    final boolean emulateScanCallbackType =
        requestedCallbackTypeNotSupported && noFilterSpecified;

    reactive.CallbackType callbackType = bleutil.BleDefaults.getDefaultCallbackType();

    if (emulateScanCallbackType) {
      blecore.BleLogger.warn("ScanSettings.callbackType != CALLBACK_TYPE_ALL_MATCHES but no (or only empty) filters are specified. Falling back to callbackType emulation.");
      callbackType = callbackEmulator.emulate(settings.sb9LTGzz5l());
      // The settings sent to the scan operation are replaced so they carry callback type 1.
      settings = settings.jQHDAdZvTR(1);
    }

    return new ScanObservable(
        new operation.ScanOperationImpl(bleAdapter, resultsFactory, batchCallback, settings, new AutoUiState(), filters),
        callbackType
    );
  }
}
