/*
 * Converts thing-model JSON into beans. Properties go through parseModelList, which reads each
 * entry's dataType and dispatches to a per-type builder. Each builder first copies the shared
 * fields with fillBaseFields and then attaches a list of specs; STRUCT and struct-array entries
 * recurse back into parseModelList for their members. Services and events skip this dispatch and
 * are mapped wholesale by Gson.
 */
package com.galrenex.app.device.utils;

import logger.Logger2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galrenex.app.device.bean.ArraySpecs;
import com.galrenex.app.device.bean.ArrayStructSpecs;
import com.galrenex.app.device.bean.BooleanSpecs;
import com.galrenex.app.device.bean.ModelBasic;
import com.galrenex.app.device.bean.NumSpecs;
import com.galrenex.app.device.bean.RawSpecs;
import com.galrenex.app.device.bean.TSLEvent;
import com.galrenex.app.device.bean.TSLService;
import com.galrenex.app.device.bean.TextSpecs;
import com.galrenex.basic.common.entity.QuecBaseModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TslJsonParser {

    /**
     * parse properties
     *
     * @param jsonObj tsl data
     * @return models
     */
    public static List<ModelBasic> parseProperties(JSONObject jsonObj) {
        // Stays empty on any failure: parseModelList throws before returning, so a single bad
        // entry, such as an unknown dataType, discards every property rather than keeping the ones
        // parsed so far.
        List<ModelBasic> models = new ArrayList<>();

        try {
            String propertiesStr = "properties";
            // optJSONArray yields null when the key is missing or not an array, which leaves the
            // result empty.
            JSONArray propertiesArray = jsonObj.optJSONArray(propertiesStr);
            if (propertiesArray != null && propertiesArray.length() > 0) {
                List<ModelBasic> parseModels = parseModelList(propertiesArray);
                models.addAll(parseModels);
            }
        } catch (Exception e) {
            Logger2.e("ObjectModelParse", e);
        }

        return models;
    }

    /**
     * Used for both ENUM and BOOL entries. specs must be a JSON array, and Gson maps each element
     * to a BooleanSpecs, so an empty array gives an empty specs list.
     */
    private static ModelBasic<BooleanSpecs> parseBooleanModel(JSONObject obj) throws JSONException {
        ModelBasic<BooleanSpecs> booleanModelModelBasic = new ModelBasic<>();

        List<BooleanSpecs> specs = new ArrayList<>();

        fillBaseFields(booleanModelModelBasic, obj);

        JSONArray jsonArray = obj.getJSONArray("specs");
        // toString re-serialises the array so Gson can read it as text.
        List<BooleanSpecs> booleanSpecsList = new Gson().fromJson(jsonArray.toString(), new TypeToken<List<BooleanSpecs>>() {
        }.getType());
        specs.addAll(booleanSpecsList);
        booleanModelModelBasic.setSpecs(specs);
        return booleanModelModelBasic;
    }

    /**
     * Array entries carry specs as one object whose dataType names the element type; both branches
     * wrap a single spec object in a one-element list.
     */
    private static ModelBasic parseArrayModel(JSONObject obj) throws JSONException {
        ModelBasic modelBasic = new ModelBasic();

        fillBaseFields(modelBasic, obj);

        JSONObject specsObj = obj.getJSONObject("specs");
        // The inner dataType, not the outer ARRAY, decides which spec bean is built.
        String dataType = specsObj.getString("dataType");

        // For STRUCT elements the nested specs array is parsed recursively, so members can be of
        // any type parseModelList accepts; an empty nested list leaves the spec's member list
        // unset.
        if (dataType.equals("STRUCT")) {
            ArrayStructSpecs specs = new ArrayStructSpecs();

            specs.setDataType(dataType);
            specs.setSize(specsObj.getString("size"));

            List<ModelBasic> arrayStructSpecs = TslJsonParser.parseModelList(specsObj.getJSONArray("specs"));
            if (arrayStructSpecs != null && arrayStructSpecs.size() > 0) {
                specs.setSpecs(arrayStructSpecs);
            }

            List<ArrayStructSpecs> listSpecs = new ArrayList<>();
            listSpecs.add(specs);
            modelBasic.setSpecs(listSpecs);
        } else {
            List<ArraySpecs> listSpecs = new ArrayList<>();
            ArraySpecs arraySpecs = new ArraySpecs();
            arraySpecs.setSize(specsObj.getString("size"));
            arraySpecs.setDataType(dataType);

            // numberSpecs is optional; inside it, optString gives an empty string for a missing
            // max, min or step.
            if (specsObj.has("numberSpecs")) {
                JSONObject numberSpecObj = specsObj.getJSONObject("numberSpecs");
                arraySpecs.max = numberSpecObj.optString("max");
                arraySpecs.min = numberSpecObj.optString("min");
                arraySpecs.step = numberSpecObj.optString("step");
            }

            listSpecs.add(arraySpecs);
            modelBasic.setSpecs(listSpecs);
        }

        return modelBasic;
    }

    /**
     * specs is an array of member definitions, parsed recursively, so structs can nest.
     */
    private static ModelBasic parseStructModel(JSONObject obj) throws JSONException {
        ModelBasic structModel = new ModelBasic();

        fillBaseFields(structModel, obj);

        JSONArray specObj = obj.getJSONArray("specs");
        List<ModelBasic> modelBasicList = parseModelList(specObj);
        if (modelBasicList != null) {
            structModel.setSpecs(modelBasicList);
        }

        return structModel;
    }

    // Copies the fields shared by every model type.
    private static void fillBaseFields(ModelBasic<? extends QuecBaseModel> model, JSONObject obj) throws JSONException {
        model.setId(obj.getInt("id"));
        model.setName(obj.getString("name"));
        model.setCode(obj.getString("code"));
        model.setDataType(obj.getString("dataType"));

        if (obj.has("sort")) {
            model.setSort(obj.getInt("sort"));
        }

        if (obj.has("subType")) {
            model.setSubType(obj.getString("subType"));
        }

        if (obj.has("type")) {
            model.setType(obj.getString("type"));
        }

        if (obj.has("desc")) {
            model.setDesc(obj.getString("desc"));
        }
    }

    /**
     * Shared by DOUBLE, FLOAT and INT entries. max, min and step are read as strings and are
     * required, while a missing unit becomes an empty string.
     */
    private static ModelBasic<? extends QuecBaseModel> parseNumberModel(JSONObject obj) throws JSONException {
        ModelBasic<NumSpecs> modelBasic = new ModelBasic<>();

        List<NumSpecs> specs = new ArrayList<>();

        fillBaseFields(modelBasic, obj);

        JSONObject specsObj = obj.getJSONObject("specs");
        NumSpecs numSpecs = new NumSpecs();
        numSpecs.setMax(specsObj.getString("max"));
        numSpecs.setMin(specsObj.getString("min"));

        if (specsObj.has("unit")) {
            numSpecs.setUnit(specsObj.getString("unit"));
        } else {
            numSpecs.setUnit("");
        }

        numSpecs.setStep(specsObj.getString("step"));

        specs.add(numSpecs);
        modelBasic.setSpecs(specs);

        return modelBasic;
    }

    /**
     * Only length is read from specs, and it is required.
     */
    private static ModelBasic<RawSpecs> parseRawModel(JSONObject obj) throws JSONException {
        ModelBasic<RawSpecs> modelBasic = new ModelBasic<>();

        List<RawSpecs> specs = new ArrayList<>();

        fillBaseFields(modelBasic, obj);

        JSONObject specsObj = obj.getJSONObject("specs");
        RawSpecs rawSpecs = new RawSpecs();
        rawSpecs.setLength(specsObj.getString("length"));

        specs.add(rawSpecs);

        modelBasic.setSpecs(specs);

        return modelBasic;
    }

    /**
     * DATE entries carry no specs, so only the shared fields are set.
     */
    private static ModelBasic<? extends QuecBaseModel> parseDateModel(JSONObject obj) throws JSONException {
        ModelBasic<? extends QuecBaseModel> modelBasic = new ModelBasic<>();

        fillBaseFields(modelBasic, obj);

        return modelBasic;
    }

    /**
     * Like RAW, only a required length is read from specs.
     */
    private static ModelBasic<TextSpecs> parseTextModel(JSONObject obj) throws JSONException {
        ModelBasic<TextSpecs> modelBasic = new ModelBasic<>();

        List<TextSpecs> specs = new ArrayList<>();

        fillBaseFields(modelBasic, obj);

        JSONObject specsObj = obj.getJSONObject("specs");
        TextSpecs textSpecs = new TextSpecs();
        textSpecs.setLength(specsObj.getString("length"));

        specs.add(textSpecs);
        modelBasic.setSpecs(specs);

        return modelBasic;
    }

    /**
     * Parses each entry of the array according to its dataType.
     */
    public static List<ModelBasic> parseModelList(JSONArray jsonArray) throws JSONException {
        // A null array yields this empty list; otherwise entries are returned in array order, one
        // model per entry.
        List<ModelBasic> list = new ArrayList<>();

        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Matched case-sensitively, so a lower-case "int" falls to the default branch.
                // Example: [{dataType INT}, {dataType STRUCT with two members}] yields a number
                // model followed by a struct model whose specs hold the two parsed members.
                String dataType = jsonObject.getString("dataType");

                switch (dataType) {
                    case "ENUM":
                    case "BOOL":
                        list.add(parseBooleanModel(jsonObject));
                        break;

                    case "DOUBLE":
                    case "FLOAT":
                    case "INT":
                        list.add(parseNumberModel(jsonObject));
                        break;

                    case "DATE":
                        list.add(parseDateModel(jsonObject));
                        break;

                    case "TEXT":
                        list.add(parseTextModel(jsonObject));
                        break;

                    case "ARRAY":
                        list.add(parseArrayModel(jsonObject));
                        break;

                    case "RAW":
                        list.add(parseRawModel(jsonObject));
                        break;

                    case "STRUCT":
                        list.add(parseStructModel(jsonObject));
                        break;

                    default:
                        // Aborts the whole list, not just this entry; parseProperties catches it
                        // and returns an empty list.
                        throw new IllegalStateException("Unexpected value: " + dataType);
                }
            }
        }
        return list;
    }

    public static List<TSLService> parseServices(JSONObject jsonObject) {
        List<TSLService> list = new ArrayList<>();

        String servicesStr = "services";
        JSONArray servicesArray = jsonObject.optJSONArray(servicesStr);
        // Services are mapped straight onto TSLService beans by Gson, with no dataType dispatch;
        // Gson parse errors are not caught here and reach the caller.
        if (servicesArray != null && servicesArray.length() > 0) {
            Type listType = new TypeToken<List<TSLService>>() {
            }.getType();
            List<TSLService> tslServiceList = new Gson().fromJson(servicesArray.toString(), listType);
            list.addAll(tslServiceList);
        }

        return list;
    }


    public static List<TSLEvent> parseEvents(JSONObject jsonObject) {
        List<TSLEvent> list = new ArrayList<>();
        String eventsStr = "events";
        JSONArray eventsArray = jsonObject.optJSONArray(eventsStr);
        // Same Gson mapping as services; a missing or empty events array gives an empty list.
        if (eventsArray != null && eventsArray.length() > 0) {
            Type listType = new TypeToken<List<TSLEvent>>() {
            }.getType();
            List<TSLEvent> tsl_events = new Gson().fromJson(eventsArray.toString(), listType);
            list.addAll(tsl_events);
        }

        return list;
    }
}
