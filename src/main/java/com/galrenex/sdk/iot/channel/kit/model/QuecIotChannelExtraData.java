package com.galrenex.sdk.iot.channel.kit.model;

/**
 * Options of one data point send: the message id the ack answers, how long the cloud caches the
 * message for an offline device (0 = no cache), whether a cached message replaces the last one,
 * and whether the data points go as JSON rather than TTLV.
 */
public class QuecIotChannelExtraData {
    private long msgId;
    private long cacheTime;
    private boolean cover;
    private boolean sendJson;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    public boolean isCover() {
        return cover;
    }

    public void setCover(boolean cover) {
        this.cover = cover;
    }

    public boolean isSendJson() {
        return sendJson;
    }

    public void setSendJson(boolean sendJson) {
        this.sendJson = sendJson;
    }
}
