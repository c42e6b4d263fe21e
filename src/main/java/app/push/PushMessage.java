/*
 * A plain serializable bean that Gson fills from a push payload in AliPushService. Gson matches
 * JSON keys to these field names exactly, with no renaming annotations, so the underscore-wrapped
 * names must stay as written.
 */
package app.push;

import java.io.Serializable;

public class PushMessage implements Serializable {

    private String _ALIYUN_NOTIFICATION_ID_;
    private String _ALIYUN_NOTIFICATION_MSG_ID_;
    private String firstLabel;
    /**
     * Carried in the payload, but the routing in AliPushService derives its own type from
     * firstLabel instead.
     */
    private String msgType;

    public String getFirstLabel() {
        return firstLabel;
    }

    public String getMsgType() {
        return msgType;
    }
    public String get_ALIYUN_NOTIFICATION_ID_() {
        return _ALIYUN_NOTIFICATION_ID_;
    }
    public String get_ALIYUN_NOTIFICATION_MSG_ID_() {
        return _ALIYUN_NOTIFICATION_MSG_ID_;
    }

    public void setFirstLabel(String firstLabel) {
        this.firstLabel = firstLabel;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }
    public void set_ALIYUN_NOTIFICATION_ID_(String _ALIYUN_NOTIFICATION_ID_) {
        this._ALIYUN_NOTIFICATION_ID_ = _ALIYUN_NOTIFICATION_ID_;
    }

    public void set_ALIYUN_NOTIFICATION_MSG_ID_(String _ALIYUN_NOTIFICATION_MSG_ID_) {
        this._ALIYUN_NOTIFICATION_MSG_ID_ = _ALIYUN_NOTIFICATION_MSG_ID_;
    }
}
