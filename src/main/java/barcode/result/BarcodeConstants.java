/*
 * Declares an empty final class with no fields or methods.
 */
package barcode.result;

public final class BarcodeConstants {
}
