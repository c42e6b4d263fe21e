/*
 * Keeps a set of TCP connections to devices, keyed by channel id, and gives each one its own TTLV
 * encoder, decoder, heartbeat state and reconnect target. connect records the target and starts a
 * background reconnect loop. That loop opens a non-blocking SocketChannel, preferring a Wi-Fi
 * network, and hands it through a queue to one selector thread, which registers it for reads and
 * publishes it in the channels map. The selector thread feeds incoming bytes to the channel's
 * decoder: heartbeat replies update heartbeat state, and other commands go to the shared listener.
 * Outgoing commands are encoded and written in order on a single-thread executor, while a
 * 10-second timer sends heartbeats and drops channels whose state reports not connected. A dropped
 * channel that is still enabled starts a new reconnect loop, and closeChannelAll tears down
 * everything, so start or connect must run again before use.
 */
package obleDex;

import TtlvListeners.MessageCallback;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Base64;

import heartbeat.HeartBeatState;
import logger.Logger2;
import udpbroadcast.UdpSocketManager;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.HexUtils;
import com.galrenex.basic.common.utils.ThreadUtils;
import com.galrenex.basic.common.utils.ttlv.DecodeTools;
import com.galrenex.basic.common.utils.ttlv.QuecTtlvUtil;
import com.galrenex.basic.common.utils.ttlv.TtlvEncoder;
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.NoRouteToHostException;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.channels.UnresolvedAddressException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * TCP 连接管理。
 * 内部管理具体 channelId 的 TCP 连接状态。
 * 通道注册通过队列交给 Selector 线程处理。
 */
public class TcpSocketManager {
    private final static String TAG = "QuecTcpSocketManager";
    private static TcpSocketManager instance;
    /**
     * Shared by every channel and set at most once through setListener; it stays null until then,
     * so each callback site checks it first.
     */
    private DeviceLinkListener listener = null;
    /**
     * key: channelId
     */
    private final Map<String, SocketChannel> channels = new ConcurrentHashMap<>();
    /**
     * connectOnce puts a new encoder here on each attempt and removes it when the attempt fails;
     * closeSocket also removes it, so an entry exists only for a channel that is connecting or
     * connected.
     */
    private final Map<String, TtlvEncoder> encodeToolsMap = new ConcurrentHashMap<>();
    /**
     * Same lifetime as the encoders; readData closes the socket when a channel has no decoder
     * here.
     */
    private final Map<String, DecodeTools> decodeToolsMap = new ConcurrentHashMap<>();
    /**
     * sendHeartBeats creates an entry on a channel's first heartbeat, and readData stamps the pong
     * time on it. checkHeartBeats, closeChannel and closeChannelAll remove entries.
     */
    private final Map<String, HeartBeatState> heartBeatStates = new ConcurrentHashMap<>();
    //是否运行
    private volatile boolean running = false;
    /**
     * A single thread, so encoded frames are written in the order sendCommand queued them.
     */
    private ExecutorService sendExecutor;
    private ExecutorService connectExecutor;
    private Timer timer;
    /**
     * True while the caller wants the channel kept up. closeChannel stores false rather than
     * removing the entry, and isChannelEnabled treats a missing entry as false; the reconnect
     * loop, the connect polling and closeSocket's reconnect step all check this flag.
     */
    private final Map<String, Boolean> enabledChannels = new ConcurrentHashMap<>();
    /**
     * Holds at most one live reconnect loop per channel; startReconnectTask checks it, and the
     * loop removes the entry when it ends.
     */
    private final Map<String, Future<?>> reconnectFutures = new ConcurrentHashMap<>();
    /**
     * The host and port last given to connect; the reconnect loop reads it again on every pass and
     * stops when it is gone.
     */
    private final Map<String, ReconnectTarget> reconnectTargets = new ConcurrentHashMap<>();
    /**
     * Time of the last logged expected failure per channel, used to log at most one every 10
     * seconds.
     */
    private final Map<String, Long> lastFailureLogTimes = new ConcurrentHashMap<>();
    /**
     * Channels waiting to be registered with the selector; reconnect threads add to it and the
     * selector thread drains it.
     */
    private final Queue<RegisterRequest> registerQueue = new ConcurrentLinkedQueue<>();
    /**
     * Created once and reused by startHeartBeatTimer; closeChannelAll nulls it together with the
     * timer.
     */
    TimerTask heartBeatTask;
    private Selector selector;

