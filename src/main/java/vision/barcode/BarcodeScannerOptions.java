/*
 * Holds immutable barcode scanning settings: a bit mask of formats, an auto-zoom flag and an
 * optional executor, built through the nested Builder. Equality and hashing use only these three
 * values.
 */
package vision.barcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.internal.Objects;

import java.util.concurrent.Executor;

public class BarcodeScannerOptions {

    private final int format;

    private final boolean autoZoom;

    @Nullable
    private final Executor executor;

    /**
     * The detector and scan config arguments are accepted but not stored.
     */
    BarcodeScannerOptions(int barcodeFormat, boolean
            autoZoomEnabled, Executor executor, DetectorConfig analyzerConfig, ScanConfig scanConfig) {
        this.format = barcodeFormat;
        this.autoZoom = autoZoomEnabled;
        this.executor = executor;
    }

    @Nullable
    public final Executor getExecutor() {
        return this.executor;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof BarcodeScannerOptions)) {
            return false;
        } else {
            BarcodeScannerOptions otherOptions =
                    (BarcodeScannerOptions) other;
            // The final term compares null with null and is always true, so equality depends only
            // on format, auto-zoom and executor.
            return this.format == otherOptions.format &&
                    this.autoZoom == otherOptions.autoZoom &&
                    Objects.equal(this.executor, otherOptions.executor) &&
                    Objects.equal(null, null);
        }
    }

    @Override
    public int hashCode() {
        Integer boxedFormat = this.format;
        Boolean boxedAutoZoom = this.autoZoom;
        Executor currentExecutor = this.executor;
        // Hashes the same three values as equals, plus a constant null, so equal options give
        // equal hashes.
        return Objects.hashCode(boxedFormat, boxedAutoZoom, currentExecutor, null);
    }

    public final int getFormat() {
        return this.format;
    }

    public final boolean isAutoZoom() {
        return this.autoZoom;
    }

    /**
     * Always returns null, whatever config was passed to the constructor.
     */
    @Nullable
    public final DetectorConfig getAnalyzerConfig() {
        return null;
    }

    public static class Builder {

        @Nullable
        private Executor executor;
        private boolean autoZoom;
        /**
         * Zero until setBarcodeFormats is called.
         */
        private int format = 0;

        /**
         * ORs the first format with every extra one; for example 1, 2 and 4 give 7. Each call
         * replaces the earlier mask instead of adding to it, and a null array keeps just the first
         * format.
         */
        @NonNull
        public Builder setBarcodeFormats(
                int barcodeFormat,
                @NonNull int... barcodeFormats
        ) {
            format = barcodeFormat;
            if (barcodeFormats != null) {
                for (int barcodeFormat1 : barcodeFormats) {
                    format |= barcodeFormat1;
                }
            }
            return this;
        }

        @NonNull
        public BarcodeScannerOptions build() {
            // Copies the builder's current format, auto-zoom and executor into a new options
            // object, passing null for both configs.
            return new BarcodeScannerOptions(format, autoZoom, executor, null,
                    null);
        }
    }
}
