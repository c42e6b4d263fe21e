/*
 * Creates a barcode scanner from options. The options must not be null; they are handed to a
 * component obtained from the shared MlKitContext, which returns the scanner.
 */
package vision.barcode;

import androidx.annotation.NonNull;

import com.google.android.gms.common.internal.Preconditions;
import com.google.mlkit.common.sdkinternal.MlKitContext;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.internal.wmlAEmEXnq_2;

public class BarcodeScanning {

    @NonNull
    public static BarcodeScanner getClient(@NonNull BarcodeScannerOptions options) {
        Preconditions.checkNotNull(options, "You must provide a valid BarcodeScannerOptions.");
        // Preconditions above throws on null options before this lookup runs.
        return MlKitContext.getInstance().get(wmlAEmEXnq_2.class).jQHDAdZvTR(options);
    }
}
