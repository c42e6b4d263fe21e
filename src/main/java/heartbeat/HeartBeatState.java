package heartbeat;

import java.nio.channels.SocketChannel;

/**
 * Heartbeat bookkeeping of one LAN (TCP) channel: the packet id of the last ping and when the last
 * pong came. Pings go out every 10 s; a channel whose last pong (or start) is more than two and a
 * half periods old is taken as lost.
 */
public class HeartBeatState {
    private static final long TIMEOUT_MS = 25000L;

    private final String channelId;
    private SocketChannel socketChannel;
    private int packetId;
    private long pongTime = System.currentTimeMillis();

    public HeartBeatState(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setSocketChannel(SocketChannel socketChannel) {
        this.socketChannel = socketChannel;
    }

    public int getPacketId() {
        return packetId;
    }

    public void setPacketId(int packetId) {
        this.packetId = packetId;
    }

    public void setPongTime(long pongTime) {
        this.pongTime = pongTime;
    }

    public boolean isConnect() {
        return socketChannel != null && socketChannel.isConnected()
                && System.currentTimeMillis() - pongTime <= TIMEOUT_MS;
    }
}
