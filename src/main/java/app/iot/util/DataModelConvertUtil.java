/*
 * Converts between device data-point models and TTLV payloads, and turns WebSocket JSON messages
 * into data-point models. The build methods split a "pk_dk" key at its first underscore and fill a
 * model for one action. Those that carry TTLV payloads decode them through
 * convertTtlvToDataModels, which recurses through appendDataModel into nested structs. The reverse
 * path, toTtlvCommand, encodes models through appendTtlvData, which recurses for arrays and
 * structs, writes text as UTF-8 and turns raw hex text into bytes with hexStringToBytes.
 * toJsonArray turns models into a JSON array with one object per model, keyed by code. No state is
 * shared, and every method is static.
 */
package app.iot.util;

import android.text.TextUtils;

import com.galrenex.basic.common.utils.HexUtils;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.basic.common.utils.ttlv.model.QuecTtlvCommandModel;
import com.galrenex.basic.common.utils.ttlv.model.TTLVData;
import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;

import logger.Logger2;

import selvaRel.AckTopic;
import selvaRel.EnduserTopic;
import selvaRel.LocationTopic;
import selvaRel.MessageTopic;
import selvaRel.RawTopic;
import selvaRel.OnlineStatus;
import selvaRel.StatusTopic;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel.DataPointAction.*;

/**
 * @description  模型数据转换
 */
public class DataModelConvertUtil {

    /**
     * 表示解绑定的 model
     *
     * @param pureBt true: 在 originData 中附带纯蓝牙重置凭据
     */
    public static QuecIotDataPointsModel buildUnbindModel(String productKey_deviceKey, ChannelType channelType, boolean pureBt, String pk, String resetCredentials) {
        QuecIotDataPointsModel deviceModel = new QuecIotDataPointsModel();
        deviceModel.channelType = channelType;
        // pk is everything before the first underscore and dk everything after it, so "abc_d_1"
        // gives pk "abc" and dk "d_1"; every build method splits the key the same way.
        deviceModel.pk = productKey_deviceKey.substring(0, productKey_deviceKey.indexOf("_"));
        deviceModel.dk = productKey_deviceKey.substring(productKey_deviceKey.indexOf("_") + 1);
        //表示解绑定
        deviceModel.action = QuecIotDataPointActionPureBtRemove;
        // Only pure-Bluetooth unbinds carry originData; otherwise originData stays unset on the
        // returned model. The pk argument, not the parsed pk, is stored under "random".
        if (pureBt) {
            // A failed put is logged, and the model is still returned without originData.
            try {
                JSONObject object = new JSONObject();
                object.put("random", pk);
                object.put("pureBtResetCredentials", resetCredentials);
                deviceModel.originData = object;
            } catch (Exception e) {
                Logger2.warn("DataModelConvertUtil", "unbindDeviceModel2IotDataPointModel Exception error");
                Logger2.error("DataModelConvertUtil", e);
            }
        }
        return deviceModel;
    }

    /**
     * Returns null, not an empty list, for null or empty input, so the build methods may leave dps
     * null. Each top-level TTLV item adds exactly one model, in input order.
     */
    public static List<QuecIotDataPointsModel.DataModel> convertTtlvToDataModels(List<TTLVData> ttlvList) {
        if (ttlvList == null || ttlvList.isEmpty()) {
            return null;
        }
        List<QuecIotDataPointsModel.DataModel> dataList = new ArrayList<>();
        for (TTLVData ttlv : ttlvList) {
            appendDataModel(ttlv, dataList);
        }
        return dataList;
    }

    /**
     * The command itself is kept as ackData and its decoded payloads become dps; dps is null when
     * the command has no payloads.
     */
    public static QuecIotDataPointsModel buildWriteAckModel(String productKey_deviceKey, ChannelType channelType, QuecTtlvCommandModel command) {
        QuecIotDataPointsModel deviceModel = new QuecIotDataPointsModel();
        deviceModel.channelType = channelType;
        deviceModel.pk = productKey_deviceKey.substring(0, productKey_deviceKey.indexOf("_"));
        deviceModel.dk = productKey_deviceKey.substring(productKey_deviceKey.indexOf("_") + 1);
        deviceModel.action = QuecIotDataPointActionWRITE_RESP;
        List<TTLVData> ttlvDataList = command.getPayloads();
        deviceModel.ackData = command;
        deviceModel.dps = convertTtlvToDataModels(ttlvDataList);
        return deviceModel;
    }

