/*
 * Turns a product's thing-model definitions (ModelBasic) and the device's reported values
 * (BusinessValue) into QuecProductTSLPropertyModel beans. buildPropertyModels matches values to
 * models by resource code. It first emits one bean per bound value, then one bean for each
 * remaining model, which carries no value. fillPropertyModel picks the specs and the attribute
 * value by data type, recursing into every sub-field for STRUCT and using parseAttributeValue and
 * applyArraySpecs for ARRAY. Exceptions inside fillPropertyModel are logged rather than thrown, so
 * callers can receive a partly filled bean.
 */
package com.galrenex.app.device.utils;

import logger.Logger2;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.galrenex.app.device.bean.ArraySpecs;
import com.galrenex.app.device.bean.ArrayStructSpecs;
import com.galrenex.app.device.bean.BusinessSpecTypeValue;
import com.galrenex.app.device.bean.BusinessValue;
import com.galrenex.app.device.bean.ModelBasic;
import com.galrenex.app.device.bean.NumSpecs;
import com.galrenex.app.device.bean.QuecProductTSLPropertyModel;
import com.galrenex.app.device.bean.RawSpecs;
import com.galrenex.app.device.bean.TextSpecs;
import com.galrenex.basic.common.utils.GsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;


import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物模型属性值设置
 */
public class TslPropertyConverter {

    /**
     * 从新复制的列表中，移除绑定的模型
     */
    public static  void removeBoundModels(List<BusinessValue> bindPropertys, List<ModelBasic> newCopyList) {
        // Only key presence is used, so duplicate resource codes in bindPropertys do no harm. A
        // model is dropped when its code equals any bound resourceCode.
        Map<String,BusinessValue> newMap = new HashMap<>();

        for (BusinessValue business : bindPropertys) {
            newMap.put(business.getResourceCode(), business);
        }

        // Removing through the iterator avoids a ConcurrentModificationException and mutates the
        // caller's list in place.
        Iterator<ModelBasic> iterator = newCopyList.iterator();
        while (iterator.hasNext()) {
            ModelBasic newModel = iterator.next();
            if (newMap.containsKey(newModel.getCode())) {
                iterator.remove();
            }
        }
    }

    /**
     * Round-trips specs through JSON to get typed objects. NumSpecs is a single object, so it is
     * wrapped in a one-element list; any other class is read as a JSON array of that class.
     */
    public static <T> List<T> parseSpecList(Class<T> specClass, Object specs) {
        if (specClass == NumSpecs.class) {
            // 单对象，包装为列表
            String json = GsonUtils.INSTANCE.toJson(specs);
            T obj = GsonUtils.INSTANCE.fromJson(json, specClass);
            List<T> list = new ArrayList<>();
            list.add(obj);
            return list;
        } else {
            // 普通集合处理
            String strValue = GsonUtils.INSTANCE.toJson(specs);
            return GsonUtils.INSTANCE.listFromJson(strValue, specClass);
        }
    }

    /**
     * Writes two lowercase hex digits per byte. Formatter treats a negative byte as unsigned, so
     * {0x0A, (byte) 0xFF} gives "0aff". An empty array gives "", and a null array throws.
     */
    public static String bytesToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /**
     * Uses only the first spec. If it is ArraySpecs or ArrayStructSpecs, the specs are replaced by
     * a one-element list holding it; any other type leaves the specs unchanged. An empty specs
     * list throws, which fillPropertyModel's catch absorbs.
     */
    private static void applyArraySpecs(QuecProductTSLPropertyModel quecProductTSLPropertyModel, ModelBasic model) {
        // 获取数组的第一个元素
        Object element = model.getSpecs().get(0);

        // 根据元素类型设置规格
        if (element instanceof ArraySpecs) {
            ArraySpecs spec = (ArraySpecs) element;
            List<Object> specList = new ArrayList<>();
            specList.add(spec);
            quecProductTSLPropertyModel.setSpecs(specList);
        } else if (element instanceof ArrayStructSpecs) {
            ArrayStructSpecs spec = (ArrayStructSpecs) element;
            List<Object> specList = new ArrayList<>();
            specList.add(spec);
            quecProductTSLPropertyModel.setSpecs(specList);
        }
    }


