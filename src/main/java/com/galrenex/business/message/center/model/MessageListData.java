/*
 * Models one row of the message-center list, which is either a time header or a message entry; a
 * multi-item adapter tells them apart through getItemType. Setters fill the fields, and the two
 * predicates classify SMS and voice alarm notices by combining the type, first label and secondary
 * label. Static helpers split a combined date-time string at a space, read a language code from a
 * context's locale, and format a millisecond timestamp with a pattern chosen by that language. The
 * class is Serializable, so every non-transient field is written with it.
 */
package com.galrenex.business.message.center.model;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecBaseModel;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import logger.Logger2;

public class MessageListData implements Serializable, MultiItemEntity, QuecBaseModel {
    /**
     * 消息类型
     */
    public static final int MSG_TYPE_DEVICE_NOTIFY = 1;
    /**
     * These int constants are compared against the long msgType field, and Java widens them for
     * the comparison; an unset msgType is 0 and matches none of them.
     */
    public static final int MSG_TYPE_DEVICE_ALARM = 2;
    public static final int MSG_TYPE_DEVICE_FAULT = 3;
    public static final int MSG_TYPE_SYSTEM_NOTIFY = 4;
    //系统通知的二级标签：9~11 为短信告警，12~14 为电话告警
    public static final int SECONDARY_LABEL_SMS_FLOW_PERCENT = 9;
    public static final int SECONDARY_LABEL_SMS_FLOW_EXPIRE = 10;
    public static final int SECONDARY_LABEL_SMS_FLOW_OVER = 11;

    public static final int SECONDARY_LABEL_VOICE_FLOW_PERCENT = 12;
    public static final int SECONDARY_LABEL_VOICE_FLOW_EXPIRE = 13;
    public static final int SECONDARY_LABEL_VOICE_FLOW_OVER = 14;

    /**
     * Of these first-label values, only FIRST_LABEL_SYSTEM is checked inside this class, by both
     * alarm predicates.
     */
    public static final int FIRST_LABEL_SYSTEM = 1;
    public static final int FIRST_LABEL_INTELLIGENCE = 2;
    public static final int FIRST_LABEL_DEVICE = 3;
    /**
     * Values for itemType; getItemType hands them to the adapter to pick a row layout. An unset
     * itemType is 0 and matches neither.
     */
    public static final int ITEM_TYPE_TIME = 1;
    public static final int ITEM_TYPE_DATA = 2;
    /**
     * 图标
     */
    private String icon;
    /**
     * 标题
     */
    private String title;
    /**
     * 内容
     */
    private String content;
    /**
     * 产品 key
     */
    private String pk;
    /**
     * 设备 key
     */
    private String dk;
    /**
     * 日志 id
     */
    private String logId;
    private String id;
    /**
     * 时间
     */
    private String time;
    /**
     * 日期
     */
    private String date;
    /**
     * 自动化场景 id
     */
    private String automationId;
    /**
     * 场景名称
     */
    private String sceneName;
    /**
     * 智能场景的执行id
     */
    private Long executeId;
    /**
     * 智能场景执行时间
     */
    private long sceneExecuteTime;
    /**
     * 目标
     */
    private String target;
    /**
     * 网关产品 key
     */
    private String gatewayPk;
    /**
     * 网关设备 key
     */
    private String gatewayDk;
    /**
     * 目标值
     */
    private String targetValue;

    /**
     * 列表项类型：1，时间；2，数据
     */
    private int itemType;

    /**
     * 是否已读
     */
    private boolean isRead;

    /**
     * 添加时间
     */
    private long addTime;

    /**
     * 消息类型：
     * 1，设备上报消息，2，告警消息，3，设备故障，4，系统通知
     */
    private long msgType;
    /**
     * 消息提醒一级标签：
     * 取值：1，系统提醒；2，智能提醒；3，设备提醒
     */
    private long firstLabel;
    /**
     * 消息提醒二级标签
     */
    private long secondaryLabel;
    /**
     * 已读时间
     */
    private long readTime;


    public String getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getPk() {
        return pk;
    }

    public String getDk() {
        return dk;
    }

    public String getLogId() {
        return logId;
    }

    public String getId() {
        return id;
    }

    public String getTime() {
        return time;
    }

    public String getDate() {
        return date;
    }

    public String getAutomationId() {
        return automationId;
    }

    public String getSceneName() {
        return sceneName;
    }

    /**
     * Boxed, so this returns null when never set, unlike the primitive time fields, which default
     * to 0.
     */
    public Long getExecuteId() {
        return executeId;
    }

    public String getTarget() {
        return target;
    }

    public long getSceneExecuteTime() {
        return sceneExecuteTime;
    }

    public String getGatewayPk() {
        return gatewayPk;
    }

    public String getGatewayDk() {
        return gatewayDk;
    }

    public String getTargetValue() {
        return targetValue;
    }