    /**
     * Converts one TTLV item and appends it to dataList. Type 4 items become a "STRUCT" model
     * whose value is the list of their converted children, built by recursion. Any other type
     * keeps its number as a string dataType, so type 2 gives "2".
     */
    private static void appendDataModel(TTLVData ttlv, List<QuecIotDataPointsModel.DataModel> dataList) {
        QuecIotDataPointsModel.DataModel dataModel = new QuecIotDataPointsModel.DataModel();
        if (ttlv.type == 4) {
            dataModel.id = ttlv.id;
            dataModel.dataType = "STRUCT";
            List<QuecIotDataPointsModel.DataModel> children = new ArrayList<>();
            // Type 4 data is cast to a TTLV list; a null or empty list still yields a STRUCT whose
            // value is an empty list, not null.
            List<TTLVData> objs = (List<TTLVData>) ttlv.data;
            if (objs != null && objs.size() > 0) {
                for (TTLVData ttlv2 : objs) {
                    appendDataModel(ttlv2, children);
                }
            }
            dataModel.value = children;
        } else {
            dataModel.id = ttlv.id;
            dataModel.dataType = ttlv.type + "";
            dataModel.value = ttlv.data;
            // Float and double values also get a plain decimal stringValue with no exponent.
            // BigDecimal parses the toString text, so a float 1.5E-4 gives "0.00015".
            if (dataModel.value instanceof Float || dataModel.value instanceof Double) {
                BigDecimal bigDecimal = new BigDecimal(dataModel.value.toString());
                dataModel.stringValue = bigDecimal.toPlainString();
            }
            //raw 字节转为十六进制字符串
            if (ttlv.type == 5 && ttlv.data instanceof byte[]) {
                byte[] byteArrayDataPoint = (byte[]) ttlv.data;
                // value keeps the original byte array; only stringValue holds the hex text.
                dataModel.stringValue = HexUtils.bytesToHexString(byteArrayDataPoint);
            }
        }
        dataList.add(dataModel);
    }

    /**
     * 透传上报
     */
    public static QuecIotDataPointsModel buildTransparentReportModel(String productKey_deviceKey, ChannelType channelType, byte[] data) {
        QuecIotDataPointsModel deviceModel = new QuecIotDataPointsModel();
        deviceModel.channelType = channelType;
        deviceModel.pk = productKey_deviceKey.substring(0, productKey_deviceKey.indexOf("_"));
        deviceModel.dk = productKey_deviceKey.substring(productKey_deviceKey.indexOf("_") + 1);
        deviceModel.action = QuecIotDataPointActionTransparent_Report;
        // Only the raw bytes are stored; no dps are built for transparent data.
        deviceModel.transparentData = data;
        return deviceModel;
    }