    /**
     * Output order is the bound values in bindPropertys order, then the unbound models in
     * allModels order. For example, allModels [A, B, C] with values bound to C and A gives beans
     * [C, A, B], where only C and A carry attribute values.
     */
    public static List<QuecProductTSLPropertyModel> buildPropertyModels(
            List<ModelBasic> allModels, List<BusinessValue> bindPropertys) throws JSONException {

        List<QuecProductTSLPropertyModel> list = new ArrayList<>();

        // 第一步：构建模型映射表
        Map<String, ModelBasic> modelMap = new HashMap<>();
        // If two models share a code, the later one wins the map entry.
        for (ModelBasic model : allModels) {
            modelMap.put(model.getCode(), model); // 添加模型到映射表，键为模型code
        }

        // 第二步：遍历绑定属性，构建属性模型
        for (int i = 0; i < bindPropertys.size(); i++) {
            BusinessValue value = bindPropertys.get(i);
            String dataType = value.getDataType(); // 获取业务值的数据类型

            // 根据业务值的资源编码（resourceCode）获取对应的模型对象
            ModelBasic model = modelMap.get(value.getResourceCode());
            int index = allModels.indexOf(model);

            // A bound value whose resourceCode matches no model produces no bean.
            if (model != null) {
                QuecProductTSLPropertyModel thingsModelPropertyBean = new QuecProductTSLPropertyModel();
                thingsModelPropertyBean.setId(model.getId());
                thingsModelPropertyBean.setCode(model.getCode());
                thingsModelPropertyBean.setName(model.getName());
                thingsModelPropertyBean.setSubType(model.getSubType());
                thingsModelPropertyBean.setDataType(model.getDataType());
                thingsModelPropertyBean.setSort(model.getSort());
                // These are the model's own specs, set as a default; fillPropertyModel replaces
                // them for most data types.
                thingsModelPropertyBean.setSpecs(model.getSpecs());
                QuecProductTSLPropertyModel propertyModel = fillPropertyModel(value, thingsModelPropertyBean, model, thingsModelPropertyBean.getDataType(), null);
                if (propertyModel != null) {
                    list.add(propertyModel);
                }
            }
        }

        // Removal works on a copy, so the caller's allModels keeps every entry.
        List<ModelBasic> newCopyList = new ArrayList<>();
        newCopyList.addAll(allModels);
        Log.d("DateConvertUtils","newCopyList s1--:"+newCopyList.size());
        removeBoundModels(bindPropertys,newCopyList);
        for (ModelBasic model : newCopyList) {
            String dataType = model.getDataType();
            QuecProductTSLPropertyModel thingsModelPropertyBean = new QuecProductTSLPropertyModel();
            thingsModelPropertyBean.setId(model.getId());
            thingsModelPropertyBean.setCode(model.getCode());
            thingsModelPropertyBean.setName(model.getName());
            thingsModelPropertyBean.setSubType(model.getSubType());
            thingsModelPropertyBean.setDataType(model.getDataType());
            thingsModelPropertyBean.setSort(model.getSort());
            thingsModelPropertyBean.setSpecs(model.getSpecs());
            // Passing a null value fills in only the specs, so these beans have no attribute
            // value.
            fillPropertyModel(null, thingsModelPropertyBean, model, dataType, null);
            list.add(thingsModelPropertyBean);
        }
        // 返回构建好的属性模型列表
        return list;
    }

    /**
     * Turns a JSON array into a list of maps and a JSON object into a String-to-Object map. Any
     * other JSON value returns null, so "[{\"a\":1}]" yields a one-element list and "5" yields
     * null. Malformed text throws, and fillPropertyModel catches that.
     */
    private static Object parseAttributeValue(String resourceValue) {
        JsonElement element = JsonParser.parseString(resourceValue);

        if (element.isJsonArray()) {
            // JSON 数组，转换为 Map 列表
            return GsonUtils.INSTANCE.listFromJson(resourceValue, Map.class);
        } else if (element.isJsonObject()) {
            //接收可能的 JSON 对象
            return GsonUtils.INSTANCE.mapFromJson(resourceValue, String.class, Object.class); // 直接转 Map
        }
        return null;
    }



