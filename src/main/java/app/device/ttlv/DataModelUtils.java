/*
 * Maps device data points onto the cached model definitions for a product key. handleDataPoints
 * takes an incoming message and, for handled websocket actions, turns its "kv" JSON object into a
 * list of typed data models. It does this by matching each key to a model code and recursing into
 * structs and arrays, while Wi-Fi and BLE messages only go through TslDataConverter.
 * coverModelData walks an existing data model list in place, matching items by id, filling in
 * codes and, when isOTA is set, forcing INT, float, boolean and enum values into the model's
 * limits, recursing through events, structs and struct arrays. Both paths read the shared TslCache
 * by product key and return the input, apart from an empty dps list, when it holds no models. Most
 * errors are logged or printed and swallowed rather than rethrown.
 */
package app.device.ttlv;

import logger.Logger2;

import android.text.TextUtils;

import com.galrenex.app.device.bean.ArraySpecs;
import com.galrenex.app.device.bean.ArrayStructSpecs;
import com.galrenex.app.device.bean.BooleanSpecs;
import com.galrenex.app.device.bean.EnumSpecs;
import com.galrenex.app.device.bean.ModelBasic;
import com.galrenex.app.device.bean.NumSpecs;
import com.galrenex.app.device.utils.CallAwaitKt;
import com.galrenex.app.device.utils.NumberParseUtils;
import com.galrenex.app.device.utils.TslCache;
import com.galrenex.app.device.utils.TslPropertyConverter;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.basic.common.utils.HexUtils;
import com.galrenex.sdk.iot.channel.kit.constaint.ChannelType;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless static helpers; the only shared state they read is the model table held by TslCache.
 */
public class DataModelUtils {

    /**
     * description 修正model的值（限制范围内）
     **/
    public static List<QuecIotDataPointsModel.DataModel> coverModelData(String productKey, List<QuecIotDataPointsModel.DataModel> dataModelList, boolean isOTA) {
        // The list is changed in place and the same reference is returned on every path, so
        // callers may ignore the return value; an exception partway leaves earlier items already
        // updated.
        try {
            // The schema comes from the shared TslCache keyed by product key; a missing or empty
            // entry means nothing can be matched by id, so the list is handed back untouched.
            List<ModelBasic> modelBasicList = TslCache.getInstance().getModels().get(productKey);
            if (modelBasicList == null || modelBasicList.isEmpty()) {
                Logger2.log("DataModelUtils","coverModelData: ModelBasic is empty! pk:"+productKey);
                return dataModelList;
            }
            applyModelBasic(dataModelList, modelBasicList, isOTA);
        } catch (Exception e) {
            // Exceptions that escape applyModelBasic, such as a failed cast of an array spec, end
            // the walk here, and the list is dumped as JSON to the log.
            Logger2.log("DataModelUtils","coverModelData:" + e.getMessage());
            Logger2.log("DataModelUtils","coverModelData: DataModel list:" + GsonUtils.instance.toJson2(dataModelList));
        }
        return dataModelList;
    }


