/*
 * Turns a JSON array of object-model items into a list of ModelBasic objects, choosing a builder
 * from each item's dataType. buildModelListContent is the entry point. Each builder first copies
 * the shared fields through setJsonContent, then fills specs in a shape that depends on the type.
 * STRUCT items, and ARRAY items whose element type is STRUCT, recurse back into
 * buildModelListContent for their nested specs array, so nesting depth is bounded only by the
 * input. A missing required key raises JSONException and an unknown dataType raises
 * IllegalStateException, and either one aborts the whole list.
 */
package com.galrenex.app.device.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galrenex.app.device.bean.ArraySpecs;
import com.galrenex.app.device.bean.ArrayStructSpecs;
import com.galrenex.app.device.bean.BooleanSpecs;
import com.galrenex.app.device.bean.ModelBasic;
import com.galrenex.app.device.bean.NumSpecs;
import com.galrenex.app.device.bean.TextSpecs;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ObjectModelParse {
    /**
     * id, name, code and dataType are required and throw JSONException when absent. sort, subType,
     * type and desc are set only when present, so otherwise the model keeps its defaults.
     */
    private static void setJsonContent(ModelBasic model, JSONObject object) throws JSONException {
        model.setId(object.getInt("id"));
        model.setName(object.getString("name"));
        model.setCode(object.getString("code"));
        model.setDataType(object.getString("dataType"));
        if (object.has("sort")) {
            model.setSort(object.getInt("sort"));
        }
        if (object.has("subType")) {
            model.setSubType(object.getString("subType"));
        }
        if (object.has("type")) {
            model.setType(object.getString("type"));
        }
        if (object.has("desc")) {
            model.setDesc(object.getString("desc"));
        }
    }

    /**
     * Serves INT, FLOAT and DOUBLE alike, and keeps max, min and step as strings without parsing
     * them. For example, specs {"max":"100","min":"0","step":"1"} yields one NumSpecs with unit
     * "", because a missing unit becomes an empty string rather than null.
     */
    private static ModelBasic<NumSpecs> buildNumChild(JSONObject object) throws JSONException {
        ModelBasic<NumSpecs> model = new ModelBasic<>();
        List<NumSpecs> specsList = new ArrayList<>();
        setJsonContent(model, object);
        JSONObject specsObject = object.getJSONObject("specs");
        NumSpecs specs = new NumSpecs();
        specs.setMax(specsObject.getString("max"));
        specs.setMin(specsObject.getString("min"));
        if (specsObject.has("unit")) {
            specs.setUnit(specsObject.getString("unit"));
        } else {
            specs.setUnit("");
        }
        specs.setStep(specsObject.getString("step"));
        specsList.add(specs);
        model.setSpecs(specsList);
        return model;
    }

    /**
     * Only length is read, and the resulting list always holds exactly one TextSpecs.
     */
    private static ModelBasic<TextSpecs> buildTextChild(JSONObject object) throws JSONException {
        ModelBasic<TextSpecs> model = new ModelBasic<>();
        List<TextSpecs> specsList = new ArrayList<>();
        setJsonContent(model, object);
        JSONObject specsObject = object.getJSONObject("specs");
        TextSpecs specs = new TextSpecs();
        specs.setLength(specsObject.getString("length"));
        specsList.add(specs);
        model.setSpecs(specsList);
        return model;
    }

    /**
     * Serves both BOOL and ENUM; here specs must be a JSON array, which Gson maps element by
     * element onto BooleanSpecs.
     */
    private static ModelBasic<BooleanSpecs> buildBooleanChild(JSONObject object) throws JSONException {
        ModelBasic<BooleanSpecs> model = new ModelBasic<>();
        List<BooleanSpecs> specsList = new ArrayList<>();
        setJsonContent(model, object);
        JSONArray specsArray = object.getJSONArray("specs");
        // The anonymous TypeToken subclass keeps the generic List<BooleanSpecs> type that erasure
        // would drop, so Gson builds BooleanSpecs elements instead of maps.
        Type listType = new TypeToken<List<BooleanSpecs>>() {
        }.getType();
        specsList.addAll(new Gson().fromJson(specsArray.toString(), listType));
        model.setSpecs(specsList);
        return model;
    }

    /**
     * DATE items carry no specs, so only the common fields are set.
     */
    private static ModelBasic buildDateChild(JSONObject object) throws JSONException {
        ModelBasic model = new ModelBasic<>();
        setJsonContent(model, object);
        return model;
    }

    private static ModelBasic<ModelBasic> buildStructChild(JSONObject object) throws JSONException {
        ModelBasic<ModelBasic> model = new ModelBasic<>();
        setJsonContent(model, object);
        // Here specs is an array of child items parsed by the same dispatcher, which allows
        // structs inside structs.
        List<ModelBasic> children = buildModelListContent(object.getJSONArray("specs"));
        // An empty specs array leaves specs unset instead of storing an empty list.
        if ((children != null) && children.size() > 0) {
            model.setSpecs(children);
        }
        return model;
    }

    private static ModelBasic buildArrayChild(JSONObject object) throws JSONException {
        ModelBasic model = new ModelBasic<>();
        setJsonContent(model, object);
        // For ARRAY, specs is an object whose own dataType names the element type.
        JSONObject specsObject = object.getJSONObject("specs");
        String itemDataType = specsObject.getString("dataType");
        // Non-STRUCT elements store only size and element type. For example,
        // {"dataType":"INT","size":"10"} gives one ArraySpecs with size "10" and dataType "INT".
        // STRUCT elements also parse the nested specs array into child models.
        if (!itemDataType.equals("STRUCT")) {
            List<ArraySpecs> specsList = new ArrayList<>();
            ArraySpecs specs = new ArraySpecs();
            specs.setSize(specsObject.getString("size"));
            specs.setDataType(itemDataType);
            specsList.add(specs);
            model.setSpecs(specsList);
        } else {
            ArrayStructSpecs specs = new ArrayStructSpecs();
            specs.setDataType(itemDataType);
            specs.setSize(specsObject.getString("size"));
            List<ModelBasic> children = buildModelListContent(specsObject.getJSONArray("specs"));
            if ((children != null) && children.size() > 0) {
                specs.setSpecs(children);
            }
            List<ArrayStructSpecs> specsList = new ArrayList<>();
            specsList.add(specs);
            model.setSpecs(specsList);
        }
        return model;
    }

    /**
     * Results keep input order, and an empty array returns an empty list.
     */
    public static List<ModelBasic> buildModelListContent(JSONArray array) throws JSONException {
        List<ModelBasic> result = new ArrayList<>();

        for (int i = 0; i < array.length(); ++i) {
            JSONObject model = array.getJSONObject(i);
            // Matching is exact and case-sensitive, so "int" falls through to default and throws.
            switch (model.getString("dataType")) {
                case "TEXT":
                    result.add(buildTextChild(model));
                    break;
                case "INT":
                    result.add(buildNumChild(model));
                    break;
                case "FLOAT":
                    result.add(buildNumChild(model));
                    break;
                case "DOUBLE":
                    result.add(buildNumChild(model));
                    break;
                case "BOOL":
                    result.add(buildBooleanChild(model));
                    break;
                case "ENUM":
                    result.add(buildBooleanChild(model));
                    break;
                case "DATE":
                    result.add(buildDateChild(model));
                    break;
                case "STRUCT":
                    result.add(buildStructChild(model));
                    break;
                case "ARRAY":
                    result.add(buildArrayChild(model));
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + model.getString("dataType"));
            }
        }

        return result;
    }
}