    /**
     * Required by MultiItemEntity; the adapter calls it for each row to choose the view type.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public boolean isRead() {
        return isRead;
    }

    public long getAddTime() {
        return addTime;
    }

    public long getMsgType() {
        return msgType;
    }

    public long getFirstLabel() {
        return firstLabel;
    }

    public long getSecondaryLabel() {
        return secondaryLabel;
    }

    public long getReadTime() {
        return readTime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public void setDk(String dk) {
        this.dk = dk;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setAutomationId(String automationId) {
        this.automationId = automationId;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public void setExecuteId(Long executeId) {
        this.executeId = executeId;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setSceneExecuteTime(long sceneExecuteTime) {
        this.sceneExecuteTime = sceneExecuteTime;
    }

    public void setGatewayPk(String gatewayPk) {
        this.gatewayPk = gatewayPk;
    }

    public void setGatewayDk(String gatewayDk) {
        this.gatewayDk = gatewayDk;
    }

    public void setTargetValue(String targetValue) {
        this.targetValue = targetValue;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Writes the isRead field; the getter is named isRead and the setter setRead, following the
     * bean convention for booleans.
     */
    public void setRead(boolean read) {
        isRead = read;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public void setMsgType(long msgType) {
        this.msgType = msgType;
    }

    public void setFirstLabel(long firstLabel) {
        this.firstLabel = firstLabel;
    }

    public void setSecondaryLabel(long secondaryLabel) {
        this.secondaryLabel = secondaryLabel;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    /**
     * 是否为短信告警消息
     */
    public boolean isSmsAlarmMsg() {
        // binarySearch gives a defined result only on an ascending array, so entries must stay
        // sorted; 9, 10, 11 already are.
        long[] secondaryLabels = new long[]{
                SECONDARY_LABEL_SMS_FLOW_PERCENT,
                SECONDARY_LABEL_SMS_FLOW_EXPIRE,
                SECONDARY_LABEL_SMS_FLOW_OVER
        };
        // For a secondaryLabel of 10 this returns index 1. For 12 it returns a negative insertion
        // point, so only a real match yields i >= 0.
        int i = Arrays.binarySearch(secondaryLabels, this.secondaryLabel);
        // All three conditions must hold: firstLabel 1, msgType 4 and label 11 gives true, while
        // the same label with msgType 2 gives false.
        return firstLabel == FIRST_LABEL_SYSTEM && msgType == MSG_TYPE_SYSTEM_NOTIFY && i >= 0;
    }

    /**
     * 是否为电话告警消息
     */
    public boolean isVoiceAlarmMsg() {
        long[] secondaryLabels = new long[]{
                SECONDARY_LABEL_VOICE_FLOW_PERCENT,
                SECONDARY_LABEL_VOICE_FLOW_EXPIRE,
                SECONDARY_LABEL_VOICE_FLOW_OVER
        };
        // Same search over 12 to 14: a label of 13 returns index 1, and a label of 9 returns -1,
        // so it is not a voice alarm.
        int i = Arrays.binarySearch(secondaryLabels, this.secondaryLabel);
        return firstLabel == FIRST_LABEL_SYSTEM && msgType == MSG_TYPE_SYSTEM_NOTIFY && i >= 0;
    }

    /**
     * 获取当前语言环境
     */
    public static String getLanguage(Context context) {
        // Takes only the language code of the configuration's locale, such as "en", without any
        // region part.
        String language = context.getResources().getConfiguration().locale.getLanguage();
        Logger2.log("language=/" + language);
        // An empty code falls back to "zh", which makes timeStamp2Date use the Chinese pattern.
        if (TextUtils.isEmpty(language)) {
            language = "zh";
        }
        return language;
    }

    /**
     * 截取日期
     */
    public static String subData(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        // Splits on a single space: "d t" gives ["d", "t"] and returns "d". A string with no space
        // gives one element and returns null.
        String[] split = time.split(" ");
        if (split != null && split.length >= 2) {
            return split[0];
        }
        return null;
    }

    /**
     * 截取时间
     */
    public static String subTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        // With two spaces, "d  t" splits into ["d", "", "t"], so this returns an empty string. For
        // "a b c" it returns "b" and ignores the rest.
        String[] split = time.split(" ");
        if (split != null && split.length >= 2) {
            return split[1];
        }
        return null;
    }

    /**
     * 时间戳转时间
     */
    public static String timeStamp2Date(long timeStamp) {
        // The Chinese pattern is kept only when the language code is exactly "zh"; every other
        // code, including one with different case, switches to the dashed form.
        String format = "yyyy年MM月dd日 HH:mm";
        // Reads the language through the app singleton's context, so the application instance must
        // exist before this is called.
        String language = getLanguage(QuecBaseApp.getInstance().getApplicationContext());
        if (!"zh".equals(language)) {
            format = "yyyy-MM-dd HH:mm";
        }
        // A new formatter is built on each call, so calls share no formatter state. It uses the
        // default time zone and locale, and timeStamp is taken as milliseconds since the epoch.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(timeStamp));
    }
}
