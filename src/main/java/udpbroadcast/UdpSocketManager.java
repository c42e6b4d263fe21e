/*
 * Runs LAN device discovery over one UDP socket bound, with address reuse, to PORT. startBroadcast
 * encodes a broadcast command once, and a Timer resends it every 3 seconds to the subnet broadcast
 * address. startReceiving runs a background loop that reads datagrams, skips those from the local
 * IP and feeds each sender's bytes to that sender's own DecodeTools; decoded commands with code
 * 0x7031 go to ResponseDispatcher with the current listener. The Context stored by startBroadcast
 * is what both sending and receiving use to look up the local IP.
 */
package udpbroadcast;

import android.content.Context;

import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.basic.common.utils.HexUtils;
import com.galrenex.basic.common.utils.ThreadUtils;
import com.galrenex.basic.common.utils.ttlv.DecodeTools;
import com.galrenex.basic.common.utils.ttlv.TtlvEncoder;
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel;
import TtlvListeners.MessageCallback;
import logger.Logger2;
import command.CommandFactory;
import network.BroadcastIpResolver;
import network.LocalIpResolver;
import response.ResponseDispatcher;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Periodically broadcasts a command over UDP on port 6606 and decodes the responses of devices.
 */
public class UdpSocketManager {

    private static volatile UdpSocketManager instance;
    /** The LAN discovery port; the system property lan.port moves it (so builds on one machine don't share it). */
    private static final int PORT = Integer.getInteger("lan.port", 6606);

    private DatagramSocket socket = null;
    private boolean receiving = false;
    /**
     * Each startReceiving call increments this, and its loop runs only while its own value is
     * current: after calls one and two, loop 1 sees 1 != 2 and exits once its blocking receive
     * returns.
     */
    private volatile int receiveGeneration = 0;
    private DeviceModelListener deviceModelListener = null;
    private boolean broadcasting = false;
    private Timer broadcastTimer;
    private Context context;
    /**
     * One decoder per sender IP, so bytes from different hosts never reach the same DecodeTools;
     * entries are added and never removed here.
     */
    private ConcurrentHashMap<String, DecodeTools> toolsByHost = new ConcurrentHashMap<>();



    public UdpSocketManager() {

        try {
            // Created unbound so that address reuse is enabled before bind, since the option is
            // only reliably applied when set before binding.
            DatagramSocket s = new DatagramSocket(null);
            s.setReuseAddress(true);
            s.bind(new InetSocketAddress(PORT));
            socket = s;
        log("UdpBroadcast构造方法初始化，实例化DatagramSocket");
        } catch (SocketException e) {
            Logger2.error(TAG,"实例化DatagramSocket异常");
            Logger2.logException(TAG, e);
        }
    }


    public static UdpSocketManager getInstance() {
        if (instance == null) {
            synchronized (UdpSocketManager.class) {
                if (instance == null) {
                    instance = new UdpSocketManager();
                }
            }
        }
        return instance;
    }


    /**
     * Only the first listener is kept, and it starts the receive loop; later calls are ignored
     * until close clears it. Returns the singleton instance rather than this.
     */
    public UdpSocketManager setDeviceModelListener(DeviceModelListener listener){
        if (null == this.deviceModelListener){
            deviceModelListener = listener;
            startReceiving();
        }
        return instance;
    }


    public UdpSocketManager startBroadcast(Context context, Set<QuecDeviceModel> receivedDeviceSet) {
        this.context = context;
        if (broadcasting){
            return instance;
        }
        broadcasting = true;
        log("startSendBroadcast");
        QuecTtlvCommandModel commandModel = CommandFactory.createBroadcastCommand();
        byte[] ins = TtlvEncoder.getInstance().encodeCommand(commandModel).getCmdData();
        // If encoding gives no bytes nothing is scheduled, yet broadcasting stays true, so later
        // calls return early until close resets it.
        if (ins != null) {
            scheduleBroadcast(ins);
        }
        return instance;
    }

    /**
     * Clears state only: the receive loop stops after its current blocking receive returns, and
     * the socket stays bound for later reuse.
     */
    public void close(){
        log("close");
        stopBroadcast();
        receiving = false;
        broadcasting = false;
        deviceModelListener = null;
    }
    /**
     * Cancels the timer but leaves broadcasting set, so startBroadcast does not resume sending
     * until close clears the flag.
     */
    public void stopBroadcast() {
        log("stopSendBroadcast");
        if (null == broadcastTimer) {
            return;
        }
        broadcastTimer.cancel();
        broadcastTimer = null;
    }