    /**
     * Guards start; closeChannelAll resets it so a later start or connect rebuilds the executors,
     * the selector and the timer.
     */
    private boolean initialized = false;

    /**
     * Private, so getInstance is the only way to get the manager.
     */
    private TcpSocketManager() {

    }

    /**
     * Lazily creates the single instance, checking again under the class lock so two threads don't
     * both construct it.
     */
    public static TcpSocketManager getInstance() {
        if (instance == null) {
            synchronized (TcpSocketManager.class) {
                if (instance == null) {
                    instance = new TcpSocketManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化线程池、Selector、心跳定时器与读循环。
     */
    public synchronized TcpSocketManager start() {
        try {
            // Runs once until closeChannelAll resets the flag, and returns the singleton so calls
            // can be chained.
            if (!initialized) {
                initialized = true;
                this.sendExecutor = Executors.newSingleThreadExecutor();
                // 重连用多线程：每个通道失败退避互不阻塞
                this.connectExecutor = Executors.newCachedThreadPool();
                // The selector must exist before startSelectorLoop, because the loop's first pass
                // calls select on it.
                this.selector = Selector.open();
                startHeartBeatTimer();
                startSelectorLoop();
            }
        } catch (IOException e) {
            Logger2.error(TAG, e);
        }
        return instance;
    }

    /**
     * Stops a channel for good until connect is called again. It disables the channel first so the
     * reconnect loop exits and closeSocket starts no new one, then drops the heartbeat state so
     * checkHeartBeats raises no onDisConnect, and closes the socket last.
     */
    public void closeChannel(String channelId) {
        logForChannel(channelId, "closeChannel");
        enabledChannels.put(channelId, false);
        reconnectTargets.remove(channelId);
        Future<?> future = reconnectFutures.remove(channelId);
        if (future != null) {
            // Interrupts the loop's sleep or connect polling, which ends through the
            // InterruptedException path.
            future.cancel(true);
        }
        heartBeatStates.remove(channelId);
        closeSocket(channelId);
    }

    /**
     * Sets the Base64-decoded key and the IV on the encoder and decoder that exist for the channel
     * right now. connectOnce replaces both with new instances on every attempt, so these settings
     * apply only to the current connection and must be set again after a reconnect.
     */
    public void openEncryptedChannel(String channelId,String base64Key,String IV){
        byte[] key = Base64.decode(base64Key, Base64.DEFAULT);
        TtlvEncoder encodeTools = encodeToolsMap.get(channelId);
        if (encodeTools == null) {
            logForChannel(channelId, "openChannelEncrypt skip: encodeTools is null");
            return;
        }
        encodeTools.setKey(key);
        encodeTools.setIv(IV);
        encodeTools.enableEncryption();

        // Reached only when the encoder was already configured above, so a missing decoder leaves
        // encryption set on the sending side only.
        DecodeTools decodeTools = decodeToolsMap.get(channelId);
        if (decodeTools == null) {
            logForChannel(channelId, "openChannelEncrypt skip: decodeTools is null");
            return;
        }
        decodeTools.setKey(key);
        decodeTools.setIv(IV);
        decodeTools.enableEncryption();
    }

    /**
     * Returns at once; success is reported later through listener.onConnect from a reconnect
     * thread. Calling it again for a channel whose loop is running only replaces the target, which
     * the loop picks up on its next pass.
     */
    public synchronized void connect(String channelId, String host, int port) {
        // Rebuilds the runtime when it was never started, or was torn down by closeChannelAll,
        // which shuts the send executor down.
        if (!initialized || selector == null || sendExecutor == null || sendExecutor.isShutdown()) {
            start();
        }
        enabledChannels.put(channelId, true);
        reconnectTargets.put(channelId, new ReconnectTarget(host, port));
        startReconnectTask(channelId);
    }

    /**
     * Synchronized so that connect and closeSocket running at the same time cannot both submit a
     * loop for one channel.
     */
    private synchronized void startReconnectTask(String channelId) {
        if (!isChannelEnabled(channelId)) {
            return;
        }
        ExecutorService executor = connectExecutor;
        if (executor == null || executor.isShutdown()) {
            logForChannel(channelId, "startReconnectTask skip: connectExecutorService unavailable");
            return;
        }
        Future<?> future = reconnectFutures.get(channelId);
        // A loop that is still running already reads the current target, so no second one is
        // started.
        if (future != null && !future.isDone() && !future.isCancelled()) {
            return;
        }
        Future<?> newFuture = executor.submit(() -> reconnectLoop(channelId));
        reconnectFutures.put(channelId, newFuture);
    }

    /**
     * Repeats single attempts until one succeeds, the channel is disabled, its target is removed,
     * or the thread is interrupted. Between attempts it sleeps for the delay the attempt returned:
     * 5000 ms after a timeout or an expected network failure, 1500 ms after other errors.
     */
    private void reconnectLoop(String channelId) {
        try {
            while (isChannelEnabled(channelId)) {
                ReconnectTarget target = reconnectTargets.get(channelId);
                if (target == null) {
                    return;
                }
                ConnectResult result = connectOnce(channelId, target.host, target.port);
                if (result.success) {
                    logForChannel(channelId, "already connected");
                    return;
                }
                // 退避等待
                TimeUnit.MILLISECONDS.sleep(result.delayMs);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag, which catching InterruptedException cleared.
            Thread.currentThread().interrupt();
            logForChannel(channelId, "reconnect interrupted");
        } finally {
            // Frees the slot so a later disconnect can start a new loop for this channel.
            reconnectFutures.remove(channelId);
        }
    }

    /**
     * Makes one connection attempt within a 6-second budget that covers both the TCP connect and
     * the selector registration. It returns a result carrying success and the back-off delay for
     * the next try.
     */
    private ConnectResult connectOnce(String channelId, String host, int port) {
        SocketChannel channel = null;
        boolean keepOpen = false;
        try {
            SocketChannel existingChannel = channels.get(channelId);
            // A channel that is still connected counts as success, so the loop ends without
            // reconnecting.
            if (existingChannel != null && existingChannel.isConnected()) {
                logForChannel(channelId, "connectOnce skip: already connected");
                return new ConnectResult(true, 1500L);
            }
            // A stale channel that is no longer connected is removed and closed before a new
            // socket is opened.
            if (existingChannel != null) {
                channels.remove(channelId);
                try {
                    existingChannel.close();
                } catch (IOException e) {
                    Logger2.error(TAG, e);
                }
            }
            logForChannel(channelId, "start wifi connect");
            // New codec instances per attempt, so no buffered bytes or keys carry over from an
            // earlier connection.
            encodeToolsMap.put(channelId, new TtlvEncoder());
            decodeToolsMap.put(channelId, new DecodeTools());
            InetSocketAddress address = new InetSocketAddress(host, port);
            channel = SocketChannel.open();
            try {
                // 优先绑定 wifi 网络
                ConnectivityManager connectivityManager = (ConnectivityManager) QuecBaseApp.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                Network[] networks = connectivityManager.getAllNetworks();
                for (Network network : networks) {
                    NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                    if (capabilities != null) {
                        Logger2.info(TAG,"network: " + network +" ,networkCapabilities: "+capabilities);
                        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            Logger2.debug(TAG,"bind network: " + network);
                            network.bindSocket(channel.socket());
                            break;
                        }
                    } else {
                        Logger2.debug(TAG,"network: " + network);
                    }
                }
            } catch (Exception e) {
                Logger2.warn(TAG, "set network fail");
                Logger2.error(TAG, e);
            }
            // Non-blocking mode lets finishConnect be polled, so the attempt can notice the
            // deadline or a disabled channel within about 50 ms.
            channel.configureBlocking(false);
            long start = System.currentTimeMillis();
            long deadline = System.currentTimeMillis() + 6000L;
            boolean connected = channel.connect(address);
            // Ends on a completed connect, the 6000 ms deadline, or the channel being disabled.
            while (!connected && System.currentTimeMillis() < deadline && isChannelEnabled(channelId)) {
                connected = channel.finishConnect();
                if (!connected) {
                    TimeUnit.MILLISECONDS.sleep(50L);
                }
            }
            logForChannel(channelId, "wifi connect ret: " + connected + " , " + channel.isConnected());
            if (connected && channel.isConnected()) {
                logForChannel(channelId, "connect use time: " + (System.currentTimeMillis() - start) + "ms");
                // Registration gets only what is left of the budget. For example, if the TCP
                // connect took 4200 ms, the future below waits at most 1800 ms.
                long remainingTime = deadline - System.currentTimeMillis();
                if (remainingTime <= 0) {
                    logForChannel(channelId, "connect timeout before register/attach");
                    return new ConnectResult(false, 5000L);
                }
                start = System.currentTimeMillis();
                CompletableFuture<Boolean> registerFuture = new CompletableFuture<>();
                // 同步阻塞等待注册完成
                registerQueue.offer(new RegisterRequest(channelId, channel, registerFuture));
                selector.wakeup();
                try {
                    // A registration exception completes the future exceptionally, so get throws
                    // ExecutionException. That goes to the outer catch as an unexpected error with
                    // the 1500 ms delay.
                    boolean registered = registerFuture.get(remainingTime, TimeUnit.MILLISECONDS);
                    if (!registered) {
                        logForChannel(channelId, "register/attach failed");
                        return new ConnectResult(false, 5000L);
                    }
                } catch (TimeoutException e) {
                    logForChannel(channelId, "connect timeout on register/attach");
                    return new ConnectResult(false, 5000L);
                }
                logForChannel(channelId, "register use time: " + (System.currentTimeMillis() - start) + "ms");
                logForChannel(channelId, "tcp connect success, remote=" + channel.getRemoteAddress().toString());
                // Tells the finally block to leave this socket open; the selector and the channels
                // map now own it.
                keepOpen = true;
                // Runs on a reconnect thread, not on the selector or send thread.
                if (listener != null) {
                    listener.onConnect(channelId);
                }
                return new ConnectResult(true, 1500L);
            } else {
                encodeToolsMap.remove(channelId);
                decodeToolsMap.remove(channelId);
                logForChannel(channelId, "connect timeout(6000ms)");
                return new ConnectResult(false, 5000L);
            }
        } catch (Exception e) {
            encodeToolsMap.remove(channelId);
            decodeToolsMap.remove(channelId);
            // Refused, unroutable or unresolved hosts are expected while a device is away: they
            // are logged with throttling and retried after 5000 ms. Any other error is logged in
            // full and retried after 1500 ms.
            long delay = 1500L;
            if (isConnectFailure(e)) {
                logConnectFailure(channelId, e.getClass().getSimpleName() + ": " + e.getMessage());
                delay = 5000L;
            } else {
                Logger2.error(TAG, e);
            }
            return new ConnectResult(false, delay);
        } finally {
            // Any channel that was not connected and registered is closed here, including after a
            // timeout or an exception. A registered one is left open.
            if (channel != null && !keepOpen) {
                try {
                    channel.close();
                } catch (IOException e) {
                    Logger2.error(TAG, e);
                }
            }
        }
    }

    /**
     * Logs at most one expected failure per channel every 10 seconds. For example, failures at 0
     * s, 5 s and 10 s log at 0 s and at 10 s, because the 10000 ms gap is not below the limit.
     */
    private void logConnectFailure(String channelId, String message) {
        long now = System.currentTimeMillis();
        Long lastTime = lastFailureLogTimes.get(channelId);
        if (lastTime != null && now - lastTime < 10000L) {
            return;
        }
        lastFailureLogTimes.put(channelId, now);
        logForChannel(channelId, "connect expected failure: " + message);
    }

    /**
     * A null channel or empty data is a no-op. In non-blocking mode write may accept only part of
     * the buffer, so it loops until every byte has been written.
     */
    private synchronized void writeBytes(SocketChannel socketChannel, byte[] data) throws Exception {
        if (socketChannel == null || data == null || data.length == 0) {
            return;
        }
        ByteBuffer buffer = ByteBuffer.wrap(data);
        while (buffer.hasRemaining()) {
            socketChannel.write(buffer);
        }
        log("wifi通道发送数据成功 ip: " + socketChannel.socket().getRemoteSocketAddress() + " ,message=" + HexUtils.bytesToHexString(data));
    }

    private void logForChannel(String channelId, String msg) {
        log("[" + channelId + "] " + msg);
    }

    /**
     * Creates at most one timer. The first run is 10 s after start and then every 10 s, sending
     * heartbeats before checking them. Exceptions are caught because an uncaught one would cancel
     * the Timer thread and stop all later runs.
     */
    private void startHeartBeatTimer() {
        if (timer != null) return;
        timer = new Timer();
        if (heartBeatTask == null) {
            heartBeatTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        sendHeartBeats();
                        checkHeartBeats();
                    } catch (Exception e) {
                        Logger2.error(TAG, e);
                    }
                }
            };
        }
        timer.schedule(heartBeatTask, 10000L, 10000L);
    }

    /**
     * For each state whose isConnect reports false, it closes the socket, which may start a
     * reconnect if the channel is still enabled. It then removes the state through the iterator
     * and tells the listener the channel was lost.
     */
    private void checkHeartBeats() {
        if (heartBeatStates.isEmpty()) return;
        Iterator<Map.Entry<String, HeartBeatState>> iterator = heartBeatStates.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, HeartBeatState> entry = iterator.next();
            String key = entry.getKey();
            HeartBeatState value = entry.getValue();
            if (value != null) {
                if (value.isConnect()) continue;
                logForChannel(value.getChannelId(), "heartbeat disconnect");
                closeSocket(value.getChannelId());
                iterator.remove();
                if (listener != null) {
                    listener.onDisConnect(key, "socket 丢失连接");
                }
            }
        }
    }

