/*
 * Turns a numeric map-service error code into an AMapException that carries a fixed Chinese
 * message for that code. The listed codes fall in bands: 1001–1013, 1100–1103, 1200–1203,
 * 1800–1806, 1900–1903, 2000–2204, 3000–3003 and 4000–4001, and each listed code maps to exactly
 * one message. Any code not listed goes to the default branch instead, for example 0, negative
 * values or 1805. Every call builds a new exception object, and nothing is cached or shared
 * between calls.
 */
package app.map;

import com.amap.api.services.core.AMapException;

/**
 * Has no fields, so fromErrorCode is its one entry point and needs no instance.
 */
public class AMapErrors {

    /**
     * Returns the exception rather than throwing it, so the caller chooses whether to throw it,
     * log it or hand it on. Listed codes use the one-argument constructor, so the code number
     * itself is not stored with them. Only the fallback paths pass the code along.
     */
    public static AMapException fromErrorCode(int errorCode) {
        try {
            // The switch on an int is a direct lookup. Adding a code means adding a case with its
            // message, and a duplicate case label would not compile.
            switch (errorCode) {
                case 1001:
                    return new AMapException("用户签名未通过");
                case 1002:
                    return new AMapException("用户key不正确或过期");
                case 1003:
                    return new AMapException("请求服务不存在");
                case 1004:
                    return new AMapException("访问已超出日访问量");
                case 1005:
                    return new AMapException("用户访问过于频繁");
                case 1006:
                    return new AMapException("用户IP无效");
                case 1007:
                    return new AMapException("用户域名无效");
                case 1008:
                    return new AMapException("用户MD5安全码未通过");
                case 1009:
                    return new AMapException("请求key与绑定平台不符");
                case 1010:
                    return new AMapException("IP访问超限");
                case 1011:
                    return new AMapException("服务不支持https请求");
                case 1012:
                    return new AMapException("权限不足，服务请求被拒绝");
                case 1013:
                    return new AMapException("开发者删除了key，key被删除后无法正常使用");
                case 1100:
                    return new AMapException("请求服务响应错误");
                case 1101:
                    return new AMapException("引擎返回数据异常");
                case 1102:
                    return new AMapException("服务端请求链接超时");
                case 1103:
                    return new AMapException("读取服务结果超时");
                case 1200:
                    return new AMapException("请求参数非法");
                case 1201:
                    return new AMapException("缺少必填参数");
                case 1202:
                    return new AMapException("请求协议非法");
                case 1203:
                    return new AMapException("其他未知错误");
                case 1800:
                    return new AMapException("没有对应的错误");
                case 1801:
                    return new AMapException("协议解析错误 - ProtocolException");
                case 1802:
                    return new AMapException("socket 连接超时 - SocketTimeoutException");
                case 1803:
                    return new AMapException("url异常 - MalformedURLException");
                case 1804:
                    return new AMapException("未知主机 - UnKnowHostException");
                case 1806:
                    return new AMapException("http或socket连接失败 - ConnectionException");
                case 1900:
                    return new AMapException("未知错误");
                case 1901:
                    return new AMapException("无效的参数 - IllegalArgumentException");
                case 1902:
                    return new AMapException("IO 操作异常 - IOException");
                case 1903:
                    return new AMapException("空指针异常 - NullPointException");
                case 2000:
                    return new AMapException("tableID格式不正确不存在");
                case 2001:
                    return new AMapException("ID不存在");
                case 2002:
                    return new AMapException("服务器维护中");
                case 2003:
                    return new AMapException("key对应的tableID不存在");
                case 2100:
                    return new AMapException("找不到对应的userid信息,请检查您提供的userid是否存在");
                case 2101:
                    return new AMapException("App key未开通“附近”功能,请注册附近KEY");
                case 2200:
                    return new AMapException("已开启自动上传");
                case 2201:
                    return new AMapException("USERID非法");
                case 2202:
                    return new AMapException("NearbyInfo对象为空");
                case 2203:
                    return new AMapException("两次单次上传的间隔低于7秒");
                case 2204:
                    return new AMapException("Point为空，或与前次上传的相同");
                case 3000:
                    return new AMapException("规划点（包括起点、终点、途经点）不在中国陆地范围内");
                case 3001:
                    return new AMapException("规划点（起点、终点、途经点）附近搜不到路");
                case 3002:
                    return new AMapException("路线计算失败，通常是由于道路连通关系导致");
                case 3003:
                    return new AMapException("起点终点距离过长");
                case 4000:
                    return new AMapException("短串分享认证失败");
                case 4001:
                    return new AMapException("短串请求失败");
                // Example: errorCode 1805 matches no case, so it yields the message with
                // "errorCode:1805" appended and passes 1 and 1805 as the further constructor
                // arguments.
                default:
                    return new AMapException("未知错误", 1, "未知错误 errorCode:" + errorCode, errorCode);
            }
        } catch (Exception unused) {
            // If building an exception inside the try block throws, the same fallback as the
            // default branch is returned, so those exceptions are never passed on to the caller.
            return new AMapException("未知错误", 1, "未知错误 errorCode:" + errorCode, errorCode);
        }
    }
}
