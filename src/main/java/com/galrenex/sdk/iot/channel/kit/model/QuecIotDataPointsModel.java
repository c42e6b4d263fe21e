/*
 * Carries one data-point message: the access kind in action, its data points in dps, and optional
 * transparent bytes, raw and origin JSON, channel type, pk, dk and ack details. All fields are
 * public and have no checks, so any of them may be null. DataModel holds one data point: id, code,
 * a data type name, and an untyped value. The runtime class of that value depends on the data
 * type. For example, WifiInfo2.buildData reads a "STRUCT" value as a List of DataModel, text as
 * byte[] and numbers as Long.
 */
package com.galrenex.sdk.iot.channel.kit.model;

import com.galrenex.basic.common.entity.QuecBaseModel;
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel;
import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType;

import java.util.List;

import org.json.JSONObject;

public class QuecIotDataPointsModel implements QuecBaseModel {
    /**
     * 数据点的访问类型
     */
    public enum DataPointAction {
        QuecIotDataPointActionUNKNOWN(0),
        QuecIotDataPointActionREAD_ATTR(1),
        QuecIotDataPointActionREAD_RESP(2),
        QuecIotDataPointActionWRITE_ATTR(3),
        QuecIotDataPointActionWRITE_RESP(4),
        QuecIotDataPointActionSERVICE(5),
        QuecIotDataPointActionSERVICE_RESP(6),
        QuecIotDataPointActionEVENT_INFO(7),
        QuecIotDataPointActionEVENT_WARN(8),
        QuecIotDataPointActionEVENT_ERROR(9),
        QuecIotDataPointActionLOCATION_INFO_KV(10),
        QuecIotDataPointActionRAW(11),
        QuecIotDataPointActionRAW_RESP(12),
        QuecIotDataPointActionTSL_REPORT(13),
        QuecIotDataPointActionONLINE(14),
        QuecIotDataPointActionSTATUS(15),
        QuecIotDataPointActionENDUSER_USER_BIND(16),
        QuecIotDataPointActionSERVICE_1(17),
        QuecIotDataPointActionDeviceStatusRESP(18),
        QuecIotDataPointActionTransparent_Send(19),
        QuecIotDataPointActionTransparent_Report(20),
        QuecIotDataPointActionPureBtRemove(21),
        QuecIotDataPointActionVerified(22);

        private final int val;

        public int getVal() {
            return val;
        }

        DataPointAction(int val) {
            this.val = val;
        }
    }

    public DataPointAction action;
    public List<DataModel> dps;

    public byte[] transparentData;
    public JSONObject rawData;
    public JSONObject originData;

    //通道信息
    public ChannelType channelType;
    public String pk;
    public String dk;

    //ack包体附带的信息
    public QuecTtlvCommandModel ackData;

    public static final class DataModel implements QuecBaseModel {
        public int id;
        public String code;
        public String dataType;
        /**
         * Callers must cast this value based on dataType. Nothing here keeps stringValue in step
         * with it.
         */
        public Object value;
        public String stringValue;

        public int getId() {
            return id;
        }

        public String getCode() {
            return code;
        }

        public String getDataType() {
            return dataType;
        }

        public Object getValue() {
            return value;
        }

        public String getStringValue() {
            return stringValue;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public void setValue(Object value) {
            this.value = value;
        }

        public void setStringValue(String stringValue) {
            this.stringValue = stringValue;
        }
    }
}
