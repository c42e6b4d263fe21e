package com.talrotro.cardview.utils;

/**
 * JS和Native之间的错误码
 */
public interface ErrorCode {
    /**
     * 网络异常
     */
    String ERROR_CODE_NETWORK_ABNORMAL = "-1";
    /**
     * JSON解析异常
     */
    String ERROR_CODE_JSON_EXCEPTION = "-2";
    /**
     * 请求失败
     */
    String ERROR_CODE_REQUEST_FAIL = "-3";
}
