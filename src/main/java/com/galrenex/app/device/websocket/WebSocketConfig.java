/*
 * Holds the constants of a websocket protocol: command names for the login and subscription
 * exchanges, message types the platform pushes, command types sent to devices, and status codes.
 */
package com.galrenex.app.device.websocket;

public class WebSocketConfig {
    public static final String HEART_DATA = "pong";
    /**
     * Not final, so it can be reassigned at runtime and is not inlined into callers as a
     * compile-time constant.
     */
    public static int SUCCESS_CODE = 1;

    public static final int ERROR_CODE_TOKEN_VALIDATION_FAILED = 4008;
    public static final int ERROR_CODE_UNBIND = 4011;

    //................................消息类型.......................................................................
    /**
     * -----------------------------推送平台-----------------------------
     * 建立连接
     */
    public static final String CMD_LOGIN = "login";
    /**
     * 建立连接回复
     */
    public static final String CMD_LOGIN_RESP = "login_resp";
    /**
     * 消息
     */
    public static final String CMD_MESSAGE = "message";
    //    -----------------------------------设备---------------------------
    public static final String CMD_SEND = "send";
    /**
     * Each request command pairs with a response named by appending _resp, as with subscribe and
     * subscribe_resp or unsubscribe and unsubscribe_resp.
     */
    public static final String CMD_SUBSCRIBE = "subscribe";
    public static final String CMD_UNSUBSCRIBE_RESP = "unsubscribe_resp";
    public static final String CMD_ERROR = "error";

    public static final String CMD_SUBSCRIBE_RESP = "subscribe_resp";
    public static final String CMD_UNSUBSCRIBE = "unsubscribe";
    /**
     * send is answered by send_ack rather than by a _resp name, and its status field is compared
     * against CMD_ACK_STATUS_SUCCESS.
     */
    public static final String CMD_SEND_ACK = "send_ack";


    /**
     * 消息类型
     */
    // 消息类型 M-ATTR、M-EVENT、LOCATION 、LOCATION-INFO-KV 由平台主动上报
    //M-ATTR
    public static final String MSG_TYPE_M_ATTR_REPORT = "MATTR-REPORT";
    //同上报的
    public static final String MSG_TYPE_MATTR_READRESP = "MATTR-READRESP";
    /**
     * The event types share the MEVENT- prefix and differ only in the severity suffix INFO, WARN
     * or ERROR.
     */
    public static final String MSG_TYPE_M_EVENT_INFO = "MEVENT-INFO";
    public static final String MSG_TYPE_M_EVENT_WARN = "MEVENT-WARN";
    public static final String MSG_TYPE_M_EVENT_ERROR = "MEVENT-ERROR";
    public static final String MSG_TYPE_LOCATION_INFO_KV = "LOCATION-INFO-KV";
    public static final String MSG_TYPE_MSERV_OUTPUT = "MSERV-OUTPUT";
    public static final String MSG_TYPE_RAW_UPLINK = "RAW-UPLINK";

    /**
     * Each listener category is the prefix of the message types above it. MATTR covers
     * MATTR-REPORT and MATTR-READRESP, MEVENT covers the three MEVENT- types, and LOCATION covers
     * LOCATION-INFO-KV.
     */
    public static final String LISTENER_MSG_TYPE_M_ATTR = "MATTR";
    public static final String LISTENER_MSG_TYPE_M_EVENT = "MEVENT";
    public static final String LISTENER_MSG_TYPE_M_LOCATION = "LOCATION";

    /**
     * 服务指令格式
     */
    public static final String SEND_CMD_TYPE_READ_ATTR = "READ-ATTR";
    /**
     * Outgoing command types that sit alongside READ-ATTR; RAW further down sends an unstructured
     * payload.
     */
    public static final String SEND_CMD_TYPE_WRITE_ATTR = "WRITE-ATTR";
    public static final String SEND_CMD_TYPE_EXE_SERV = "EXE-SERV";


    //平台主动上报类型
    public static final String MSG_TYPE_ONLINE = "ONLINE";
    public static final String MSG_TYPE_STATUS = "STATUS";

    public static final String SEND_CMD_TYPE_RAW = "RAW";

    //消息类型 固定值
    public static final String CMD_ACK_STATUS_SUCCESS = "succ";
}
