package scancallback;

/**
 * Hands the listener of the screen that opened the scanner to the scan screen.
 */
public class ScanCallbackHub {

    private static final ScanCallbackHub INSTANCE = new ScanCallbackHub();

    private ScanResultListener resultListener;

    public static ScanCallbackHub getInstance() {
        return INSTANCE;
    }

    public ScanResultListener getResultListener() {
        return resultListener;
    }

    public void setResultListener(ScanResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