    /**
     * Picks an action from the message's type and subtype, then fills pk, dk, the WebSocket
     * channel type, rawData and originData. If parsing throws a JSONException, the error is logged
     * and the model is returned as filled so far, which may have no fields set.
     */
    public static QuecIotDataPointsModel parseWsMessage(String message, String productKey, String deviceKey) {
        QuecIotDataPointsModel result = new QuecIotDataPointsModel();
        try {
            JSONObject json = new JSONObject(message);
            String type = json.optString("type");
            String subtype = json.optString("subtype");
            // Accepts either "subtype" or "subType". optString gives "" for a missing key, so the
            // lowercase key wins whenever it is present and non-empty.
            if (TextUtils.isEmpty(subtype)) {
                subtype = json.optString("subType");
            }
            // data is null when the key is absent or not a JSON object; it is stored as rawData
            // below.
            JSONObject data = json.optJSONObject("data");
            // A pairing not matched below leaves action at its default, for example type raw with
            // any subtype other than uplink.
            if (type.equals(OnlineStatus.online)) {
                //在线状态信息
                result.action = QuecIotDataPointActionONLINE;
            } else if (type.equals(StatusTopic.status)) {
                //设备状态信息
                if (subtype.equals(StatusTopic.StatusDetail.device) || subtype.equals(StatusTopic.StatusDetail.moduleInfo)) {
                    // Device and module-info subtypes map to a status response; any other status
                    // subtype maps to the plain status action.
                    result.action = QuecIotDataPointActionDeviceStatusRESP;
                } else {
                    result.action = QuecIotDataPointActionSTATUS;
                }
            } else if (type.equals(RawTopic.raw)) {
                if (subtype.equals(RawTopic.UplinkTopic.uplink)) {
                    result.action = QuecIotDataPointActionRAW_RESP;
                }
            } else if (type.equals(MessageTopic.attribute)) {
                if (subtype.equals(MessageTopic.MessageKind.report)) {
                    //物模型数据上报
                    result.action = QuecIotDataPointActionTSL_REPORT;
                } else if (subtype.equals(MessageTopic.MessageKind.readResponse)) {
                    //读取属性数据响应
                    result.action = QuecIotDataPointActionREAD_RESP;
                } else if (subtype.equals(MessageTopic.MessageKind.output)) {
                    result.action = QuecIotDataPointActionSERVICE_RESP;
                } else if (subtype.equals(MessageTopic.MessageKind.info)) {
                    result.action = QuecIotDataPointActionEVENT_INFO;
                } else if (subtype.equals(MessageTopic.MessageKind.warn)) {
                    result.action = QuecIotDataPointActionEVENT_WARN;
                } else if (subtype.equals(MessageTopic.MessageKind.error)) {
                    result.action = QuecIotDataPointActionEVENT_ERROR;
                }
            } else if (type.equals(LocationTopic.location)) {
                if (subtype.equals(LocationTopic.InfoKvTopic.infoKv)) {
                    result.action = QuecIotDataPointActionLOCATION_INFO_KV;
                }
            } else if (type.equals(EnduserTopic.enduser)) {
                if (subtype.equals(EnduserTopic.BindTopic.userBind)) {
                    //用户绑定响应
                    int invalidCause = new JSONObject(json.optString("data", "{}")).optInt("invalidCause", -1);
                    // invalidCause comes from data re-parsed from its string form and is -1 when
                    // absent; only the value 9 selects the Verified action.
                    if (invalidCause == 9) {
                        result.action = QuecIotDataPointActionVerified;
                    } else {
                        result.action = QuecIotDataPointActionENDUSER_USER_BIND;
                    }
                }
            }
            // These fields are set for every message that parses, whatever action was chosen.
            result.pk = productKey;
            result.dk = deviceKey;
            result.channelType = ChannelType.QuecIotChannelTypeWS;
            result.rawData = data; // 去除了最外层包装
            // originData depends on the message: send-acks keep the whole JSON, Verified gets an
            // empty object, and all others wrap it as {"cmd":"message","data":<json>}.
            if (type.equals(AckTopic.sendAck)) {
                result.originData = json;
            } else if (result.action == QuecIotDataPointActionVerified) {
                result.originData = new JSONObject();
            } else {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("cmd", "message");
                jsonObject.put("data", json);
                result.originData = jsonObject;
            }
        } catch (JSONException e) {
            Logger2.error("DataModelConvertUtil", e);
        }
        return result;
    }

