package obleDex;

import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel;

/**
 * Events of the LAN (TCP) links that TcpSocketManager keeps, one per channel id.
 */
public interface DeviceLinkListener {
    void onConnect(String channelId);

    void onDisConnect(String channelId, String reason);

    void onMessage(String channelId, QuecTtlvCommandModel message);
}
