/*
 * Maps a raw data-point report onto a product's thing model, which TslCache holds under the
 * report's product key. convertModel first matches points against service and event ids and picks
 * the report's action. It then rebuilds the point list against the property models through
 * convertDataModels. That method recurses into STRUCT and EVENT values, hands ARRAY values to
 * convertArrayItems, which can recurse back, and normalises scalar values through
 * checkNumberLimit. The static dataMatched flag is shared across all of these calls, so the entry
 * point is synchronized and resets the flag before matching.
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
import com.galrenex.app.device.bean.TSLEvent;
import com.galrenex.app.device.bean.TSLService;
import com.galrenex.app.device.utils.CallAwaitKt;
import com.galrenex.app.device.utils.NumberParseUtils;
import com.galrenex.app.device.utils.TslCache;
import com.galrenex.app.device.utils.TslPropertyConverter;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;


import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class TslDataConverter {

    /**
     * Set when any point, at any nesting level, matches a property id during the current
     * convertModel call; it is read only after convertDataModels returns, to decide the report's
     * action.
     */
    private static boolean dataMatched = false;
    /**
     * 对数据点在 QuecIotDataPointsModel.DataPointAction 中赋值
     **/
    public synchronized static QuecIotDataPointsModel convertModel(QuecIotDataPointsModel model) {
        // A report with no data points is returned untouched, without consulting the cache or
        // resetting the flag.
        if (model.dps == null) {
            return model;
        }

        // Reset here so that a match from an earlier report cannot affect this report's action.
        dataMatched = false;
        // 转换服务
        List<TSLService> tslServices = TslCache.getInstance().getServices().get(model.pk);
        if (tslServices != null && tslServices.size() > 0) {
            // Each service whose id equals a point id copies its type onto that point and marks
            // the report as a service response; several matches just set the same action again.
            for (TSLService item : tslServices) {
                int id = item.getId();
                if (model.dps != null && !model.dps.isEmpty()) {
                    for (QuecIotDataPointsModel.DataModel dataModel : model.dps) {
                        if (id == dataModel.id) {
                            dataModel.dataType = item.getType();
                            model.action = QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionSERVICE_RESP;
                        }
                    }
                }
            }
        }
        // 转换事件
        List<TSLEvent> tslEvents = TslCache.getInstance().getEvents().get(model.pk);
        if (tslEvents != null && tslEvents.size() > 0) {
            for (TSLEvent item : tslEvents) {
                int id = item.getId();

                if (model.dps != null && !model.dps.isEmpty()) {
                    for (QuecIotDataPointsModel.DataModel dataModel : model.dps) {
                        if (id == dataModel.id) {
                            dataModel.dataType = item.getType();

                            // Sub-types other than INFO, WARN and ERROR keep the action that was
                            // already set, so an event match replaces a service response only for
                            // these three.
                            switch (item.getSubType()) {
                                case "INFO":
                                    model.action = QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionEVENT_INFO;
                                    break;
                                case "WARN":
                                    model.action = QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionEVENT_WARN;
                                    break;
                                case "ERROR":
                                    model.action = QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionEVENT_ERROR;
                                    break;
                            }
                        }
                    }
                }
            }
        }

        // 转换属性
        List<ModelBasic> models = TslCache.getInstance().getModels().get(model.pk);
        if (models != null && !models.isEmpty()) {
            List<QuecIotDataPointsModel.DataModel> convertedModels = new ArrayList<>();
            // The point list is replaced by a freshly built list. Points whose id matches no
            // property get no data type and are left out, so a report that only carries service or
            // event ids ends up with an empty list here.
            model.dps = convertDataModels(models, model.dps, convertedModels);
            // Any property match turns the action into a property report, even one already set to
            // service response, but an event action chosen above is kept. Example: a point whose
            // id matches both a service and a property ends as TSL_REPORT.
            if (dataMatched && model.action != QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionEVENT_INFO && model.action != QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionEVENT_WARN && model.action != QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionEVENT_ERROR) {
                model.action = QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionTSL_REPORT;
            }
        }
        return model;
    }

    /**
     * Builds a new DataModel for each raw point, copies the data type and code of the property
     * with the same id, and appends the result to convertedModels. The list is both filled and
     * returned, so recursive callers can pass their own list. models is the property list for the
     * current nesting level: the top-level properties, or a struct's specs.
     */
    private static List<QuecIotDataPointsModel.DataModel> convertDataModels(List<ModelBasic> models,
                                                                            List<QuecIotDataPointsModel.DataModel> rawModels,
                                                                            List<QuecIotDataPointsModel.DataModel> convertedModels) {
        if (rawModels == null || rawModels.isEmpty()) {
            return convertedModels;
        }
        for (QuecIotDataPointsModel.DataModel rawModel : rawModels) {
            QuecIotDataPointsModel.DataModel convertedModel = new QuecIotDataPointsModel.DataModel();
            convertedModel.id = rawModel.id;

            ModelBasic basic = null;
            // The first property with a matching id wins.
            for (ModelBasic model : models) {
                if (convertedModel.id == model.getId()) {
                    convertedModel.dataType = model.getDataType();
                    convertedModel.code = model.getCode();
                    dataMatched = true;
                    basic = model;
                    break;
                }
            }

            String type = convertedModel.dataType;
            // With no matching property the point is only logged and is not added to the result.
            if (type == null) {
                Logger2.info("TTLV_TypeDataToDPS", "model id: " + convertedModel.id + " ,type: " + type);
            } else {
                // basic is non-null from here on, because dataType is set only when a property
                // matched.
                if (type.equals("STRUCT") || convertedModel.dataType.equals("EVENT")) {
                    // STRUCT or EVENT
                    if (rawModel.value == null || rawModel.value.toString().isEmpty()) {
                        convertedModel.value = rawModel.value;
                        convertedModel.stringValue = rawModel.stringValue;
                    } else {
                        // The nested value is round-tripped through JSON into a list of DataModel,
                        // so each struct field can be matched against the struct's own specs.
                        // Those specs act as the property list for the recursive call, and the
                        // recursion can also set dataMatched.
                        List<QuecIotDataPointsModel.DataModel> models1 = GsonUtils.INSTANCE.fromJsonList(GsonUtils.INSTANCE.toJson2(rawModel.value), QuecIotDataPointsModel.DataModel.class);
                        List<QuecIotDataPointsModel.DataModel> convertedModels1 = new ArrayList<>();
                        if (models1 != null && models1.size() > 0) {
                            convertDataModels(basic.getSpecs(), models1, convertedModels1);
                        }
                        convertedModel.value = convertedModels1;
                    }
                } else if (convertedModel.dataType.equals("ARRAY")) {
                    // ARRAY
                    if (rawModel.value == null || rawModel.value.toString().isEmpty()) {
                        convertedModel.value = rawModel.value;
                    } else {
                        List<QuecIotDataPointsModel.DataModel> models1 = GsonUtils.INSTANCE.fromJsonList(GsonUtils.INSTANCE.toJson2(rawModel.value), QuecIotDataPointsModel.DataModel.class);
                        List<QuecIotDataPointsModel.DataModel> convertedModels1 = new ArrayList<>();

                        // Array elements take their element type from the property's specs.
                        convertArrayItems(models1, convertedModels1, basic);
                        convertedModel.value = convertedModels1;
                    }
                } else if ("TEXT".equals(convertedModel.dataType)) {
                    // TEXT
                    if (rawModel.value == null || rawModel.value.toString().isEmpty()) {
                        convertedModel.value = rawModel.value;
                    } else if (rawModel.value instanceof byte[]) {
                        byte[] b = (byte[]) rawModel.value;
                        String raw = new String(b, StandardCharsets.UTF_8);
                        convertedModel.value = raw;
                    } else if (rawModel.value instanceof List) {
                        // Each list element must be a Double. byteValue keeps the low eight bits,
                        // so 200.0 becomes -56, and the UTF-8 decode still sees the byte 0xC8.
                        List list = (List) rawModel.value;
                        byte[] bytes = new byte[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            bytes[i] = ((Double) list.get(i)).byteValue();
                        }
                        String raw = new String(bytes, StandardCharsets.UTF_8);
                        convertedModel.value = raw;
                    } else {
                        convertedModel.value = rawModel.value;
                    }
                } else if ("RAW".equals(convertedModel.dataType)) {
                    // RAW
                    if (rawModel.value == null || rawModel.value.toString().isEmpty()) {
                        convertedModel.value = rawModel.value;
                    } else if (rawModel.value instanceof List) {
                        List list = (List) rawModel.value;
                        byte[] bytes = new byte[list.size()];
                        for (int i = 0; i < list.size(); i++) {
                            bytes[i] = ((Double) list.get(i)).byteValue();
                        }
                        // RAW keeps the bytes instead of decoding them into text.
                        convertedModel.value = bytes;
                    } else {
                        convertedModel.value = rawModel.value;

                        // A byte array keeps its value as given and also gets a string form from
                        // TslPropertyConverter.
                        if (rawModel.value instanceof byte[]) convertedModel.stringValue = TslPropertyConverter.bytesToString((byte[]) rawModel.value);
                    }
                } else {
                    // other data type
                    checkNumberLimit(rawModel, basic, convertedModel.dataType);
                    convertedModel.value = rawModel.value;
                }
                convertedModels.add(convertedModel);
            }
        }

        return convertedModels;
    }

    /**
     * Adjusts rawModel's value in place according to dataType and the property's specs. Any
     * exception is caught and logged, for example a missing spec, a failed cast or an unparsable
     * limit, and the value is left as it stood when the error happened.
     */
    private static void checkNumberLimit(QuecIotDataPointsModel.DataModel rawModel, ModelBasic basic, String dataType) {
        //数字类型 范围判断
        try {
            if (dataType.equals("INT")) {
                // The limits come from the first spec and are stored as text. For INT they are
                // parsed as longs, so a limit such as "10.5" throws and the value is not clamped.
                NumSpecs s = (NumSpecs) basic.getSpecs().get(0);

                long max = Long.parseLong(s.getMax());
                long min = Long.parseLong(s.getMin());
                // The value and both bounds go to clampLong, and its result replaces value;
                // stringValue is then set to the text of that result.
                rawModel.value = CallAwaitKt.clampLong(NumberParseUtils.toLong(rawModel.value), min, max);
                rawModel.stringValue = rawModel.value + "";
            } else if (dataType.equals("FLOAT") || dataType.equals("DOUBLE")) {
                NumSpecs s = (NumSpecs) basic.getSpecs().get(0);

                double max = Double.parseDouble(s.getMax());
                double min = Double.parseDouble(s.getMin());
                double value = CallAwaitKt.clampDouble(Double.parseDouble(rawModel.value + ""), min, max);
                // The clamped double is written as plain decimal text, so 1.0E-5 becomes
                // "0.000010" instead of scientific notation. The value becomes a String even if it
                // was numeric before.
                rawModel.value = BigDecimal.valueOf(value).toPlainString();
                rawModel.stringValue = BigDecimal.valueOf(value).toPlainString();

            } else if (dataType.equals("BOOL") || dataType.equals("1")) {
                // Only the text "true", in any letter case, counts as true; a numeric 1 gives
                // false. A String input stays a String, and any other input becomes a Boolean.
                Boolean b = "true".equalsIgnoreCase(rawModel.value + "");
                if (rawModel.value instanceof String) {
                    rawModel.value = String.valueOf(b);
                } else {
                    rawModel.value = b;
                }
            } else if (dataType.equals("ENUM") || dataType.equals("5")) {
                // The value is kept if it equals the value of any EnumSpecs or BooleanSpecs entry,
                // with both compared as the decimal text of their long form. Otherwise the first
                // entry's value is used as the fallback. Example: specs 1, 2 and 3 with a reported
                // 5 give the fallback "1".
                List<Object> specsList = basic.getSpecs();
                String defuatValue = null;
                for (int i = 0; i < specsList.size(); i++) {
                    Object item = specsList.get(i);
                    if (item instanceof EnumSpecs) {
                        EnumSpecs enumSpecs = (EnumSpecs) item;
                        if (TextUtils.equals("" + enumSpecs.getValue(), "" + NumberParseUtils.toLong(rawModel.value))) {
                            return;
                        }
                        // Only index 0 supplies the fallback. If the first spec is of neither
                        // kind, there is no fallback and an unmatched value is left unchanged.
                        if (i == 0) {
                            defuatValue = "" + enumSpecs.getValue();
                        }
                    } else if (item instanceof BooleanSpecs) {
                        BooleanSpecs booleanSpecs = (BooleanSpecs) item;
                        if (TextUtils.equals("" + booleanSpecs.getValue(), "" + NumberParseUtils.toLong(rawModel.value))) {
                            return;
                        }
                        if (i == 0) {
                            defuatValue = "" + booleanSpecs.getValue();
                        }
                    }
                }
                if (defuatValue != null) {
                    Logger2.info("TTLV_TypeDataToDPS","checkNumberLimit ttlv.value:" + rawModel.value + " specsList:" + GsonUtils.INSTANCE.toJson2(specsList));
                    Logger2.info("TTLV_TypeDataToDPS","checkNumberLimit enum not find! ttlv.value set defuatValue:" + defuatValue);
                    // The fallback keeps a String or Long type; any other type, Integer included,
                    // is replaced by an Integer.
                    if (rawModel.value instanceof String) {
                        rawModel.value = defuatValue;
                    } else if (rawModel.value instanceof Long) {
                        rawModel.value = Long.parseLong(defuatValue);
                    } else if (rawModel.value instanceof Integer) {
                        rawModel.value = Integer.parseInt(defuatValue);
                    } else {
                        rawModel.value = Integer.parseInt(defuatValue);
                    }
                }
            }
        } catch (Exception e) {
            Logger2.info("TTLV_TypeDataToDPS","checkNumberLimit:" + e.getMessage());
            Logger2.info("TTLV_TypeDataToDPS","checkNumberLimitb DataModel:" + GsonUtils.INSTANCE.toJson2(rawModel));
            Logger2.info("TTLV_TypeDataToDPS","checkNumberLimitb ModelBasic:" + GsonUtils.INSTANCE.toJson2(basic));
        }
    }

    /**
     * Converts array elements in place: each element object is itself added to convertedModels
     * after its value is rewritten. Every element takes the element type of specs[0], which is
     * cast to ArraySpecs. TEXT and RAW elements that are number lists become a UTF-8 string or a
     * byte array, other values pass through unchanged, and struct elements recurse through
     * convertDataModels.
     */
    private static void convertArrayItems(List<QuecIotDataPointsModel.DataModel> models, List<QuecIotDataPointsModel.DataModel> convertedModels, ModelBasic basic) {
        for (QuecIotDataPointsModel.DataModel model : models) {
            QuecIotDataPointsModel.DataModel convertedModel = model;
            ArraySpecs arraySpecs = (ArraySpecs) basic.getSpecs().get(0);
            convertedModel.dataType = arraySpecs.getDataType();
            if ("TEXT".equals(convertedModel.dataType)) {
                if (model.value instanceof List) {
                    List list = (List) model.value;
                    byte[] bytes = new byte[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        bytes[i] = ((Double) list.get(i)).byteValue();
                    }
                    String raw = new String(bytes, StandardCharsets.UTF_8);
                    convertedModel.value = raw;
                }
            } else if ("RAW".equals(convertedModel.dataType)) {
                if (model.value instanceof List) {
                    List list = (List) model.value;
                    byte[] bytes = new byte[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        bytes[i] = ((Double) list.get(i)).byteValue();
                    }
                    convertedModel.value = bytes;
                }
            } else if ("STRUCT".equals(convertedModel.dataType) || "EVENT".equals(convertedModel.dataType)) {
                // The field specs for struct elements come from the first spec, taken as
                // ArrayStructSpecs.
                List<QuecIotDataPointsModel.DataModel> models1 = GsonUtils.INSTANCE.fromJsonList(GsonUtils.INSTANCE.toJson2(model.value), QuecIotDataPointsModel.DataModel.class);
                List<QuecIotDataPointsModel.DataModel> convertedModels1 = new ArrayList<>();
                if (models1 != null && models1.size() > 0) {
                    convertDataModels(((ArrayStructSpecs) basic.getSpecs().get(0)).getSpecs(), models1, convertedModels1);
                }
                convertedModel.value = convertedModels1;
            } else if ("RAW".equals(convertedModel.dataType)) {
                Logger2.debug("TTLV_TypeDataToDPS","RAW type, filter");
                break;
            }
            convertedModels.add(convertedModel);
        }
    }
}