    /**
     * Returns null for null or empty input. The recursive calls for array and struct children use
     * this same method, so a model with children becomes its code mapped to a nested JSON array.
     * Each key is the model's code, or "0" when the code is empty. dataType may be a number string
     * or a name, compared ignoring case, so "2" and "int" take the same branch.
     */
    public static JSONArray toJsonArray(List<QuecIotDataPointsModel.DataModel> list) {
        JSONArray jsonArray = new JSONArray();
        if (list == null || list.size() == 0) {
            return null;
        }

        for (QuecIotDataPointsModel.DataModel dataModel : list) {
            if (dataModel.dataType.equalsIgnoreCase("9") || dataModel.dataType.equalsIgnoreCase("ARRAY")) {
                // An array or struct whose value is null or prints as empty text is skipped and
                // adds no element at all.
                if (dataModel.getValue() == null || dataModel.getValue().toString().isEmpty()) {
                    continue;
                }
                // The value must be a list of models. An empty list prints as "[]", so it is not
                // skipped and adds an empty object {}.
                List<QuecIotDataPointsModel.DataModel> children = (List<QuecIotDataPointsModel.DataModel>) dataModel.getValue();
                JSONObject object = new JSONObject();
                if (children != null && children.size() > 0) {
                    JSONArray childArray = toJsonArray(children); //递归
                    try {
                        object.put(TextUtils.isEmpty(dataModel.code) ? "0" : dataModel.code, childArray);
                    } catch (JSONException e) {
                        Logger2.error("DataModelConvertUtil", e);
                    }
                }
                jsonArray.put(object);
            } else if (dataModel.dataType.equalsIgnoreCase("8") || dataModel.dataType.equalsIgnoreCase("STRUCT")) {
                if (dataModel.getValue() == null || dataModel.getValue().toString().isEmpty()) {
                    continue;
                }
                List<QuecIotDataPointsModel.DataModel> children = (List<QuecIotDataPointsModel.DataModel>) dataModel.getValue();
                JSONObject object = new JSONObject();
                if (children != null && children.size() > 0) {
                    JSONArray childArray = toJsonArray(children); //递归
                    try {
                        object.put(TextUtils.isEmpty(dataModel.code) ? "0" : dataModel.code, childArray);
                    } catch (JSONException e) {
                        Logger2.error("DataModelConvertUtil", e);
                    }
                }
                jsonArray.put(object);
            } else {
                JSONObject object = new JSONObject();
                // Scalars are parsed from their text form, so an Integer 5 and a String "5" give
                // the same result. A dataType matching no branch below adds an empty object.
                String value = dataModel.getValue().toString();
                try {
                    String code = TextUtils.isEmpty(dataModel.code) ? "0" : dataModel.code;
                    if (dataModel.dataType.equalsIgnoreCase("2") || dataModel.dataType.equalsIgnoreCase("INT")) {
                        object.put(code, Integer.parseInt(value));
                    } else if (dataModel.dataType.equalsIgnoreCase("3") || dataModel.dataType.equalsIgnoreCase("FLOAT")) {
                        // The float's shortest decimal text is read as a double, so "0.1" is
                        // stored as 0.1.
                        object.put(code, Double.parseDouble(Float.toString(Float.parseFloat(value))));
                    } else if (dataModel.dataType.equalsIgnoreCase("4") || dataModel.dataType.equalsIgnoreCase("DOUBLE")) {
                        object.put(code, Double.parseDouble(value));
                    } else if (dataModel.dataType.equalsIgnoreCase("5") || dataModel.dataType.equalsIgnoreCase("ENUM")) {
                        object.put(code, Integer.parseInt(value));
                    } else if (dataModel.dataType.equalsIgnoreCase("7") || dataModel.dataType.equalsIgnoreCase("DATE")) {
                        // Dates are parsed as long, so values beyond the int range, such as
                        // 3000000000, still fit.
                        object.put(code, Long.parseLong(value));
                    } else if (dataModel.dataType.equalsIgnoreCase("6") || dataModel.dataType.equalsIgnoreCase("TEXT")) {
                        object.put(code, value);
                    } else if (dataModel.dataType.equalsIgnoreCase("11") || dataModel.dataType.equalsIgnoreCase("RAW")) {
                        // Text and raw values are both copied as their string form, unchanged.
                        object.put(code, value);
                    } else if (dataModel.dataType.equalsIgnoreCase("1") || dataModel.dataType.equalsIgnoreCase("BOOL")) {
                        // Any text other than "true", ignoring case, gives false.
                        object.put(code, Boolean.parseBoolean(dataModel.getValue().toString()));
                    }
                } catch (JSONException e) {
                    Logger2.error("DataModelConvertUtil", e);
                }
                jsonArray.put(object);
            }
        }
        return jsonArray;
    }


    /**
     * Splits the key and decodes the payloads the same way as buildWriteAckModel, but attaches the
     * command as ackData only when its cmd is 18; any other cmd leaves ackData unset.
     */
    public static QuecIotDataPointsModel buildTslReportModel(String productKey_deviceKey, ChannelType channelType, QuecTtlvCommandModel command) {
        QuecIotDataPointsModel deviceModel = new QuecIotDataPointsModel();
        deviceModel.channelType = channelType;
        deviceModel.pk = productKey_deviceKey.substring(0, productKey_deviceKey.indexOf("_"));
        deviceModel.dk = productKey_deviceKey.substring(productKey_deviceKey.indexOf("_") + 1);
        deviceModel.action = QuecIotDataPointActionTSL_REPORT;
        List<TTLVData> ttlvList = command.getPayloads();
        deviceModel.dps = convertTtlvToDataModels(ttlvList);
        if (command.getCmd() == 18) {
            deviceModel.ackData = command;
        }
        return deviceModel;
    }