    /**
     * 检查单个 DataModel 的值是否在允许的范围内，并进行必要的修正;
     *
     * @param dataModel  要检查和修正的 DataModel 对象
     * @param modelBasic 包含模型信息的 ModelBasic 对象
     */
    private static void checkNumberLimit(QuecIotDataPointsModel.DataModel dataModel, ModelBasic modelBasic) {
        try {
            // 检查 dataModel 的值是否为空或空字符串

            String value = "" + dataModel.value;
            // The value is stringified first, so null, the literal text "null" and empty text are
            // all treated as absent and left alone.
            if (dataModel.value == null || "null".equals(value) || "".equals(value)) {
                return;
            }
            // 检查数据类型
            String dataType = modelBasic.getDataType();
            // INT and float types read their limits from the first spec, which must be a NumSpecs;
            // a failed cast or an unparsable min or max jumps to the catch and leaves the value
            // unchanged.
            if (dataType.equals("INT")) { // 整型
                // 获取模型的最大和最小限制
                NumSpecs numSpecs = ((NumSpecs) modelBasic.getSpecs().get(0));
                long max = Long.parseLong(numSpecs.getMax());
                long min = Long.parseLong(numSpecs.getMin());
                // 将值转换为 long 类型以确保比较的正确性
                long val = CallAwaitKt.clampLong(NumberParseUtils.parseLongSafe(""+dataModel.value), min, max);
                // 如果值超出限制，则将其设置为最大值或最小值
                dataModel.value=""+val;
                // Both value and stringValue are rewritten as decimal text, so a Long value comes
                // out as a String here even when it was already in range.
                dataModel.stringValue=""+val;
            } else if (dataType.equals("FLOAT") || dataType.equals("DOUBLE")) { // 浮点型或双精度型
                // 将模型的最大和最小限制转换为 double 类型
                NumSpecs numSpecs = ((NumSpecs) modelBasic.getSpecs().get(0));
                double max = Double.parseDouble(numSpecs.getMax());
                double min = Double.parseDouble(numSpecs.getMin());
                // 将值转换为 double 类型以确保比较的正确性
                double val = CallAwaitKt.clampDouble(NumberParseUtils.parseDoubleSafe(""+dataModel.value), min, max);
                // 如果值超出限制，则将其设置为最大值或最小值
                dataModel.value=BigDecimal.valueOf(val).toPlainString();
                // toPlainString avoids exponent form: because BigDecimal.valueOf goes through
                // Double.toString, 1.0E7 prints as "10000000" and 1.0E-5 as "0.000010".
                dataModel.stringValue=BigDecimal.valueOf(val).toPlainString();
            } else if (dataType.equals("BOOL") || dataType.equals("1")) { // 布尔型
                // Only text equal to "true" ignoring case counts as true, so a stored 1 or "1"
                // becomes false; the result keeps the original kind, String or Boolean, and
                // stringValue is not touched.
                Boolean b="true".equalsIgnoreCase(""+dataModel.value);
                if(dataModel.value instanceof String){
                    dataModel.value=""+b;
                }else{
                    dataModel.value=b;
                }
            } else if (dataType.equals("ENUM") || dataType.equals("5")) { // 枚举型
                // defaultData is taken only from the spec at index 0, and only when that spec is
                // an EnumSpecs or BooleanSpecs that did not match; with specs 1, 2, 3 and value
                // "7" the loop ends unmatched and the value becomes 1.
                boolean find =false;
                String defaultData=null;
                for (int i = 0; i < modelBasic.getSpecs().size(); i++) {
                    Object o=modelBasic.getSpecs().get(i);
                    if(o instanceof EnumSpecs){
                        EnumSpecs enumSpecs=(EnumSpecs)o;
                        if(TextUtils.equals(""+enumSpecs.getValue(),value)){
                            find=true;
                            break;
                        }else if(i==0){
                            defaultData=""+enumSpecs.getValue();
                        }
                    }else if(o instanceof BooleanSpecs){
                        BooleanSpecs booleanSpecs=(BooleanSpecs)o;
                        if(TextUtils.equals(""+booleanSpecs.getValue(),value)){
                            find=true;
                            break;
                        }else if(i==0){
                            defaultData=""+booleanSpecs.getValue();
                        }
                    }
                }
                // The default is written in the value's current Java type, and any other type,
                // including Boolean, gets an Integer; a non-numeric default for a non-String value
                // throws into the catch, and with no default at all the value stays as it was.
                if(!find){
                    if(defaultData!=null){
                        if(dataModel.value instanceof String){
                            dataModel.value=defaultData;
                        }else if(dataModel.value instanceof Long){
                            dataModel.value=Long.parseLong(defaultData);
                        }else if(dataModel.value instanceof Integer){
                            dataModel.value=Integer.parseInt(defaultData);
                        }else{
                            dataModel.value=Integer.parseInt(defaultData);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Failures are only logged, with both objects dumped as JSON; the data model keeps
            // whatever was assigned before the failing step.
            Logger2.log("DataModelUtils","checkNumberLimit:" + e.getMessage());
            Logger2.log("DataModelUtils","checkNumberLimitb DataModel:" + GsonUtils.instance.toJson2(dataModel));
            Logger2.log("DataModelUtils","checkNumberLimitb ModelBasic:" + GsonUtils.instance.toJson2(modelBasic));
        }
    }

    /**
     * 解析 JSON 对象中的数据点，将其转换为 DataModel 列表;
     *
     * @param modelBasicList 包含模型信息的 ModelBasic 列表
     * @param jsonObject     要解析的 JSON 对象，包含数据点的信息
     * @param outerData      用于存储解析后的 DataModel 的列表
     * @return 返回解析后的 DataModel 列表，如果解析失败则返回 null
     */
    private static List<QuecIotDataPointsModel.DataModel> parseJsonDataPoints(List<ModelBasic> modelBasicList, JSONObject jsonObject, List<QuecIotDataPointsModel.DataModel> outerData) {
        // outerData is filled and returned as the result; any exception not caught inside a type
        // case makes the whole result null, discarding entries already added.
        try {
            Iterator<String> keys = jsonObject.keys();

            // Keys are visited in the JSON object's own order; a key with no model of the same
            // code produces no entry.
            while (keys.hasNext()) {
                String key = keys.next();
                Object object = jsonObject.get(key);
                for (ModelBasic modelBasic : modelBasicList) {
                    String modelCode = modelBasic.getCode();
                    // A ModelBasic with a null code throws here, which makes the whole parse
                    // return null.
                    if (modelCode.equals(key)) {
                        QuecIotDataPointsModel.DataModel model = new QuecIotDataPointsModel.DataModel();
                        model.id = modelBasic.getId();
                        model.code = modelCode;
                        String dataType = modelBasic.getDataType();
                        model.dataType = dataType;
                        // intValue is the Integer 0 fallback, so failed ENUM, INT, FLOAT, DOUBLE
                        // and DATE conversions store an Integer rather than the type a good value
                        // gets.
                        int intValue = 0;
                        switch (dataType) {
                            case "BOOL":
                                //value为boolean值
                                try {
                                    // getString turns any non-null JSON value into text, so only
                                    // "true" in any case gives true; the fallback stores the text
                                    // "false" rather than a Boolean.
                                    model.value = Boolean.parseBoolean(jsonObject.getString(key));
                                } catch (Exception e) {
                                    model.value = "false";
                                    e.printStackTrace();
                                }
                                break;
                            case "ENUM":
                                //value为Long值
                                try {
                                    model.value = NumberParseUtils.parseLongSafe(String.valueOf(object));
                                } catch (Exception e) {
                                    model.value = intValue;
                                    e.printStackTrace();
                                }
                                break;
                            case "STRUCT", "EVENT":
                                //value为JSONObject值
                                List<QuecIotDataPointsModel.DataModel> jsonObjectList=new ArrayList<QuecIotDataPointsModel.DataModel>();
                                // The model's specs serve as the child schema; this case has no
                                // try of its own, so a value that is not a JSON object makes the
                                // entire parse return null, and a null nested result is stored as
                                // the value.
                                model.value = parseJsonDataPoints(modelBasic.getSpecs(), jsonObject.getJSONObject(key),jsonObjectList);
                                break;
                            case "FLOAT":
                            case "DOUBLE":
                                //value为Double值
                                try {//怕value传的非法值，导致报错
                                    // A value that does not parse as a double stores Integer 0 and
                                    // leaves stringValue unset.
                                    double val = Double.parseDouble(jsonObject.getString(key));
                                    model.value = val;
                                    model.stringValue = BigDecimal.valueOf(val).toPlainString();
                                } catch (Exception e) {
                                    model.value = intValue;
                                    e.printStackTrace();
                                }
                                break;
                            case "TEXT":
                                //value为String值
                                try {
                                    model.value = jsonObject.getString(key);
                                } catch (Exception e) {
                                    model.value = "";
                                    e.printStackTrace();
                                }
                                break;
                            case "RAW":
                                try {
                                    Object rawValue = jsonObject.get(key);
                                    model.value = rawValue;
                                    // stringValue is filled only when the value is a byte[]; any
                                    // other raw value, such as text, is stored without it.
                                    if(rawValue instanceof byte[]){
                                        model.stringValue = TslPropertyConverter.bytesToString((byte[])rawValue);
                                    }
                                } catch (Exception e) {
                                    model.value = "";
                                    Logger2.logException("DataModelUtils",e);
                                }
                                break;
                            case "INT":
                                try {
                                    model.value = NumberParseUtils.parseLongSafe(String.valueOf(object));
                                } catch (Exception e) {
                                    model.value = intValue;
                                    e.printStackTrace();
                                }
                                break;
                            case "DATE":
                                try {
                                    // BigDecimal accepts decimal and exponent text and longValue
                                    // drops the fraction, so "12.7" becomes 12.
                                    model.value = new BigDecimal(jsonObject.getString(key)).longValue();
                                } catch (Exception e) {
                                    model.value = intValue;
                                    e.printStackTrace();
                                }
                                break;
                            case "ARRAY":
                                // Only the first spec describes the elements; the struct form is
                                // tested first, and a spec of neither kind leaves the value null.
                                Object spec = modelBasic.getSpecs().get(0);
                                if(spec instanceof ArrayStructSpecs){
                                    List<QuecIotDataPointsModel.DataModel> structData =  new ArrayList<QuecIotDataPointsModel.DataModel>();
                                    List<ModelBasic> specs = ((ArrayStructSpecs)spec).getSpecs();
                                    JSONArray jsonArray = jsonObject.getJSONArray(key);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        List<QuecIotDataPointsModel.DataModel> idandValueList = parseJsonDataPoints(specs, jsonArray.getJSONObject(i),new ArrayList<QuecIotDataPointsModel.DataModel>());
                                        // Struct elements carry only dataType and the nested list,
                                        // with no id or code, so applyModelBasic reaches them
                                        // through the array's struct specs rather than by id.
                                        QuecIotDataPointsModel.DataModel dataModel = new QuecIotDataPointsModel.DataModel();
                                        dataModel.dataType = "STRUCT";
                                        dataModel.value = idandValueList;
                                        structData.add(dataModel);
                                    }
                                    model.value = structData;
                                }else if(spec instanceof ArraySpecs){//非struct
                                    List<QuecIotDataPointsModel.DataModel> dataValue = new ArrayList<QuecIotDataPointsModel.DataModel>();
                                    String arrayDataType=((ArraySpecs)spec).getDataType();
                                    JSONArray jsonArray = jsonObject.getJSONArray(key);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        QuecIotDataPointsModel.DataModel dataModel=null;
                                        // INT elements use getInt and so differ from the top-level
                                        // INT case, which goes through parseLongSafe; a
                                        // non-numeric element throws with no try here, making the
                                        // whole parse return null, and unlisted element types fall
                                        // through to TEXT.
                                        if(arrayDataType.equals("INT")){
                                            dataModel= new QuecIotDataPointsModel.DataModel();
                                            dataModel.dataType = "INT";
                                            dataModel.value = jsonArray.getInt(i);
                                        }else if(arrayDataType.equals("FLOAT")){
                                            dataModel= new QuecIotDataPointsModel.DataModel();
                                            dataModel.dataType = "FLOAT";
                                            dataModel.value = jsonArray.getDouble(i);
                                            dataModel.stringValue = BigDecimal.valueOf(jsonArray.getDouble(i)).toPlainString();
                                        }else if(arrayDataType.equals("DOUBLE")){
                                            dataModel= new QuecIotDataPointsModel.DataModel();
                                            dataModel.dataType = "DOUBLE";
                                            dataModel.value = jsonArray.getDouble(i);
                                            dataModel.stringValue = BigDecimal.valueOf(jsonArray.getDouble(i)).toPlainString();
                                        }else if(arrayDataType.equals("RAW")){
                                            dataModel= new QuecIotDataPointsModel.DataModel();
                                            dataModel.dataType = "RAW";
                                            Object temp = jsonArray.get(i);
                                            dataModel.value = temp;
                                            if(temp instanceof byte[]){
                                                // Array RAW elements are rendered with HexUtils,
                                                // whereas top-level RAW values use
                                                // TslPropertyConverter.bytesToString.
                                                dataModel.stringValue = HexUtils.bytesToHexString((byte[]) temp);
                                            }
                                        }else{//TEXT
                                            dataModel= new QuecIotDataPointsModel.DataModel();
                                            dataModel.dataType = "TEXT";
                                            dataModel.value = jsonArray.getString(i);//json数组中的数字String用getString能取到
                                        }
                                        dataValue.add(dataModel);
                                    }
                                    model.value = dataValue;
                                }
                                break;
                        }
                        // The entry is added even when the switch left its value null, as for a
                        // type the switch does not list.
                        outerData.add(model);
                        // 每个 key 只取第一个匹配的 ModelBasic
                        break;
                    }
                }
            }
            return outerData;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception; callers must handle null, as handleDataPoints does by
        // substituting an empty list.
        return null;
    }

    /**
     * 递归处理嵌套的数据模型，确保所有嵌套层级的 DataModel 的 code 值都在应用模型期间被正确设置和应用模型限定
     *
     * @param objectList     数据模型列表
     * @param modelBasicList 包含模型信息的 ModelBasic 列表
     * @param isOTA          为 true 时检查并修正数值范围
     */
    private static void applyModelBasic(List<QuecIotDataPointsModel.DataModel> objectList, List<ModelBasic> modelBasicList, boolean isOTA) {
        // Items are matched to schema entries by id, not code; an item with no matching id is left
        // as is, and exceptions such as a failed cast propagate to the caller.
        for (QuecIotDataPointsModel.DataModel dataModel : objectList) {
            // 查找与当前 DataModel 匹配的 ModelBasic 对象
            for (ModelBasic modelBasic : modelBasicList) {
                if (dataModel.getId() == modelBasic.getId()) {
                    // 设置 DataModel 的 code 值为 ModelBasic 的 code 值
                    dataModel.setCode(modelBasic.getCode());

                    // The item is checked before its children; EVENT and STRUCT have no branch in
                    // checkNumberLimit, so only leaf values are changed.
                    if (isOTA) {
                        // 检查数值限制
                        checkNumberLimit(dataModel, modelBasic);
                    }

                    // 获取 ModelBasic 的数据类型
                    String dataType = modelBasic.getDataType();
                    switch (dataType) {
                        case "EVENT", "STRUCT" -> {
                            // A null or text value has no nested list; break here leaves only the
                            // switch, and the outer break still ends the search for this item.
                            if(null==dataModel.value || dataModel.value instanceof String){
                                break;
                            }
                            // 递归调用 applyModelBasic，处理嵌套的数据模型值
                            List<QuecIotDataPointsModel.DataModel> dataValue = (List<QuecIotDataPointsModel.DataModel>) dataModel.getValue();
                            applyModelBasic(dataValue, modelBasic.getSpecs(), isOTA);
                        }
                        case "ARRAY" -> {
                            if(null==dataModel.value || dataModel.value instanceof String){
                                break;
                            }
                            List<QuecIotDataPointsModel.DataModel> dataList = (List<QuecIotDataPointsModel.DataModel>) dataModel.value;
                            // The element spec is cast on each pass, so an empty list casts
                            // nothing, while a first spec that is not an ArraySpecs throws
                            // ClassCastException up to coverModelData.
                            for (QuecIotDataPointsModel.DataModel value : dataList) {
                                //对象数组(结构体)
                                ArraySpecs arraySpecs=(ArraySpecs) modelBasic.getSpecs().get(0);
                                if(arraySpecs.getDataType().equals("STRUCT") && value.value != null) {
                                    applyModelBasic((List<QuecIotDataPointsModel.DataModel>) value.value,((ArrayStructSpecs)arraySpecs).getSpecs(), isOTA);
                                }
                            }
                        }
                        
                    }
                    // Only the first schema entry with a matching id is applied.
                    break;
                }
            }
        }
    }


    /**
     * 处理设备上传的消息
     *
     * @param dataPointsModel 需要处理的数据模型
     * @return 处理后的数据模型
     */
    public static QuecIotDataPointsModel handleDataPoints(QuecIotDataPointsModel dataPointsModel) {
        // 判断消息是否需要处理
        boolean isHandle = (dataPointsModel.action == QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionTSL_REPORT
                || dataPointsModel.action == QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionLOCATION_INFO_KV
                || dataPointsModel.action == QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionEVENT_INFO
                || dataPointsModel.action == QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionEVENT_ERROR
                || dataPointsModel.action == QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionEVENT_WARN);

        // isHandle only gates the websocket path; Wi-Fi and BLE messages are converted whatever
        // their action, and any other channel, or websocket with another action, returns the
        // message untouched.
        if (dataPointsModel.channelType == ChannelType.QuecIotChannelTypeWS && isHandle) {
            List<ModelBasic> modelBasicList = TslCache.getInstance().getModels().get(dataPointsModel.pk);
            // Without a schema the message is returned as received, except that dps is guaranteed
            // to be a non-null list.
            if(null==modelBasicList || modelBasicList.isEmpty()){
                Logger2.logMessage("ModelBasic is empty");
                if(dataPointsModel.dps==null){
                    dataPointsModel.dps=new ArrayList<QuecIotDataPointsModel.DataModel>();;
                }
                return dataPointsModel;
            }

            // 转换数据模型
            if (dataPointsModel.rawData == null) {
                // The object returned by buildMessage replaces the local reference and is what the
                // caller gets back, not the message passed in.
                dataPointsModel = DataPointsMessageBuilder.buildMessage(TslDataConverter.convertModel(dataPointsModel));
            }

            List<QuecIotDataPointsModel.DataModel> outerData = new ArrayList<QuecIotDataPointsModel.DataModel>();
            try {
                // optJSONObject yields null when "kv" is missing or not an object;
                // parseJsonDataPoints then fails on keys() inside its own catch and returns null,
                // which becomes an empty dps, while a still-null rawData lands in the catch below
                // with dps not reassigned.
                if ((dataPointsModel.dps = parseJsonDataPoints(modelBasicList, dataPointsModel.rawData.optJSONObject("kv"), outerData)) == null) {
                    dataPointsModel.dps = new ArrayList<QuecIotDataPointsModel.DataModel>();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return dataPointsModel;
        } else if (dataPointsModel.channelType == ChannelType.QuecIotChannelTypeWifi
                || dataPointsModel.channelType == ChannelType.QuecIotChannelTypeBLE) {
            // These channels skip JSON parsing and return whatever convertModel produces.
            dataPointsModel=TslDataConverter.convertModel(dataPointsModel);
            return dataPointsModel;
        }else{
            return dataPointsModel;
        }
    }
}
