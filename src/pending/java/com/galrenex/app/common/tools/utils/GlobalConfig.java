/*
 * Static, mutable endpoint settings: base HTTP and WebSocket addresses, message template codes,
 * and getters that build service URLs by appending a path such as /v2/binding to BASE_BASE_URL at
 * call time. Because the fields are not final, assigning BASE_BASE_URL changes later getter
 * results, but HttpUrl copies its bases into static fields once, when that class initializes. No
 * getter here reads the _EN fields. User domain and secret are forwarded to the QuecCommonManager
 * singleton, which reads them from stored preferences.
 */
package com.galrenex.app.common.tools.utils;

public class GlobalConfig {
    public static String SSID = "C1";
    public static String BASE_BASE_URL = "https://iot-gateway.example";

    public static String BASE_BASE_URL_EN = "https://ioteu-gateway.example";

    public static String WEB_SOCKET ="wss://iot-ws.example/ws/v1";

    public static String WEB_SOCKET_EN = "wss://ioteu-ws.example/ws/v1";


    public static String getBaseUserUrl() {
        return BASE_BASE_URL + "/v2/enduser";
    }

    public static String getBaseSmsUrl() {
        return BASE_BASE_URL + "/v2/sms";
    }

    public static String getBaseBindingUrl() {
        return BASE_BASE_URL + "/v2/binding";
    }

    public static String getBaseDeviceGroupUrl() {
        return BASE_BASE_URL + "/v2/devicegroup";
    }

    public static String getBaseMsgUrl() {
        return BASE_BASE_URL + "/v2/msg";
    }

    public static String getBaseFamilyUrl() {
        return BASE_BASE_URL + "/v2/family";
    }

    public static String getWebSocketUrl() {
        return WEB_SOCKET;
    }





    //邮箱注册
    public static String ETID_REGISTER = "C1";
    //重置密码
    public static String ETID_RESET_PASSWORD = "C2";
    //绑定邮箱
    public static String ETID_ASSOCIATED_MAILBOX = "C3";
    //解绑邮箱
    public static String ETID_DELETE_ASSOCIATED_MAILBOX = "C4";
    //删除账号
    public static String ETID_DELETE_ACCOUNT = "C5";

    //短信登录
    public static String STID_LOGIN = "C2";
    public static String STID_LOGIN_EN = "C5";
    //短信注册
    public static String STID_REGISTER = "C3";
    public static String STID_REGISTER_EN = "C4";
    //重置、设置密码
    public static String STID_RESET_PASSWORD = "C1";
    public static String STID_RESET_PASSWORD_EN = "C6";
    //删除账号
    public static String EAID = "C1";
    public static String Account_Cancellation = "C7";
    public static String Account_Cancellation_EN = "C8";

    /**
     * Read on every call, so a domain saved through configUserDomain is returned at once; storage
     * is set up by QuecCommonManager.init.
     */
    public static String getUserDomain() {
        return QuecCommonManager.getInstance().getUserDomain();
    }

    public static String getUserDomainSecret() {
        return QuecCommonManager.getInstance().getDomainSecret();
    }
}