    /**
     * Sends one heartbeat command to every connected channel through the normal send queue.
     * setSocketChannel runs every time, so the state follows the current socket after a reconnect.
     */
    private synchronized void sendHeartBeats() {
        if (channels.isEmpty()) return;
        for (Map.Entry<String, SocketChannel> entry : channels.entrySet()) {
            String channelId = entry.getKey();
            SocketChannel socketChannel = entry.getValue();
            if (socketChannel == null || !socketChannel.isConnected()) continue;
            logForChannel(channelId, "tcp socket,sendHeartBeat 发送心跳包");
            HeartBeatState heartBeatState = heartBeatStates.computeIfAbsent(channelId, HeartBeatState::new);
            heartBeatState.setSocketChannel(socketChannel);
            // 每个通道独立 packetId 自增
            int packetId = heartBeatState.getPacketId();
            // Wraps the per-channel id without using 0: for example 65534 becomes 65535, and the
            // next heartbeat sends 1.
            if (packetId >= 0xFFFF) packetId = 1;
            else packetId++;
            heartBeatState.setPacketId(packetId);
            QuecTtlvCommandModel heartBeatModel = new QuecTtlvCommandModel();
            heartBeatModel.setCmd(28727);
            heartBeatModel.setPacketID(packetId);
            heartBeatModel.setPayloads(new ArrayList<>());
            sendCommand(channelId, heartBeatModel);
        }
    }

