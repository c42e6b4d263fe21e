/*
 * Mutable static integer codes shared by the device config code; most are named after their
 * starting value, and a few named aliases copy another field when the class loads.
 */
package com.galrenex.business.smart.config.device.model;

public class StatusCodes {
    public static int code5 = 5;
    public static int code6 = 6;
    public static int code9 = 9;
    public static int code11 = 11;
    public static int code12 = 12;
    public static int code13 = 13;
    public static int code5618 = 5618;
    public static int code5299 = 5299;
    public static int code5460 = 5460;
    public static int code5461 = 5461;
    public static int code5462 = 5462;
    /**
     * No initializer, so it starts at 0.
     */
    public static int code0;
    public static int code1 = 1;
    public static int code2 = 2;
    public static int code3 = 3;
    public static int code4 = 4;
    public static int code7 = 7;
    public static int commissionFailed = code7;
    public static int bleConnectFailCode = 8;
    /**
     * Holds 9, copied once from code9 at load.
     */
    public static int bindTimeoutCode = code9;
    public static int deviceStartFailed = 10;
}