    /**
     * Encodes one model as a TTLV item and appends it, recursing for arrays and structs. dataType
     * is overwritten in place with its base type, so the caller's model keeps the shortened value
     * afterwards. The item starts as TTLVData(1, 1, 1), so a base type matching no branch is still
     * appended with those constructed values.
     */
    private static void appendTtlvData(QuecIotDataPointsModel.DataModel dataModel, List<TTLVData> ttlvDataList) {
        TTLVData ttlvAdd = new TTLVData<>(1, 1, 1);
        //只取 "." 之前的基础类型
        dataModel.dataType = baseDataType(dataModel.dataType);
        if (dataModel.dataType.equals("1")) {//bool
            ttlvAdd.setId(dataModel.id);
            ttlvAdd.setData(dataModel.value);
            // For bool, data keeps the value as given and the TTLV type carries the truth value:
            // "true" gives type 1 and anything else type 0. A null value leaves the type as
            // constructed.
            if (dataModel.value != null) {
                boolean boolValue = Boolean.parseBoolean(dataModel.value.toString());
                ttlvAdd.setType(boolValue ? 1 : 0);
            }
        } else if (dataModel.dataType.equals("2") || dataModel.dataType.equals("3") || dataModel.dataType.equals("4") || dataModel.dataType.equals("5") || dataModel.dataType.equals("7")) {
            //int float double enum date
            ttlvAdd.setType(2);
            // Int, float, double, enum and date all share type 2 and keep the value object
            // unconverted.
            ttlvAdd.setData(dataModel.value);
            ttlvAdd.setId(dataModel.id);
        } else if (dataModel.dataType.equals("6")) {  //text
            ttlvAdd.setType(3);
            ttlvAdd.setId(dataModel.id);
            Object object = dataModel.value;
            if (object != null) {
                String string = object.toString();
                // Text is sent as UTF-8 bytes; a null value leaves data as constructed.
                byte[] textBytes = string.getBytes(StandardCharsets.UTF_8);
                ttlvAdd.setData(textBytes);
            }
        } else if (dataModel.dataType.equals("9") || dataModel.dataType.equals("8")) { //array struct
            ttlvAdd.setType(4);
            ttlvAdd.setId(dataModel.id);
            Object array = dataModel.value;
            if (array != null) {
                // The object holding the children is serialized to JSON and read back as a list of
                // DataModel, whatever its runtime type. Each child is then encoded by recursion
                // into arrayList.
                GsonUtils jsonUtils = GsonUtils.INSTANCE;
                String json = jsonUtils.toJson2(array);
                List<QuecIotDataPointsModel.DataModel> list = jsonUtils.listFromJson(json, QuecIotDataPointsModel.DataModel.class);
                List<TTLVData> arrayList = new ArrayList<>();
                if (list != null && list.size() > 0) {
                    for (QuecIotDataPointsModel.DataModel item : list) {
                        appendTtlvData(item, arrayList);
                    }
                }
                ttlvAdd.setData(arrayList);
            }
        } else if (dataModel.dataType.equals("11")) { //raw
            ttlvAdd.setType(5);
            ttlvAdd.setId(dataModel.id);
            Object object = dataModel.value;
            if (object != null) {
                String value = object.toString().trim();
                // Odd-length hex is left-padded with one zero, so "abc" becomes "0abc" and gives
                // the bytes 0x0a and 0xbc.
                if ((value.length() % 2 != 0)) {
                    value = "0" + value;
                }
                byte[] rawBytes = hexStringToBytes(value);
                ttlvAdd.setData(rawBytes);
            }
        }
        ttlvDataList.add(ttlvAdd);
    }

    /**
     * Keeps the part before the first dot, so "3.1" gives "3"; a type with no dot is returned as
     * it is.
     */
    private static String baseDataType(String dataType) {
        if (!dataType.contains(".")) {
            return dataType;
        }
        String[] dataTypes = dataType.split("\\.");
        return dataTypes[0];

    }

    /**
     * A null or empty list still gives a command with the given cmd and an empty payload list. The
     * dataType of each input model is shortened in place along the way.
     */
    public static QuecTtlvCommandModel toTtlvCommand(int cmd, List<QuecIotDataPointsModel.DataModel> dataList) {
        List<TTLVData> list = new ArrayList<TTLVData>();
        if (dataList != null && !dataList.isEmpty()) {
            for (QuecIotDataPointsModel.DataModel dataModel : dataList) {
                appendTtlvData(dataModel, list);
            }
        }
        QuecTtlvCommandModel command = new QuecTtlvCommandModel();
        command.setCmd(cmd);
        command.setPayloads(list);
        return command;
    }


    /**
     * 将指定字符串src，以每两个字符分割转换为16进制形式
     *
     * @param src String
     * @return byte[]
     */
    public static byte[] hexStringToBytes(String src) {
        // Each pair of characters forms one byte, high nibble first, so "1f" gives 0x1f. The
        // length must be even, and appendTtlvData pads it before calling.
        int len = src.length();
        byte[] ret = new byte[len / 2];   //申请一个byte数组
        for (int i = 0; i < len; i += 2) {
            //每两个字符合成一个字节
            ret[i / 2] = (byte) ((Character.digit(src.charAt(i), 16) << 4) + Character.digit(src.charAt(i + 1), 16));
        }
        return ret;
    }

}