    /**
     * A channel that was never connected, or was cleared by closeChannelAll, counts as disabled.
     */
    private boolean isChannelEnabled(String channelId) {
        Boolean enabled = enabledChannels.get(channelId);
        return enabled != null && enabled;
    }

    /**
     * 单次重连结果，delay 控制下一次尝试前等待多少毫秒。
     */
    private static class ConnectResult {
        final boolean success;
        /**
         * Used only by reconnectLoop, and only when success is false.
         */
        final long delayMs;

        ConnectResult(boolean success, long delayMs) {
            this.success = success;
            this.delayMs = delayMs;
        }
    }

    /**
     * An immutable host and port pair; connect replaces it as a whole, so the loop never reads a
     * host from one call and a port from another.
     */
    private static class ReconnectTarget {
        final String host;
        final int port;

        ReconnectTarget(String host, int port) {
            this.host = host;
            this.port = port;
        }
    }

    /**
     * Carries a connected channel to the selector thread. The waiting connect thread blocks on the
     * future, which that thread completes.
     */
    private static class RegisterRequest {
        final String channelId;
        final SocketChannel channel;
        final CompletableFuture<Boolean> future;

        RegisterRequest(String channelId, SocketChannel channel, CompletableFuture<Boolean> future) {
            this.channelId = channelId;
            this.channel = channel;
            this.future = future;
        }
    }

