/*
 * Keeps one WebSocket connection to the URL from ServerUrls, logs in with the session token once
 * it connects, and subscribes a remembered device for a fixed set of message types. connect()
 * builds a socket whose WsListener starts the login on connect, and handleMessage routes each text
 * frame by its "cmd" field to EventBus events while keeping the "websocket_login" preference flag
 * up to date. Connect errors, and disconnects when reconnectEnabled is set, go through
 * reconnect(), which posts connectRunnable on mainHandler after a delay. Once disconnect() sets
 * WS_EXIT, login, token refresh, message handling and reconnect all return early. deviceKey and
 * productKey are kept so that each successful login subscribes the same device again.
 */
package com.galrenex.app.websocket.websocket;

import static com.galrenex.app.websocket.websocket.WsState.CONNECTING;
import static com.galrenex.app.websocket.websocket.WsState.CONNECT_FAIL;
import static com.galrenex.app.websocket.websocket.WsState.CONNECT_SUCCESS;
import static com.galrenex.app.websocket.websocket.WsState.WS_EXIT;

import session.ServerUrls;
import session.UserSession;

import android.os.Handler;
import android.text.TextUtils;

import app.family.callback2.ResponseCallback;
import app.family.callback2.UserApi;
import registry.ServiceRegistry;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.neovisionaries.ws.client.WebSocketException;
import com.galrenex.app.device.websocket.WebSocketConfig;
import com.galrenex.app.quecnetwork.bean.TokenInvalid;
import com.galrenex.app.websocket.websocket.cmd.CancelSubscribeCmd;
import com.galrenex.app.websocket.websocket.cmd.LoginCmd;
import com.galrenex.app.websocket.websocket.cmd.SubscribeCmd;
import com.galrenex.app.websocket.websocket.cmd.SubscribeRespModel;
import com.galrenex.basic.common.utils.GsonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import logger.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

import KeyValueStore.PreferenceHelper;

/**
 * Process-wide singleton that owns one socket at a time, the login handshake and a single device
 * subscription. Its fields are read and written from Handler posts and from listener callbacks;
 * only the two reconnect methods lock.
 */
public class WsManager {
    private final String tag = getClass().getSimpleName();
    private WebSocket webSocket;
    /**
     * Stays null until connect() first builds a socket, so a null state passes every "!=
     * CONNECTING" and "!= WS_EXIT" guard.
     */
    private WsState state;
    /**
     * Created in connect() with the no-argument Handler constructor, so it runs posts on the
     * looper of the thread that called connect(); every delayed login, token refresh and reconnect
     * is posted here, which lets disconnect() cancel them all at once.
     */
    private Handler mainHandler;
    private String wsUrl = "";
    /**
     * Replaced by a new WsListener each time a socket is built.
     */
    private WsListener listener;
    /**
     * Counts token-validation failures to stretch the wait before the next token refresh; only
     * connect() sets it back to zero, not a successful login.
     */
    private int loginRetryCount = 0;
    /**
     * Gates only the reconnect in onDisconnected; onConnectError reconnects whatever this holds.
     */
    private boolean reconnectEnabled = false;

    private void setState(WsState state) {
        this.state = state;
    }

    /**
     * A new command is built on each call, so the token is read at send time rather than cached.
     */
    private void sendLogin() {
        SendCmd<LoginCmd> jsonBeanSendCmd = new SendCmd<>();
        LoginCmd loginCmd = new LoginCmd();
        sendLoginCmd(jsonBeanSendCmd, loginCmd);
    }

    /**
     * Shared by sendLogin and refreshTokenAndLogin; the frame goes out as
     * {"cmd":"login","data":<LoginCmd>}, and sendText drops it if the socket is not open at that
     * moment.
     */
    private void sendLoginCmd(SendCmd<LoginCmd> jsonBeanSendCmd, LoginCmd loginCmd) {
        if (getState() == WS_EXIT) {
            Logger2.debug("ws exit , stop ws login");
            return;
        }

        loginCmd.setToken(UserSession.getInstance().getToken());
        jsonBeanSendCmd.setCmd("login");
        jsonBeanSendCmd.setData(loginCmd);

        Gson gson = new Gson();
        String text = gson.toJson(jsonBeanSendCmd);
        sendText(text);
    }

