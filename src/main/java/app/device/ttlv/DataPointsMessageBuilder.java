/*
 * Turns a data-points model into JSON in two layers: every entry of model.dps is written into a
 * "kv" object, recursing through ARRAY, STRUCT and EVENT entries, and the result is stored as
 * model.rawData. That same object is then wrapped in a "message" envelope holding the product key,
 * the device key and a type/subtype picked from the model's action, which is stored as
 * model.originData. buildMessage is the entry point and calls the two private helpers in that
 * order. A JSONException is printed and then ignored, so processing carries on with whatever was
 * built so far.
 */
package app.device.ttlv;

import logger.Logger2;

import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;


import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * WebSocket消息处理工具类
 */
public class DataPointsMessageBuilder {

    /**
     * Fills in the passed model and returns that same instance rather than a copy.
     */
    public static QuecIotDataPointsModel buildMessage(QuecIotDataPointsModel model) {
        List<QuecIotDataPointsModel.DataModel> dataModels = model.dps;
        JSONObject json = new JSONObject();
        JSONObject kvjson = new JSONObject();
        // When two entries share a code, the later put replaces the earlier one in "kv".
        for (QuecIotDataPointsModel.DataModel p : dataModels) {
            putDataPoint(p, kvjson);
        }
        try {
            json.put("kv", kvjson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        model.rawData = json;
        // The envelope embeds the same kvjson-holding object, so rawData and originData.data.data
        // refer to one JSONObject.
        model.originData = buildEnvelope(model, json);
        Logger2.log("WsMessageUtil", "rawData:" + model.rawData);
        Logger2.log("WsMessageUtil","originData:"+ model.originData);
        return model;
    }

    private static void putDataPoint(QuecIotDataPointsModel.DataModel model, JSONObject json) {
        try {
            // Switching on a String throws NullPointerException if dataType is null.
            switch (model.dataType) {
                case "ARRAY":
                    JSONArray jsonArray = new JSONArray();
                    // The value must be a List of DataModel, or this unchecked cast fails with
                    // ClassCastException.
                    List<QuecIotDataPointsModel.DataModel> modes = (List<QuecIotDataPointsModel.DataModel>) model.value;
                    for (QuecIotDataPointsModel.DataModel p : modes) {
                        // Only STRUCT elements are expanded into objects; any other element,
                        // including a nested ARRAY, is appended as its raw value. For example, an
                        // ARRAY "temps" holding plain values 1 and 2 yields "temps": [1, 2].
                        if (p.dataType.equals("STRUCT")) {
                            List<QuecIotDataPointsModel.DataModel> l = (List<QuecIotDataPointsModel.DataModel>) p.value;
                            JSONObject json1=new JSONObject();
                            for(QuecIotDataPointsModel.DataModel m1:l){
                                putDataPoint(m1,json1);
                            }
                            jsonArray.put(json1);
                        } else {
                            jsonArray.put(p.value);
                        }
                    }
                    json.put(model.code, jsonArray);

                    break;
                // STRUCT and EVENT are encoded identically, as a nested object keyed by each
                // child's code.
                case "STRUCT":
                case "EVENT":
                    List<QuecIotDataPointsModel.DataModel> modes1 = (List<QuecIotDataPointsModel.DataModel>) model.value;
                    JSONObject json1=new JSONObject();
                    for (QuecIotDataPointsModel.DataModel p : modes1) {
                        putDataPoint(p,json1);
                    }
                    json.put(model.code, json1);
                    break;
                default:
                    json.put(model.code, model.value);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static JSONObject buildEnvelope(QuecIotDataPointsModel model, JSONObject jsonObject) {
        JSONObject json = new JSONObject();
        try {
            json.put("cmd", "message");
            JSONObject j = new JSONObject();
            j.put("productKey", model.pk);
            j.put("deviceKey", model.dk);
            // An action matching none of the five branches leaves out type and subtype, and the
            // envelope still carries the keys and data.
            if(model.action == QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionTSL_REPORT){
                j.put("type","MATTR");
                j.put("subtype","REPORT");
            }else if(model.action == QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionLOCATION_INFO_KV){
                j.put("type","LOCATION");
                j.put("subtype","INFO-KV");
            }else if(model.action == QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionEVENT_INFO){
                j.put("type","MEVENT");
                j.put("subtype","INFO");
            }else if(model.action == QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionEVENT_WARN){
                j.put("type","MEVENT");
                j.put("subtype","WARN");
            }else if(model.action == QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionEVENT_ERROR){
                j.put("type","MEVENT");
                j.put("subtype","ERROR");
            }
            j.put("data", jsonObject);
            json.put("data", j);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