    /**
     * Each pass first registers queued channels, then waits up to 300 ms for readable channels, so
     * new registrations are handled within that time even without a wakeup. Errors are logged and
     * the loop goes on until running is cleared.
     */
    private synchronized void startSelectorLoop() {
        running = true;
        ThreadUtils.runOnBackground(() -> {
            while (running) {
                try {
                    // 处理待注册的通道
                    processRegisterQueue();
                    int select = selector.select(300);
                    if (select == 0) {
                        continue;
                    }
                    Set<SelectionKey> keys = selector.selectedKeys();
                    Iterator<SelectionKey> iterator = keys.iterator();
                    while (iterator.hasNext()) {
                        SelectionKey key = iterator.next();
                        // Removing the key from the selected set is required; otherwise it would
                        // be reported again on the next pass even with no new data.
                        iterator.remove();
                        if (!key.isValid()) {
                            continue;
                        }
                        if (key.isReadable()) {
                            SocketChannel channel = (SocketChannel) key.channel();
                            // The channel id was attached at registration in processRegisterQueue.
                            String channelId = (String) key.attachment();
                            if (channel == null || !channel.isConnected()) {
                                continue;
                            }
                            logForChannel(channelId, "socket loopRead");
                            channels.put(channelId, channel);
                            readData(channelId, channel, key);
                        }
                    }
                } catch (Exception e) {
                    Logger2.error(TAG, e);
                }
            }
        });
    }