    /**
     * The last device passed to subscribe(); empty means none, and handleMessage subscribes again
     * after login only when both keys are non-empty.
     */
    private String deviceKey = "";
    private String productKey = "";

    public static WsManager getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * Incremented for each reconnect that is actually scheduled and reset to zero by
     * resetReconnect when a connection succeeds.
     */
    private int reconnectAttempts = 0;
    private long reconnectDelay = 3000L; // 初始重连间隔设置为3秒
    private long maxReconnectDelay = 60000L; // 最大重连间隔设置为1分钟

    /**
     * Asks UserApi for user info before resending login. A reply whose "code" is 200 sends login;
     * any other code sends nothing. A reply that fails to parse, and onError, still send login, so
     * the retry loop carries on in those cases.
     */
    private void refreshTokenAndLogin() {
        if (getState() == WS_EXIT) {
            Logger2.debug("ws exit , stop refresh token");
            return;
        }
        // Built here and captured by the callback, which fills in the token only when it sends.
        SendCmd<LoginCmd> jsonBeanSendCmd = new SendCmd<>();
        LoginCmd loginCmd = new LoginCmd();
        ServiceRegistry.getService(UserApi.class)
                .fetchUserInfo(new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        Logger2.info(tag, "websocket refreshNewToken queryUserInfo--:" + result);

                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int code = jsonObject.getInt("code");
                            if (code == 200) {
                                sendLoginCmd(jsonBeanSendCmd, loginCmd);
                            }
                        } catch (Exception e) {
                            Logger2.error(e.getMessage());
                            sendLoginCmd(jsonBeanSendCmd, loginCmd);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger2.error(e.getMessage());
                        sendLoginCmd(jsonBeanSendCmd, loginCmd);
                    }
                });

    }

    class WsListener extends WebSocketAdapter {
        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            super.onConnected(websocket, headers);
            Logger2.info(tag, "CONNECT_SUCCESS");
            setState(CONNECT_SUCCESS);

            // Cancels any connectRunnable still queued, so a pending reconnect does not replace
            // the socket that just connected.
            resetReconnect();
            sendLogin();
        }

        @Override
        public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
            super.onConnectError(websocket, exception);
            Logger2.info(tag, "CONNECT_FAIL");
            // CONNECT_FAIL is set before reconnect() because reconnect does nothing while the
            // state is still CONNECTING, which connect() set.
            setState(CONNECT_FAIL);
            reconnect();
            PreferenceHelper.getDefault().put("websocket_login", false);
        }

        @Override
        public void onTextMessage(WebSocket websocket, String text) throws Exception {
            super.onTextMessage(websocket, text);
            Logger2.info(tag, "receive text--:" + text);

            // Every frame, including heartbeat replies, goes through handleMessage, which ignores
            // frames after WS_EXIT.
            handleMessage(text);
        }

        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
            // Leaving CONNECTING here is what lets the following reconnect() pass its guard.
            setState(CONNECT_FAIL);
            PreferenceHelper.getDefault().put("websocket_login", false);


            Logger2.info(tag, "onDisconnected");
            if (reconnectEnabled) {
                Logger2.info(tag, "reconnect");
                reconnect();
            }

        }
    }

    /**
     * Relies on mainHandler being set, which connect() does before any socket exists.
     */
    private void resetReconnect() {

        // 重置重连相关的变量
        reconnectAttempts = 0;
        mainHandler.removeCallbacks(connectRunnable);
    }

    /**
     * Each frame must have "data" and "cmd"; getString throws when either is missing, and the
     * catch at the end logs and drops the frame. Non-string values of "data" come back as their
     * JSON text, which later branches parse again.
     */
    private void handleMessage(String text) {
        if (getState() == WS_EXIT) {
            Logger2.debug("ws exit , stop ws message handle");
            return;
        }

        Logger2.debug("WsManager--:", text);
        try {
            JSONObject jsonObject = new JSONObject(text);
            String data = jsonObject.getString("data");
            // Heartbeat replies carry data "pong" and are dropped before "cmd" is read.
            if ("pong".equals(data)) {
                return;
            }
            String cmd = jsonObject.getString("cmd");
            if (cmd.equals("login_resp")) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                // A login_resp with no "code" reads as -1.
                int code = dataObject.optInt("code", -1);
                if (code == SocketConfig.initialValue) {
                    Logger2.info(tag, text);

                    PreferenceHelper.getDefault().put("websocket_login", true);

                    EventBus.getDefault().post(new SocketEvent("websocket_login_success", data));

                    // Restores the last subscription after every successful login, including
                    // logins after a reconnect.
                    if (!TextUtils.isEmpty(deviceKey) && !TextUtils.isEmpty(productKey)) {
                        subscribe(deviceKey, productKey);
                    }
                } else if (code == WebSocketConfig.ERROR_CODE_TOKEN_VALIDATION_FAILED) {
                    PreferenceHelper.getDefault().put("websocket_login", false);
                    Logger2.info(tag, "websocket 4008 token validation failed");

                    // The delay grows linearly with this count: the first failure waits 3000 ms,
                    // the second 6000 ms, the third 9000 ms.
                    loginRetryCount++;

                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshTokenAndLogin();
                        }
                    }, loginRetryCount * 3000);
                } else if (code == 4016) {
                    PreferenceHelper.getDefault().put("websocket_login", false);
                    Logger2.info(tag, "websocket 4016 request failed");

                    if (mainHandler != null) {
                        mainHandler.postDelayed(() -> sendLogin(), 3000L);
                    }
                } else {
                    Logger2.info(tag, text);
                }
            } else if (cmd.equals("subscribe_resp")) {
                //订阅成功
                SubscribeRespModel subscribeRespModel = GsonUtils.INSTANCE.fromJsonWithType(GsonUtils.INSTANCE.getGson2(), text, new TypeToken<SubscribeRespModel>() {
                }.getType());

                List<SubscribeRespModel.DeviceData> datas = subscribeRespModel.getData();
                for (SubscribeRespModel.DeviceData deviceData : datas) {

                }

                EventBus.getDefault().post(new SuccessEventContent(text));
                Logger2.info(tag, "websocket 订阅成功");
                // Here "data" holds JSON array text, and only the first entry's code is checked;
                // an empty array throws and ends in the catch below.
                JSONArray subscribeResults = new JSONArray(data);
                int code = subscribeResults.getJSONObject(0).getInt("code");
                if (code == WebSocketConfig.ERROR_CODE_UNBIND) {
                    EventBus.getDefault().post(new SocketEvent("websocketDeviceUnbind", data));
                    // On unbind, SuccessEventContent is posted a second time after the one above.
                    EventBus.getDefault().post(new SuccessEventContent(text));
                }
            } else if (cmd.equals("unsubscribe_resp")) {
                //取消订阅成功
                EventBus.getDefault().post(new SuccessEventContent(text));
                Logger2.info(tag, "websocket 取消订阅成功");

                // Clearing both keys stops the next successful login from subscribing again.
                deviceKey = "";
                productKey = "";
            } else if (cmd.equals("send_ack")) {
                EventBus.getDefault().post(new SuccessEventContent(text));
                EventBus.getDefault().post(new SocketEvent("websocketCmdAck", data));

            } else if (cmd.equals("message")) {
                EventBus.getDefault().post(new SuccessEventContent(text));

                JSONObject dataObject;
                // "data" may come as a nested object or as a string holding JSON; both become
                // dataObject, and any other type ends in the catch below.
                Object dataValue = jsonObject.get("data");
                if (dataValue instanceof JSONObject) {
                    dataObject = (JSONObject) dataValue;
                } else if (dataValue instanceof String) {
                    dataObject = new JSONObject(dataValue.toString());
                } else {
                    dataObject = null;
                }
                String type = dataObject.getString("type");
                // Message types map to event names; other types lead only to the
                // SuccessEventContent posted above.
                if (type.equals("MATTR")) {
                    EventBus.getDefault().post(new SocketEvent("websocketPushEmitter", data));
                } else if (type.equals("LOCATION")) {
                    EventBus.getDefault().post(new SocketEvent("websocketLocationPush", data));
                } else if (type.equals("MEVENT")) {
                    EventBus.getDefault().post(new SocketEvent("websocket_MEVENT", data));
                } else if (type.equals("ONLINE")) {
                    EventBus.getDefault().post(new SocketEvent("webSocket_device_online", data));
                }
            } else if (cmd.equals("error")) {

                // Only code 4010 clears the login flag and posts TokenInvalid; any other error
                // code is only logged.
                int code = jsonObject.getJSONObject("data").getInt("code");
                if (code == 4010) {
                    PreferenceHelper.getDefault().put("websocket_login", false);

                    EventBus.getDefault().post(new TokenInvalid());
                }
                Logger2.info(tag, "WebSocketConfig.CMD_ERROR" + "  code: " + code);
            }
        } catch (Exception t) {
            Logger2.error(t.getMessage());
        }

    }

    /**
     * Uses the same guards as reconnect(), but posts connectRunnable with no delay and does not
     * count an attempt. It acts only when a socket exists and its isOpen() returns false.
     */
    public synchronized void reconnectOnBackForeground() {
        if (getState() == WS_EXIT) {
            Logger2.debug("ws exit , stop ws reconnect BackForeground");
            return;
        }
        if (webSocket != null && !webSocket.isOpen()) {
            if (getState() != CONNECTING) {
                setState(CONNECTING);
                mainHandler.post(connectRunnable);
            }
        }
    }

    public WsState getState() {
        return state;
    }

    /**
     * Synchronized together with reconnectOnBackForeground, so two callers cannot both pass the
     * CONNECTING check and queue two connects. With no socket, as before the first connect or
     * after disconnect, it does nothing.
     */
    public synchronized void reconnect() {
        Logger2.debug("into ws reconnect");
        if (getState() == WS_EXIT) {
            Logger2.debug("ws exit , stop ws reconnect");
            return;
        }
        if (webSocket != null && !webSocket.isOpen()) {
            if (getState() != CONNECTING) {
                reconnectAttempts++;

                // Setting CONNECTING before posting makes later calls no-ops until the new
                // socket's listener reports success or failure.
                setState(CONNECTING);
                mainHandler.postDelayed(connectRunnable, reconnectDelay);
            }
        }
    }

    /**
     * Builds a fresh socket and listener from the current wsUrl. On IOException it logs, sets
     * CONNECT_FAIL and schedules another attempt.
     */
    private Runnable connectRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Leaves the state at CONNECTING; the new listener moves it on. 5000 is the
                // connect timeout in milliseconds.
                webSocket = new WebSocketFactory().createSocket(wsUrl, 5000)
                        .setFrameQueueSize(3000)
                        .setMissingCloseFrameAllowed(false)
                        .addListener(listener = new WsListener())
                        .connectAsynchronously();

            } catch (IOException e) {
                Logger2.error(e.getMessage());
                // If createSocket throws, webSocket still points at the old socket that is not
                // open, so reconnect() passes its isOpen check and schedules another try after
                // reconnectDelay.
                setState(CONNECT_FAIL);
                reconnect();
            }
        }
    };

    public void connect() {
        Logger2.info(tag, "init");
        if (mainHandler == null) {
            mainHandler = new Handler();
        }
        // Each explicit connect starts the token-failure backoff again from the first step.
        loginRetryCount = 0;

        // Read again on each call. An empty URL returns before any socket or state change, though
        // mainHandler is already set and loginRetryCount is already reset.
        wsUrl = ServerUrls.getWsUrl();
        if (TextUtils.isEmpty(wsUrl)) {
            return;
        }

        // First connect: the state becomes CONNECTING only after connectAsynchronously returns. If
        // createSocket throws, nothing is scheduled and the state stays null.
        if (webSocket == null) {
            try {
                webSocket = new WebSocketFactory().createSocket(wsUrl, 5000)
                        .setFrameQueueSize(3000)
                        .setMissingCloseFrameAllowed(false)
                        .addListener(listener = new WsListener())
                        .connectAsynchronously();
                setState(CONNECTING);

            } catch (IOException e) {
                Logger2.error(e.getMessage());

            }
        } else {
            if (webSocket != null && !webSocket.isOpen()) {
                // A socket that is not open and not connecting is replaced by a new one. A socket
                // that is already open, or still connecting, is left as it is.
                if (getState() != CONNECTING) {
                    try {
                        webSocket = new WebSocketFactory().createSocket(wsUrl, 5000)
                                .setFrameQueueSize(3000)
                                .setMissingCloseFrameAllowed(false)
                                .addListener(listener = new WsListener())
                                .connectAsynchronously();
                        setState(CONNECTING);

                    } catch (IOException e) {
                        Logger2.error(e.getMessage());
                        return;
                    }
                }
            }

            // Already connected but not logged in, according to the flag that handleMessage and
            // the listener write, so login is sent again after 3000 ms.
            if (getState() == CONNECT_SUCCESS) {
                if (!PreferenceHelper.getDefault().get("websocket_login", false)) {
                    if (mainHandler != null) {
                        mainHandler.postDelayed(() -> sendLogin(), 3000);
                    }
                }
            }
        }

    }

    public void disconnect() {
        Logger2.info(tag, "user disconnect");
        if (webSocket != null) {
            // The unsubscribe frame is sent while the socket may still be open; with no device it
            // still goes out carrying empty keys.
            unsubscribe(deviceKey, productKey);

            webSocket.disconnect();
            setState(WS_EXIT);
            webSocket = null;
        }

        if (mainHandler != null) {
            // Passing null removes every pending post, so queued logins, token refreshes and
            // reconnects never run after this.
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }


    /**
     * Frames are dropped silently, not queued, when no socket exists or isOpen() returns
     * false.
     */
    public void sendText(final String text) {
        if (webSocket != null && webSocket.isOpen()) {
            webSocket.sendText(text);
        }
    }

    public void setReconnectEnabled(boolean enabled) {
        // Takes effect for the next onDisconnected callback; it does not start or stop a reconnect
        // already queued.
        this.reconnectEnabled = enabled;
    }

    public void subscribe(String deviceKey, String productKey) {
        // The keys are stored before sending, so if the frame is dropped because the socket is not
        // open, the next successful login subscribes them anyway.
        this.deviceKey = deviceKey;
        this.productKey = productKey;

        SubscribeCmd subscribeCmd = new SubscribeCmd();
        subscribeCmd.setDeviceKey(deviceKey);
        subscribeCmd.setProductKey(productKey);

        // The same fixed ten message types are requested for every device.
        List<String> list = new ArrayList<>();
        list.add("ONLINE");
        list.add("STATUS");
        list.add("RAW-UPLINK");
        list.add("MATTR-REPORT");
        list.add("MEVENT-INFO");
        list.add("MEVENT-WARN");
        list.add("MEVENT-ERROR");
        list.add("LOCATION-INFO-KV");
        list.add("MSERV-OUTPUT");
        list.add("MATTR-READRESP");
        subscribeCmd.setMessageType(list);

        List<SubscribeCmd> subscribeCmds = new ArrayList<>();
        subscribeCmds.add(subscribeCmd);

        SendCmd<List<SubscribeCmd>> jsonBeanSendCmd = new SendCmd<>();
        jsonBeanSendCmd.setCmd("subscribe");
        jsonBeanSendCmd.setData(subscribeCmds);

        Gson gson = new Gson();
        String text = gson.toJson(jsonBeanSendCmd);
        sendText(text);
    }

    /**
     * Does not clear deviceKey or productKey; they are cleared only when an unsubscribe_resp
     * arrives.
     */
    public void unsubscribe(String deviceKey, String productKey) {
        List<CancelSubscribeCmd> cancelSubscribeCmds = new ArrayList<>();
        CancelSubscribeCmd cancelSubscribeCmd = new CancelSubscribeCmd();
        cancelSubscribeCmd.setDeviceKey(deviceKey);
        cancelSubscribeCmd.setProductKey(productKey);
        cancelSubscribeCmds.add(cancelSubscribeCmd);

        SendCmd<List<CancelSubscribeCmd>> jsonBeanSendCmd = new SendCmd<>();
        jsonBeanSendCmd.setCmd("unsubscribe");
        jsonBeanSendCmd.setData(cancelSubscribeCmds);

        Gson gson = new Gson();
        String text = gson.toJson(jsonBeanSendCmd);
        sendText(text);
    }

    /**
     * The holder class is initialized on the first getInstance() call, and JVM class
     * initialization makes that single construction thread-safe.
     */
    private static class SingletonHolder {
        private static WsManager instance = new WsManager();
    }

    private WsManager() {
        // Read once here; connect() reads it again, so a URL changed later is picked up on the
        // next connect.
        wsUrl = ServerUrls.getWsUrl();
    }

}
