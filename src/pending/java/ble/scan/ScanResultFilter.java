/*
 * Declares an emptiness check and a match test for scan result entries.
 */
package ble.scan;

public interface ScanResultFilter {

  boolean isEmpty();

  boolean matches(blecore.ScanResultEntry scanResult);

}