    /**
     * Drains the queue on the selector thread. The attachment links each key to its channel id,
     * and the channel is put in the channels map only once registered, so sends and heartbeats see
     * it only when reads are already being handled.
     */
    private void processRegisterQueue() {
        while (true) {
            RegisterRequest request = registerQueue.poll();
            if (request == null) {
                break;
            }
            try {
                SelectionKey key = request.channel.register(selector, SelectionKey.OP_READ);
                key.attach(request.channelId);
                channels.put(request.channelId, request.channel);
                request.future.complete(true);
            } catch (Exception e) {
                // Makes the waiting registerFuture.get in connectOnce throw, failing that attempt.
                request.future.completeExceptionally(e);
            }
        }
    }

    /**
     * Only these three types count as expected unreachable-host failures; any other exception,
     * including an ExecutionException from the registration future, is treated as unexpected.
     */
    private boolean isConnectFailure(Exception e) {
        return e instanceof ConnectException
                || e instanceof NoRouteToHostException
                || e instanceof UnresolvedAddressException;
    }

    /**
     * Hands encoding and writing to the send executor so the caller never blocks on the socket. It
     * needs start to have created that executor first; a null model is dropped.
     */
    public synchronized void sendCommand(String channelId,QuecTtlvCommandModel commandModel) {
        if (commandModel == null) {
            logForChannel(channelId,"send skip: model is null");
            return;
        }
        logForChannel(channelId, "send cmd: " + QuecTtlvUtil.INSTANCE.formatHex(commandModel.getCmd()));
        sendExecutor.execute(() -> TcpSocketManager.this.sendModel(channelId, commandModel));
    }

