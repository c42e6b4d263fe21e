/*
 * Shared constants: the SDK token-success code and a service setting.
 */
package com.business.lrp.utils;

public class Constant {
    //获取token成功
    public static final int MOBILE_SUCCESS = 103000;

    //用户系统实现类
    public static final String USER_SERVICE_IMPL="";
}
