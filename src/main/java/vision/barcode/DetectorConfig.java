/*
 * Empty detector configuration type; BarcodeScannerOptions takes one but keeps no reference to it.
 */
package vision.barcode;

public class DetectorConfig {
}