    /**
     * Runs on the send thread. When the channel has no encoder or its socket is not connected, it
     * logs and drops the command; nothing is queued for a later connection.
     */
    private synchronized void sendModel(String channelId, QuecTtlvCommandModel commandModel) {
        if (commandModel == null) {
            logForChannel(channelId, "model is null!");
            return;
        }
        int packetID = commandModel.getPacketID();
        logForChannel(channelId, "sendData [" + packetID + "] cmd: " + QuecTtlvUtil.INSTANCE.formatHex(commandModel.getCmd()));
        if (encodeToolsMap.isEmpty()) {
            logForChannel(channelId, "encodeToolsMap is null!");
            return;
        }
        TtlvEncoder encodeTools = encodeToolsMap.get(channelId);
        if (encodeTools == null) {
            logForChannel(channelId, "encodeTools is null!");
            return;
        }
        byte[] data = encodeTools.encodeFrameTtlv(commandModel, true).getCmdData();
        SocketChannel socketChannel = channels.get(channelId);
        if (socketChannel != null && socketChannel.isConnected()) {
            // The heartbeat command is singled out only to log it differently.
            if (commandModel.getCmd() == 28727) {
                logForChannel(channelId, "发送心跳消息");
            } else {
                logForChannel(channelId, "发送wifi通道消息==>cmd: " + QuecTtlvUtil.INSTANCE.describeCommand(commandModel));
            }
            // Captured before writing so the error log can still name the peer if the write fails.
            String address = null;
            try {
                SocketAddress remoteAddress = socketChannel.getRemoteAddress();
                if (remoteAddress != null) {
                    address = remoteAddress.toString();
                }
                writeBytes(socketChannel, data);
            } catch (Exception e) {
                Logger2.error(TAG, e);
                logForChannel(channelId, "****socket exception**** address= " + address + " ,error: " + e);
            }
        } else {
            logForChannel(channelId,"socket还未建立成功!");
        }
    }

    /**
     * Drains everything currently readable in 1024-byte chunks until read returns 0 or -1. If it
     * returns -1, the peer closed the connection: the socket is closed, which may start a
     * reconnect, the listener is told, and any bytes read just before are dropped.
     */
    private synchronized void readData(String channelId, SocketChannel socketChannel, SelectionKey key) {
        try {
            if (!socketChannel.isConnected()) {
                logForChannel(channelId,"not connect");
                return;
            }
            int numRead;
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ByteBuffer buffer = ByteBuffer.allocate(1024);
            while ((numRead = socketChannel.read(buffer)) > 0) {
                buffer.flip();
                byte[] data = new byte[numRead];
                buffer.get(data, 0, numRead);
                buffer.clear();
                byteArrayOutputStream.write(data);
            }
            if (numRead == -1) {
                logForChannel(channelId,"socket closed by peer");
                closeSocket(channelId);
                if (listener != null) {
                    listener.onDisConnect(channelId,"socket closed by peer");
                }
                byteArrayOutputStream.close();
                return;
            }
            byte[] bytes = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            // A missing decoder means the channel was closed or its attempt failed meanwhile, so
            // the socket is closed instead of decoding.
            DecodeTools decodeTools = decodeToolsMap.get(channelId);
            if (decodeTools == null) {
                logForChannel(channelId,"decodeTools is null! close channel");
                closeSocket(channelId);
                return;
            }
            if (bytes.length == 0) {
                logForChannel(channelId,"read skip: empty data");
                return;
            }
            logForChannel(channelId, "wifi通道收到数据==》message=" + HexUtils.bytesToHexString(bytes));
            decodeTools.receiveBuffered(bytes, new MessageCallback() {
                @Override
                public void onCommand(QuecTtlvCommandModel message) {
                    // Heartbeat replies only stamp the pong time that checkHeartBeats relies on;
                    // they are not passed to the listener.
                    if (message.getCmd() == 28728) {
                        logForChannel(channelId, "收到心跳回复");
                        HeartBeatState heartBeatState = heartBeatStates.get(channelId);
                        if (heartBeatState != null) {
                            heartBeatState.setPongTime(System.currentTimeMillis());
                            return;
                        }
                        logForChannel(channelId, "error: not found heartBeatModel!");
                        return;
                    }
                    logForChannel(channelId, "收到数据: " + QuecTtlvUtil.INSTANCE.describeCommand(message));
                    if (listener != null) {
                        listener.onMessage(channelId, message);
                    }
                }

                @Override
                public void onError(String s) {

                }
            });
        } catch (IOException e) {
            Logger2.error(TAG, e);
            closeSocket(channelId);
            if (listener != null) {
                listener.onDisConnect(channelId, "socket read error");
            }
        } catch (Exception e) {
            Logger2.error(TAG, e);
        }
    }