    /**
     * Each branch sets the specs first and then the attribute value. A value from
     * businessSpecTypeValue is applied after the one from value, so it wins when both are present.
     * The value is applied only when non-empty, while businessSpecTypeValue needs only to be
     * non-null. A datatype with no matching case leaves the bean untouched. A null datatype makes
     * the string switch throw, and the catch logs it.
     */
    public static QuecProductTSLPropertyModel fillPropertyModel(BusinessValue value, QuecProductTSLPropertyModel quecProductTSLPropertyModel, ModelBasic model, String datatype, BusinessSpecTypeValue businessSpecTypeValue) throws JSONException {
        try {
            switch (datatype) {
                case "INT":
                case "FLOAT":
                case "DOUBLE":
                    List<Object> propertSpecsvalues = new ArrayList<>();
                    // The first spec must be a NumSpecs, or the cast throws and the catch leaves
                    // the bean with the specs it already had.
                    NumSpecs numSpecs = (NumSpecs) model.getSpecs().get(0);
                    propertSpecsvalues.add(numSpecs);
                    quecProductTSLPropertyModel.setSpecs(propertSpecsvalues);
                    if (value != null && !TextUtils.isEmpty(value.getResourceValce())) {
                        String resourceValue = value.getResourceValce();
                        if (resourceValue != null) {
                            quecProductTSLPropertyModel.setAttributeValue(value.getResourceValce());
                        }
                    }
                    if (businessSpecTypeValue != null) {
                        if (businessSpecTypeValue.getResourceValce() != null) {
                            quecProductTSLPropertyModel.setAttributeValue(businessSpecTypeValue.getResourceValce());
                            break;
                        }
                    }
                    break;
                case "BOOL":
                case "ENUM":
                    // BOOL and ENUM keep the whole specs list rather than just its first entry.
                    List<Object> boolspecs = model.getSpecs();
                    quecProductTSLPropertyModel.setSpecs(boolspecs);
                    if (value != null && !TextUtils.isEmpty(value.getResourceValce())) {
                        String resourceValue = value.getResourceValce();
                        if (resourceValue != null) {
                            quecProductTSLPropertyModel.setAttributeValue(value.getResourceValce());
                        }
                    }
                    if (businessSpecTypeValue != null) {
                        if (businessSpecTypeValue.getResourceValce() != null) {
                            quecProductTSLPropertyModel.setAttributeValue(businessSpecTypeValue.getResourceValce());
                            break;
                        }
                    }
                    break;
                case "TEXT":
                    TextSpecs textspecs = (TextSpecs) model.getSpecs().get(0);
                    List<Object> textpropertSpecsvalues = new ArrayList<>();
                    textpropertSpecsvalues.add(textspecs);
                    quecProductTSLPropertyModel.setSpecs(textpropertSpecsvalues);
                    if (value != null && !TextUtils.isEmpty(value.getResourceValce())) {
                        String resourceValue = value.getResourceValce();
                        if (resourceValue != null) {
                            quecProductTSLPropertyModel.setAttributeValue(value.getResourceValce());
                        }
                    }
                    if (businessSpecTypeValue != null) {
                        if (businessSpecTypeValue.getResourceValce() != null) {
                            quecProductTSLPropertyModel.setAttributeValue(businessSpecTypeValue.getResourceValce());
                            break;
                        }
                    }
                    break;
                case "DATE":
                    // DATE keeps the model's full specs list, just as BOOL and ENUM do.
                    List<Object> datespecs = model.getSpecs();
                    quecProductTSLPropertyModel.setSpecs(datespecs);
                    if (value != null) {
                        List<Object> dataTypeSpecs = model.getSpecs();
                        quecProductTSLPropertyModel.setSpecs(dataTypeSpecs);
                        if (!TextUtils.isEmpty(value.getResourceValce())) {
                            String resourceValue = value.getResourceValce();
                            if (resourceValue != null) {
                                quecProductTSLPropertyModel.setAttributeValue(value.getResourceValce());
                            }
                        }
                    }
                    if (businessSpecTypeValue != null) {
                        if (businessSpecTypeValue.getResourceValce() != null) {
                            quecProductTSLPropertyModel.setAttributeValue(businessSpecTypeValue.getResourceValce());
                            break;
                        }
                    }
                    break;
                case "RAW":
                    RawSpecs raw = (RawSpecs) model.getSpecs().get(0);
                    List<Object> rawpropertSpecsvalues = new ArrayList<>();
                    rawpropertSpecsvalues.add(raw);
                    quecProductTSLPropertyModel.setSpecs(rawpropertSpecsvalues);
                    if (value != null && !TextUtils.isEmpty(value.getResourceValce())) {
                        String resourceValue = value.getResourceValce();
                        if (resourceValue != null) {
                            quecProductTSLPropertyModel.setAttributeValue(value.getResourceValce());
                        }
                    }
                    if (businessSpecTypeValue != null) {
                        if (businessSpecTypeValue.getResourceValce() != null) {
                            quecProductTSLPropertyModel.setAttributeValue(businessSpecTypeValue.getResourceValce());
                            break;
                        }
                    }
                    break;
                case "ARRAY":
                    // Unlike the other types, an ARRAY value is stored parsed, as a List or a Map,
                    // not as the raw string.
                    if (value != null && !TextUtils.isEmpty(value.getResourceValce())) {
                        String resourceValue = value.getResourceValce();
                        if (resourceValue != null) {
                            quecProductTSLPropertyModel.setAttributeValue(parseAttributeValue(resourceValue));
                        }
                    }
                    if (businessSpecTypeValue != null) {
                        if (businessSpecTypeValue.getResourceValce() != null) {
                            // A value from a parent STRUCT is stored as the raw string, not
                            // parsed.
                            quecProductTSLPropertyModel.setAttributeValue(businessSpecTypeValue.getResourceValce());
                        }
                    }
                    // Runs after the values are set, so an exception here does not lose the
                    // attribute value.
                    applyArraySpecs(quecProductTSLPropertyModel, model);
                    break;

                // The resource value is a JSON object keyed by sub-field code. Each sub-model gets
                // its own bean, filled by a recursive call. For example, {"speed":3,"mode":"eco"}
                // with sub-models speed (INT) and mode (TEXT) gives two beans with attribute
                // values "3" and "eco".
                case "STRUCT":
                    List<Object> structpropertSpecsvalues = new ArrayList<>();
                    // 遍历当前模型的子 specs
                    List<Object> specs = model.getSpecs();
                    if (value != null && !TextUtils.isEmpty(value.getResourceValce())) {
                        String resourceValue = value.getResourceValce();
                        // A value that is not a JSON object throws here, so the specs set below
                        // are never reached and the bean keeps the specs it already had.
                        JSONObject jsonObject = new JSONObject(resourceValue);
                        for (Object spec : specs) {
                            // Every STRUCT spec must be a ModelBasic, or the cast throws into the
                            // catch.
                            ModelBasic subModel = (ModelBasic)spec;
                            String paramCode = subModel.getCode();
                            // 如果json中包含此字段，则解析其值
                            if (jsonObject.has(paramCode)) {
                                BusinessSpecTypeValue businessSpecTypeValue2 = new BusinessSpecTypeValue();
                                Object fieldValue = jsonObject.get(paramCode);
                                // String.valueOf stores the sub-field as text: a number becomes
                                // "3" and a nested object becomes its JSON text.
                                businessSpecTypeValue2.setResourceValce(String.valueOf(fieldValue));
                                QuecProductTSLPropertyModel bean = new QuecProductTSLPropertyModel();
                                bean.setId(subModel.getId());
                                bean.setCode(subModel.getCode());
                                bean.setName(subModel.getName());
                                bean.setDataType(subModel.getDataType());
                                bean.setSort(subModel.getSort());
                                fillPropertyModel(null, bean, subModel, subModel.getDataType(), businessSpecTypeValue2);
                                structpropertSpecsvalues.add(bean);
                            } else {
                                QuecProductTSLPropertyModel bean = new QuecProductTSLPropertyModel();
                                bean.setId(subModel.getId());
                                bean.setCode(subModel.getCode());
                                bean.setName(subModel.getName());
                                bean.setDataType(subModel.getDataType());
                                bean.setSort(subModel.getSort());
                                // A sub-field that is absent from the JSON gets the
                                // businessSpecTypeValue this call received, which is null at top
                                // level.
                                fillPropertyModel(null, bean, subModel, subModel.getDataType(), businessSpecTypeValue);
                                structpropertSpecsvalues.add(bean);
                            }
                        }
                    } else {
                        for (Object spec : specs) {
                            ModelBasic subModel = (ModelBasic)spec;
                            QuecProductTSLPropertyModel bean = new QuecProductTSLPropertyModel();
                            bean.setId(subModel.getId());
                            bean.setCode(subModel.getCode());
                            bean.setName(subModel.getName());
                            bean.setDataType(subModel.getDataType());
                            bean.setSort(subModel.getSort());
                            fillPropertyModel(null, bean, subModel, subModel.getDataType(), null);
                            structpropertSpecsvalues.add(bean);
                        }
                    }
                    // The sub-beans replace the struct's specs, so callers read the struct's
                    // fields from getSpecs.
                    quecProductTSLPropertyModel.setSpecs(structpropertSpecsvalues);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            String err = e.getLocalizedMessage();
            // Concatenation turns a null message into the text "null" rather than passing null to
            // the logger.
            Logger2.logError(""+err);
        }
        return quecProductTSLPropertyModel;
    }
}