    public void startReceiving() {
        receiving = true;
        final int generation = ++receiveGeneration;
        ThreadUtils.runOnBackground(() -> {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Logger2.logException(TAG, e);
            }
            final byte[] buf = new byte[2048];
            final DatagramPacket dp = new DatagramPacket(buf, buf.length);
            while (receiving && generation == receiveGeneration) {
                try {
                    if (socket != null) {
                        socket.receive(dp);
                        // A loop that became stale while blocked drops the packet it read and
                        // exits.
                        if (generation != receiveGeneration) {
                            break;
                        }
                        String address = dp.getAddress().getHostAddress();
                        int port = dp.getPort();
                        String localAddress = LocalIpResolver.getLocalIp(context);
                        // Ignore our own broadcasts
                        if (address != null && !address.equals(localAddress)) {
                            // Only getLength bytes are taken because buf is reused: a 40-byte
                            // reply after a 100-byte one leaves old bytes in positions 40 to 99.
                            byte[] resp = Arrays.copyOfRange(dp.getData(), 0, dp.getLength());
                            String hex = HexUtils.bytesToHexString(resp);
                            DecodeTools decodeTools = toolsByHost.get(address);
                            if (null != decodeTools){
                                decodeTools.receiveBuffered(resp, decodeCallback);
                            }else {
                                DecodeTools tools = new DecodeTools();
                                toolsByHost.put(address, tools);
                                tools.receiveBuffered(resp, decodeCallback);
                            }
                        }
                    } else {
                        break;
                    }
                } catch (Exception e) {
                    Logger2.error(TAG, "收到服务端udp广播响应error: " + e.getMessage());
                }
            }
        });
    }

    MessageCallback decodeCallback = new MessageCallback() {


        @Override
        public void onCommand(QuecTtlvCommandModel model) {
            // Only command code 0x7031 is dispatched; other decoded commands are dropped. The
            // listener is read at dispatch time, so after close it is null.
            if (model.getCmd() == 0x7031){
                ResponseDispatcher.dispatch(model, deviceModelListener);
            }
        }

        @Override
        public void onError(String s) {
            log("onFail--:" + s);
        }
    };



    private void sendBroadcast(final byte[] datagramData) {
        sendPacket(socket, datagramData);
    }

    private void sendPacket(DatagramSocket socket, byte[] data) {
        ThreadUtils.runOnBackground(() -> {
            try {
                // The broadcast address is derived from the local IP on every send, so each send
                // follows the current network. Packets go to PORT, the port this socket is bound
                // to, which is why the receiver filters out the local IP.
                String broadcastAddress = BroadcastIpResolver.getBroadcastIp(LocalIpResolver.getLocalIp(context));
                InetAddress address = InetAddress.getByName(broadcastAddress);
                DatagramPacket dp = new DatagramPacket(data, data.length, address, PORT);
                if (socket != null) {
                    socket.send(dp);
                }
                log("udp发送广播，ip=" + broadcastAddress + " ,data: " + HexUtils.bytesToHexString(data));
            } catch (IOException e) {
                log("udp send msg exception: " + e.getMessage());
            }
        });
    }

    /**
     * The timer is created on first use; the task runs at once, then with a fixed delay of 3000
     * ms. A second call adds another task to the same timer, doubling the send rate.
     */
    public void scheduleBroadcast(byte[] datagramData) {
        BroadcastTask task = new BroadcastTask(datagramData);
        if (broadcastTimer == null) {
            broadcastTimer = new Timer();
        }
        // Repeat every 3 seconds until stopped
        broadcastTimer.schedule(task, 0, 3000L);
    }

    private void log(String msg) {
        Logger2.info(TAG, msg);
    }

    private static final String TAG = "QuecUdpSocketManager";

    /**
     * run catches exceptions because one escaping a TimerTask ends the Timer thread and every task
     * on it.
     */
    class BroadcastTask extends TimerTask {
        byte[] data;

        BroadcastTask(byte[] data) {
            this.data = data;
        }

        @Override
        public void run() {
            try {
                sendBroadcast(data);
            } catch (Exception e) {
                log("发送udp出现了异常: " + e.getMessage());
            }
        }
    }
}