    /**
     * 关闭单个通道的 socket，保留其余通道
     */
    private void closeSocket(String channelId) {
        try {
            // Removes the codecs first so sendModel and readData stop using this connection at
            // once.
            encodeToolsMap.remove(channelId);
            decodeToolsMap.remove(channelId);
            SocketChannel channel = channels.get(channelId);
            if (channel != null) {
                SelectionKey selectionKey = channel.keyFor(selector);
                if (null != selectionKey) {
                    logForChannel(channelId,"cancel selector");
                    // Cancelling the key stops the selector from reporting the channel before the
                    // channel itself is closed.
                    selectionKey.cancel();
                }
                channel.close();
            }
        } catch (IOException e) {
            Logger2.error(TAG, e);
        } finally {
            // Runs even when close throws, so the map never keeps a dead channel. Only channels
            // still enabled get a reconnect, which means closeChannel and closeChannelAll must
            // disable first.
            channels.remove(channelId);
            // 仅当该通道未被业务侧停止时才后台重连
            if (isChannelEnabled(channelId)) {
                startReconnectTask(channelId);
            }
        }
    }
    /**
     * Also closes the UDP manager. It stops the timer and the selector loop and disables every
     * channel before closing any socket, so no reconnect starts. The finally block clears all
     * state and shuts down the executors and the selector even if closing fails, and resets
     * initialized so start or connect can rebuild them. The listener is kept.
     */
    public void closeChannelAll(){
        log("closeChannelAll");
        try {
            //关闭udp
            UdpSocketManager.getInstance().close();
            if (timer != null) {
                timer.cancel();
                timer = null;
                heartBeatTask = null;
            }
            // The selector thread sees this after its current pass of up to 300 ms and exits.
            running = false;
            // Cleared before the sockets are closed, so closeSocket and the reconnect loops find
            // every channel disabled.
            enabledChannels.clear();
            reconnectTargets.clear();
            for (Future<?> future : reconnectFutures.values()) {
                if (future != null) {
                    future.cancel(true);
                }
            }
            reconnectFutures.clear();
            if (channels != null && !channels.isEmpty()) {
                for (Map.Entry<String, SocketChannel> entry : channels.entrySet()) {
                    SocketChannel channel = entry.getValue();
                    if (channel != null) {
                        channel.close();
                    }
                }
            }
        } catch (Exception e) {
            log("停止tcp出错: " + e.getLocalizedMessage());
        } finally {
            initialized = false;
            heartBeatStates.clear();
            encodeToolsMap.clear();
            decodeToolsMap.clear();
            channels.clear();
            if (sendExecutor != null) {
                sendExecutor.shutdown();
            }
            if (connectExecutor != null) {
                // shutdownNow interrupts reconnect loops still sleeping or polling a connect.
                connectExecutor.shutdownNow();
            }
            if (selector != null) {
                try {
                    selector.close();
                } catch (IOException e) {
                    Logger2.error(TAG, e);
                }
            }
        }
    }

    /**
     * 1. 只set一次
     * 2. 所有通道共用同一个监听者
     */
    public TcpSocketManager setListener(DeviceLinkListener listener) {
        // Only the first non-null listener is kept; later calls are ignored, and closeChannelAll
        // doesn't reset it.
        if (this.listener == null) {
            this.listener = listener;
        }
        return instance;
    }

    /**
     * Every message from this class goes out at debug level under one tag.
     */
    private void log(String info) {
        Logger2.debug(TAG, info);
    }
}
