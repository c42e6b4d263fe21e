package TtlvListeners;

import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel;
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvTransparentModel;

/**
 * Receives each frame DecodeTools dispatches: command, transparent data and its ack, or an error.
 */
public interface PacketListener {
    void onCommand(QuecTtlvCommandModel model);

    void onTransparent(QuecTtlvTransparentModel model);

    void onTransparentAck(QuecTtlvTransparentModel model);

    void onError(String message);
}
