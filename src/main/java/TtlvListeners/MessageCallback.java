package TtlvListeners;

import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel;

/**
 * Receives the TTLV command frames that DecodeTools cuts from a byte stream, or why one failed.
 */
public interface MessageCallback {
    void onCommand(QuecTtlvCommandModel model);

    void onError(String message);
}
