/*
 * Keeps one process-wide WebSocket session to a device-message server, using the
 * nv-websocket-client library and Gson-serialized SendCmd envelopes. init or the reconnect task
 * creates a socket asynchronously. When WsListener reports the connection, webSocketLogin sends a
 * login frame, and a successful login_resp re-subscribes the last remembered device. Incoming text
 * frames go through handlerMessage and are rebroadcast on the default EventBus as SocketEvent and
 * SuccessEventContent objects, while the login flag is stored in DeviceModulePreferences. mStatus
 * and the remembered device and product keys are shared by the connect, reconnect, subscribe,
 * write and login paths.
 */
package com.galrenex.app.device.websocket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.galrenex.app.common.tools.utils.GlobalConfig;
import com.galrenex.app.common.tools.utils.QuecCommonManager;
import com.galrenex.app.device.utils.DeviceModulePreferences;
import com.galrenex.app.device.utils.QuecDeviceServiceManager;
import com.galrenex.app.device.websocket.cmd.CancelSubscribeCmd;
import com.galrenex.app.device.websocket.cmd.KValue;
import com.galrenex.app.device.websocket.cmd.LoginCmd;
import com.galrenex.app.device.websocket.cmd.SubscribeCmd;
import com.galrenex.app.device.websocket.cmd.WriteCmd;
import com.galrenex.app.quecnetwork.httpservice.IHttpCallBack;
import com.galrenex.app.quecnetwork.httpservice.IHttpNetService;
import com.galrenex.app.quecnetwork.utils.HttpServiceFactory;
import com.galrenex.queclog.QuecLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WsManager {

    private final String TAG = getClass().getSimpleName();

    private static final String DEF_TEST_URL = "测试服地址";
    private static final String DEF_RELEASE_URL = "正式服地址";
    private static final int CONNECT_TIMEOUT = 5000; //单位：毫秒
    private static final int REQUEST_TIMEOUT = 10000; //单位：毫秒
    /**
     * Passed to setFrameQueueSize, which bounds how many outgoing frames the library buffers
     * before further send calls wait.
     */
    private static final int FRAME_QUEUE_SIZE = 3000;//单位：帧数
    /**
     * Evaluates to 40,000 ms, the delay startHeartbeat uses before heartbeatTask runs.
     */
    private static final long HEARTBEAT_INTERVAL = 4000 * 10;//单位：毫秒

    /**
     * Re-read from GlobalConfig on each init, so a changed configured URL takes effect there;
     * mReconnectTask reuses whatever value was read last.
     */
    private String myUrl = ""; //服务器地址，使用时初始化
    /**
     * Volatile because the listener callbacks write it on the library's threads, while init and
     * reconnect read it from callers' threads.
     */
    private volatile WsStatus mStatus;     //连接状态
    private WebSocket ws;
    /**
     * Replaced by a fresh WsListener every time a socket is built; earlier listeners stay attached
     * only to their own old sockets.
     */
    private WsListener mListener; //监听器
    /**
     * A Handler built without a Looper binds to the looper of the thread whose getInstance call
     * creates the singleton, so that thread must have one; reconnect and heartbeat runnables are
     * posted here.
     */
    private Handler mHandler = new Handler();


    //----------------------------------------WsManager单例初始化--------------------------------------------

    private WsManager() {
        myUrl = GlobalConfig.getWebSocketUrl();
    }

    /**
     * Holder idiom: the JVM creates the instance lazily and once, on the first getInstance call,
     * with no explicit locking.
     */
    private static class WsManagerHolder {
        private static WsManager mInstance = new WsManager();
    }

    public static WsManager getInstance() {
        return WsManagerHolder.mInstance;
    }

    //----------------------------------------WsManager单例初始化--------------------------------------------


    private boolean needable = false;

    /**
     * When true, onDisconnected schedules a reconnect after a dropped connection; connect errors
     * reconnect regardless of this flag.
     */
    public void setNeedable(boolean needable) {
        this.needable = needable;
    }

    /**
     * 初始化连接
     */
    public synchronized void init() {
        QuecLog.i(TAG, "init");
        // First-time path: no socket exists yet.
        if (ws == null) {
            myUrl = GlobalConfig.getWebSocketUrl();
            try {
                // connectAsynchronously returns at once, and the result arrives later through
                // WsListener.onConnected or onConnectError; if createSocket throws, the status is
                // not changed and ws keeps its previous value.
                ws = new WebSocketFactory().createSocket(myUrl, CONNECT_TIMEOUT)
                        .setFrameQueueSize(FRAME_QUEUE_SIZE)
                        .setMissingCloseFrameAllowed(false)
                        .addListener(mListener = new WsListener())
                        .connectAsynchronously();
                // CONNECTING is what blocks the second branch of init and reconnect from starting
                // a parallel attempt until a listener callback changes it.
                setStatus(WsStatus.CONNECTING);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (ws != null && !ws.isOpen() && getStatus() != WsStatus.CONNECTING) {
            myUrl = GlobalConfig.getWebSocketUrl();
            try {
                ws = new WebSocketFactory().createSocket(myUrl, CONNECT_TIMEOUT)
                        .setFrameQueueSize(FRAME_QUEUE_SIZE)
                        .setMissingCloseFrameAllowed(false)
                        .addListener(mListener = new WsListener())
                        .connectAsynchronously();
                setStatus(WsStatus.CONNECTING);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    //-------------------------------------------发送消息及设置状态池--------------------------

    private int heartbeatFailCount = 0;
    private Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
        }
    };

    private void startHeartbeat() {
        mHandler.postDelayed(heartbeatTask, HEARTBEAT_INTERVAL);
    }

    /**
     * Resets the failure counter and drops any pending heartbeatTask post; called on connect,
     * reconnect and manual disconnect.
     */
    private void cancelHeartbeat() {
        heartbeatFailCount = 0;
        mHandler.removeCallbacks(heartbeatTask);
    }

    /**
     * Text is dropped silently when there is no socket or it is not open; nothing is queued for
     * later, and callers get no signal.
     */
    public void sendMessage(String msg) {
        if (ws != null && ws.isOpen()) {
            ws.sendText(msg);
        }
    }

    /**
     * Writes property id 9 as a DATE carrying the current epoch milliseconds as a string,
     * addressed to the last device passed to subscribeDevice.
     */
    public void testWriteValue() {
        WriteCmd writeCmd = new WriteCmd();
        writeCmd.setType("WRITE-ATTR");
        writeCmd.setDeviceKey(subscribeDeviceKey);
        writeCmd.setProductKey(subscribeProductKey);

        KValue value = new KValue();
        value.setId(9);
        value.setName("timetime");
        value.setType("DATE");
        value.setValue(String.valueOf(new Date().getTime()));
        List<KValue> list = new ArrayList<>();
        list.add(value);
        // kv is serialized on its own and stored as a String, so in the final frame it appears as
        // a JSON string value, not as a nested array.
        String kv = new Gson().toJson(list);
        writeCmd.setKv(kv);

        // Envelope: cmd "send" with the WriteCmd as data.
        SendCmd connectCommand = new SendCmd();
        connectCommand.setCmd("send");
        connectCommand.setData(writeCmd);
        sendMessage(new Gson().toJson(connectCommand));
    }

    /**
     * Writes property id 11 as an ARRAY of three INT elements, 8, 9 and 10; the elements carry id
     * 0 and empty names.
     */
    public void testWriteArrayValue() {
        WriteCmd writeCmd = new WriteCmd();
        writeCmd.setType("WRITE-ATTR");
        writeCmd.setDeviceKey(subscribeDeviceKey);
        writeCmd.setProductKey(subscribeProductKey);

        KValue value = new KValue();
        value.setId(11);
        value.setName("数组");
        value.setType("ARRAY");
        List<KValue> arrayValue = new ArrayList<>();

        KValue kValue1 = new KValue(0, "", "INT", 8);
        KValue kValue2 = new KValue(0, "", "INT", 9);
        KValue kValue3 = new KValue(0, "", "INT", 10);

        arrayValue.add(kValue1);
        arrayValue.add(kValue2);
        arrayValue.add(kValue3);
        value.setValue(arrayValue);

        List<KValue> list = new ArrayList<>();
        list.add(value);
        String kv = new Gson().toJson(list);
        writeCmd.setKv(kv);

        SendCmd connectCommand = new SendCmd();
        connectCommand.setCmd("send");
        connectCommand.setData(writeCmd);
        sendMessage(new Gson().toJson(connectCommand));
    }

    /**
     * Writes property id 10 as a STRUCT with member 1 as BOOL and the string "true" and member 2
     * as INT 55.
     */
    public void testWriteStructValue() {
        WriteCmd writeCmd = new WriteCmd();
        writeCmd.setType("WRITE-ATTR");
        writeCmd.setDeviceKey(subscribeDeviceKey);
        writeCmd.setProductKey(subscribeProductKey);

        KValue value = new KValue();
        value.setId(10);
        value.setName("task结构体");
        value.setType("STRUCT");
        List<KValue> structValue = new ArrayList<>();

        KValue kValue1 = new KValue(1, "是否刷新", "BOOL", "true");
        KValue kValue2 = new KValue(2, "时间duration", "INT", 55);
        structValue.add(kValue1);
        structValue.add(kValue2);
        value.setValue(structValue);

        List<KValue> list = new ArrayList<>();
        list.add(value);
        String kv = new Gson().toJson(list);
        writeCmd.setKv(kv);

        SendCmd connectCommand = new SendCmd();
        connectCommand.setCmd("send");
        connectCommand.setData(writeCmd);
        sendMessage(new Gson().toJson(connectCommand));
    }

    /**
     * Writes property id 12 as an ARRAY of two STRUCT elements, each holding member 1 as BOOL and
     * member 2 as ENUM (true/1 and false/2).
     */
    public void testWriteArray_StructValue() {
        WriteCmd writeCmd = new WriteCmd();
        writeCmd.setType("WRITE-ATTR");
        writeCmd.setDeviceKey(subscribeDeviceKey);
        writeCmd.setProductKey(subscribeProductKey);

        KValue value = new KValue();
        value.setId(12);
        value.setName("Array_Struct");
        value.setType("ARRAY");
        List<KValue> arrayValue = new ArrayList<>();

        KValue kValue1 = new KValue(1, "测试1", "BOOL", "true");
        KValue kValue2 = new KValue(2, "测试2", "ENUM", 1);

        List<KValue> structValue1 = new ArrayList<>();
        structValue1.add(kValue1);
        structValue1.add(kValue2);

        KValue kValue3 = new KValue(1, "测试1", "BOOL", "false");
        KValue kValue4 = new KValue(2, "测试2", "ENUM", 2);

        List<KValue> structValue2 = new ArrayList<>();
        structValue2.add(kValue3);
        structValue2.add(kValue4);


        KValue kValue5 = new KValue(0, "", "STRUCT", structValue1);
        KValue kValue6 = new KValue(0, "", "STRUCT", structValue2);

        arrayValue.add(kValue5);
        arrayValue.add(kValue6);


        value.setValue(arrayValue);

        List<KValue> list = new ArrayList<>();
        list.add(value);
        String kv = new Gson().toJson(list);
        writeCmd.setKv(kv);

        SendCmd connectCommand = new SendCmd();
        connectCommand.setCmd("send");
        connectCommand.setData(writeCmd);
        sendMessage(new Gson().toJson(connectCommand));
    }

    /**
     * Last device keys given to subscribeDevice: read by the write helpers and disconnect,
     * re-subscribed after each successful login, and cleared on unsubscribe_resp; empty means
     * none.
     */
    private String subscribeDeviceKey = "";
    private String subscribeProductKey = "";

    /**
     * The keys are not checked; disconnect passes the remembered ones, which may be empty. The
     * data field is a one-element list.
     */
    public void unsubscribeDevice(String deviceKey,String productKey){
        List<CancelSubscribeCmd> list=new ArrayList<>();
        CancelSubscribeCmd subscribeCmd=new CancelSubscribeCmd();
        subscribeCmd.setDeviceKey(deviceKey);
        subscribeCmd.setProductKey(productKey);
        list.add(subscribeCmd);
        SendCmd cmd=new SendCmd();
        cmd.setCmd("unsubscribe");
        cmd.setData(list);
        String cmdString = new Gson().toJson(cmd);
        sendMessage(cmdString);
    }

    /**
     * Keys are stored before sending, so even if the socket is not open and the frame is dropped,
     * the next successful login_resp sends this subscription again.
     */
    public void subscribeDevice(String deviceKey,String productKey){
        subscribeDeviceKey = deviceKey;
        subscribeProductKey = productKey;
        SubscribeCmd subscribeCmd=new SubscribeCmd();
        subscribeCmd.setDeviceKey(deviceKey);
        subscribeCmd.setProductKey(productKey);
        // Ten message types are requested for the device.
        List<String> subList = new ArrayList<>();
        subList.add("ONLINE"); //上下线消息
        subList.add("STATUS"); //设备状态数据
        subList.add("RAW-UPLINK"); //透传消息
        subList.add("MATTR-REPORT"); //建模属性数据
        subList.add("MEVENT-INFO"); //建模事件信息
        subList.add("MEVENT-WARN"); //建模事件告警
        subList.add("MEVENT-ERROR"); //建模事件故障
        subList.add("LOCATION-INFO-KV"); //设备位置消息
        subList.add("MSERV-OUTPUT"); //建模服务输出
        subList.add("MATTR-READRESP"); //建模属性读取响应消息
        subscribeCmd.setMessageType(subList);

        // The server expects a list of subscriptions, even for one device.
        List<SubscribeCmd> list=new ArrayList<>();
        list.add(subscribeCmd);
        SendCmd cmd=new SendCmd();
        cmd.setCmd("subscribe");
        cmd.setData(list);
        String cmdString = new Gson().toJson(cmd);
        sendMessage(cmdString);
    }

    /**
     * The login frame is sent after queryUserInfo answers with code 200, or when that request fails.
     * The token comes from QuecCommonManager, not from that response.
     */
    private void webSocketLogin() {
        // Declared final so the anonymous callback can capture and fill them.
        final SendCmd send = new SendCmd();
        final LoginCmd loginCmd=new LoginCmd();
        IHttpNetService service = HttpServiceFactory.getInstance().getService(IHttpNetService.class);
        service.queryUserInfo(new IHttpCallBack() {
            @Override
            public void onSuccess(String response) {
                QuecLog.i(TAG,"websocket queryUserInfo--:"+response);
                try {
                    JSONObject object=new JSONObject(response);
                    // A missing or non-numeric code throws JSONException, which is caught, so no
                    // login frame is sent.
                    int code = object.getInt("code");
                    if(code==200){
                        String token = QuecCommonManager.getInstance().getToken();
                        loginCmd.setToken(token);
                        send.setCmd("login");
                        send.setData(loginCmd);
                        String json = new Gson().toJson(send);
                        sendMessage(json);
                        QuecLog.i(TAG,json);
                    }else{
                        QuecLog.i(TAG,"websocket login fail");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(Throwable e) {
                // On request failure the login is still sent with the stored token.
                loginCmd.setToken(QuecCommonManager.getInstance().getToken());
                send.setCmd("login");
                send.setData(loginCmd);
                sendMessage(new Gson().toJson(send));
            }
        });

    }

    /**
     * Routes one server frame by its cmd field. On Android, getString coerces an object or array
     * to its JSON text, so data holds that text. It is used as the event payload and re-parsed
     * where needed; a frame whose data is "pong" is skipped.
     */
    private void handlerMessage(String text) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(text);
            String data = jsonObject.getString("data");
            if(!"pong".equals(data)){
                String cmd = jsonObject.getString("cmd");
                if(cmd.equals("login_resp")){
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    // A missing code becomes -1, which matches neither branch, so nothing is
                    // posted.
                    int code = dataObject.optInt("code", -1);
                    if(code== WebSocketConfig.SUCCESS_CODE){
                        DeviceModulePreferences.getInstance().update("websocket_login", true);
                        EventBus.getDefault().post(new SocketEvent("websocket_login_success",data));
                        // Re-subscribing here is what makes a subscription survive a reconnect:
                        // each new connection logs in again and lands here.
                        if(!TextUtils.isEmpty(subscribeDeviceKey)&&!TextUtils.isEmpty(subscribeProductKey)){
                            subscribeDevice(subscribeDeviceKey,subscribeProductKey);
                        }
                    }else if(code==4008){
                        DeviceModulePreferences.getInstance().update("websocket_login", false);
                        webSocketLogin();
                        EventBus.getDefault().post(new SocketEvent("websocketLoginFailure",data));
                        EventBus.getDefault().post(new SuccessEventContent(text));
                    }
                }else if(cmd.equals("subscribe_resp")){//订阅
                    EventBus.getDefault().post(new SuccessEventContent(text));
                    System.out.println("websocket 订阅成功");
                    // Only the first element's code is checked; an empty array throws and is
                    // caught after SuccessEventContent has already been posted.
                    JSONArray dataArray = new JSONArray(data);
                    JSONObject object = dataArray.getJSONObject(0);
                    int code = object.getInt("code");
                    if(code==4011){
                        EventBus.getDefault().post(new SocketEvent("websocketDeviceUnbind",data));
                        EventBus.getDefault().post(new SuccessEventContent(text));
                    }
                }else if(cmd.equals("unsubscribe_resp")){//取消订阅
                    EventBus.getDefault().post(new SuccessEventContent(text));
                    System.out.println("websocket 取消订阅成功");
                    // Cleared so later logins do not re-subscribe this device.
                    subscribeDeviceKey="";
                    subscribeProductKey="";
                }else if(cmd.equals("send_ack")){
                    EventBus.getDefault().post(new SuccessEventContent(text));
                    EventBus.getDefault().post(new SocketEvent("websocketCmdAck",data));

                }else if(cmd.equals("message")){//设备当前状态
                    EventBus.getDefault().post(new SuccessEventContent(text));
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    // Types other than the four handled here produce only the SuccessEventContent
                    // post above.
                    String type = dataObject.getString("type");
                    if(type.equals("MATTR")){
                        EventBus.getDefault().post(new SocketEvent("websocketPushEmitter",data));
                    }else if(type.equals("LOCATION")){
                        EventBus.getDefault().post(new SocketEvent("websocketLocationPush",data));
                    }else if(type.equals("MEVENT")){
                        EventBus.getDefault().post(new SocketEvent("websocket_MEVENT",data));
                    }else if(type.equals("ONLINE")){
                        EventBus.getDefault().post(new SocketEvent("webSocket_device_online",data));
                    }
                }else if(cmd.equals("error")){//错误
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    int code = dataObject.getInt("code");
                    // Code 4010 triggers a fresh login; both events are posted for every error
                    // code.
                    if(code==4010){
                        DeviceModulePreferences.getInstance().update("websocket_login", false);
                        webSocketLogin();
                    }
                    EventBus.getDefault().post(new SuccessEventContent(text));
                    EventBus.getDefault().post(new SocketEvent("websocketERROR",data));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setStatus(WsStatus status) {
        this.mStatus = status;
    }

    public WsStatus getStatus() {
        return mStatus;
    }

    /**
     * 手动断开连接
     */
    public void disconnect() {
        QuecLog.i(TAG,"user disconnect");
        cancelHeartbeat();
        cancelReconnect();
        setStatus(WsStatus.CONNECT_FAIL);
        unsubscribeDevice(subscribeDeviceKey,subscribeProductKey);
        new Thread(new Runnable(){
            @Override
            public void run() {
                SystemClock.sleep(500);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // ws is read when this runs, not when disconnect was called.
                        if(ws!=null)
                            ws.disconnect();
                    }
                });
            }
        }).start();

    }

    //------------------------------------重连机制------------------------------

    private int reconnectCount = 0;//重连次数
    private long minInterval = 3000;//重连最小时间
    private long maxInterval = 60000;//重连最大时间

    /**
     * Backoff: attempts 1 to 3 wait 3000 ms, and later ones wait 3000 × (count − 2). For example,
     * count 4 gives 6000 ms, count 5 gives 9000 ms, and from count 22 the wait is capped at 60000
     * ms. CONNECTING is set before the delay, so calls made during the wait are ignored.
     */
    public synchronized void reconnect() {
        System.out.println("into reconnect");
        // Without a network the counter is reset and nothing is scheduled; no retry happens until
        // reconnect or init is called again.
        if (!isNetConnect()) {
            reconnectCount = 0;
            System.out.println("网络不可用");
            return;
        }
        if (ws != null && !ws.isOpen() && getStatus() != WsStatus.CONNECTING) {
            reconnectCount++;
            setStatus(WsStatus.CONNECTING);
            cancelHeartbeat();
            long reconnectTime = minInterval;
            if (reconnectCount > 3) {
                reconnectTime *= (reconnectCount - 2);
                if (reconnectTime > maxInterval) {
                    reconnectTime = maxInterval;
                }
            }
            mHandler.postDelayed(mReconnectTask, reconnectTime);
        }
    }

    /**
     * Uses myUrl as last read and does not consult GlobalConfig. On IOException the status becomes
     * CONNECT_FAIL and this task schedules no further retry; otherwise CONNECTING stays until a
     * listener callback.
     */
    private Runnable mReconnectTask = new Runnable() {
        @Override
        public void run() {
            try {
                ws = new WebSocketFactory().createSocket(myUrl, CONNECT_TIMEOUT)
                        .setFrameQueueSize(FRAME_QUEUE_SIZE)
                        .setMissingCloseFrameAllowed(false)
                        .addListener(mListener = new WsListener())
                        .connectAsynchronously();
            } catch (IOException e) {
                e.printStackTrace();
                setStatus(WsStatus.CONNECT_FAIL);
            }
        }
    };

    /**
     * Resets the backoff counter so the next failure starts again at 3000 ms.
     */
    private void cancelReconnect() {
        reconnectCount = 0;
        mHandler.removeCallbacks(mReconnectTask);
    }

    /**
     * True only when the active network reports itself connected; the NetworkInfo query needs the
     * network-state permission.
     */
    private boolean isNetConnect() {
        ConnectivityManager connectivityManager = (ConnectivityManager) QuecDeviceServiceManager.getInstance().getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null
                    && networkInfo.isConnected()
                    && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 连接状态监听器
     */
    class WsListener extends WebSocketAdapter {

        /**
         * Runs on the library's reading thread, so handlerMessage and its EventBus posts run there
         * too.
         */
        @Override
        public void onTextMessage(WebSocket websocket, String text) throws Exception {
            super.onTextMessage(websocket, text);
            QuecLog.i(TAG, "receive text--:" + text);
            handlerMessage(text);
        }

        /**
         * Status is set and pending retries and backoff are cleared before logging in, so a
         * delayed reconnect task cannot replace this live socket.
         */
        @Override
        public void onConnected(WebSocket websocket, Map<String, List<String>> headers) throws Exception {
            super.onConnected(websocket, headers);
            QuecLog.i(TAG, "CONNECT_SUCCESS");
            setStatus(WsStatus.CONNECT_SUCCESS);
            cancelReconnect();
            cancelHeartbeat();
            webSocketLogin();
        }

        /**
         * CONNECT_FAIL is set before reconnect so that reconnect's CONNECTING guard lets a retry
         * through; this path retries whether or not needable is set.
         */
        @Override
        public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
            super.onConnectError(websocket, exception);
            System.out.println("连接错误-:");
            QuecLog.i(TAG, "CONNECT_FAIL");
            setStatus(WsStatus.CONNECT_FAIL);
            reconnect();
            DeviceModulePreferences.getInstance().update("websocket_login", false);
        }

        /**
         * Marks the session as logged out and retries only when needable is true.
         */
        @Override
        public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
            super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
            System.out.println("断开连接-:");
            setStatus(WsStatus.CONNECT_FAIL);
            DeviceModulePreferences.getInstance().update("websocket_login", false);
            QuecLog.i(TAG, "onDisconnected");
            if(needable){
                QuecLog.i(TAG, "reconnect");
                reconnect();
            }

        }

    }
}
