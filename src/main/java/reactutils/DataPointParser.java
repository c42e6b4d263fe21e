/*
 * Converts the JS list to a JSONArray and builds one DataModel per entry, taking id, code and
 * dataType and choosing the value by dataType. An array "9" or a struct "8" gets a list of nested
 * models, and any other type keeps its value as text. Arrays may hold structs and struct fields
 * are read as text, so nesting goes at most two levels below the top entry.
 */
package reactutils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReadableArray;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import logger.Logger2;
import reactnative.json.ReactJsonConverter;

/**
 * Data points as JS sends them ([{id, code, dataType, value}], arrays "9" and structs "8" nested)
 * turned into the channel's data models; a malformed list rejects the promise with "-2".
 */
public final class DataPointParser {
    private static final String TAG = "QuecRNDeviceModule";

    private DataPointParser() {
    }

    /**
     * On a JSONException the promise is rejected and the list built so far is still returned,
     * holding the entries before the failing one.
     */
    public static List<QuecIotDataPointsModel.DataModel> parseDataPoints(ReadableArray ids, Promise promise) {
        List<QuecIotDataPointsModel.DataModel> dataPoints = new ArrayList<>();
        try {
            JSONArray array = ReactJsonConverter.toJsonArray(ids);
            // An empty list gives an empty result and leaves the promise alone.
            if (array.length() != 0) {
                for (int i = 0; i < array.length(); i++) {
                    QuecIotDataPointsModel.DataModel dp = new QuecIotDataPointsModel.DataModel();
                    JSONObject mapData = array.getJSONObject(i);
                    if (mapData != null) {
                        dp.setId(mapData.optInt("id"));
                        dp.setDataType(mapData.optString("dataType"));
                        dp.setCode(mapData.optString("code"));
                        // optString gives "" for a missing dataType, so these comparisons never
                        // see null and such an entry takes the plain text value.
                        if (dp.getDataType().equals("9")) {
                            dp.setValue(handleArray(mapData));
                        } else if (dp.getDataType().equals("8")) {
                            dp.setValue(handleStruct(mapData));
                        } else {
                            // Any other type keeps its value as text: for example, 25 becomes "25"
                            // and a missing value becomes "".
                            dp.setValue(mapData.optString("value"));
                        }
                        dataPoints.add(dp);
                    }
                }
            }
        } catch (JSONException e) {
            promise.reject("-2", e);
            Logger2.error(TAG, e.toString());
        }
        return dataPoints;
    }

    private static List<QuecIotDataPointsModel.DataModel> handleArray(JSONObject jsonData) {
        JSONArray array = jsonData.optJSONArray("value");
        List<QuecIotDataPointsModel.DataModel> arrayData = new ArrayList<>();
        if (array != null && array.length() > 0) {
            for (int j = 0; j < array.length(); j++) {
                JSONObject arrayMapData = (JSONObject) array.opt(j);
                QuecIotDataPointsModel.DataModel arrayDp = new QuecIotDataPointsModel.DataModel();
                if (arrayMapData != null) {
                    arrayDp.setId(arrayMapData.optInt("id"));
                    arrayDp.setDataType(arrayMapData.optString("dataType"));
                    // Array elements get no code. A struct element is expanded and any other
                    // element keeps its value as text, so an array inside an array is not
                    // expanded.
                    if (arrayDp.getDataType().equals("8")) {
                        arrayDp.setValue(handleStruct(arrayMapData));
                    } else {
                        arrayDp.setValue(arrayMapData.optString("value"));
                    }
                }
                arrayData.add(arrayDp);
            }
        }
        return arrayData;
    }

    private static List<QuecIotDataPointsModel.DataModel> handleStruct(JSONObject jsonData) {
        List<QuecIotDataPointsModel.DataModel> arrayData = new ArrayList<>();
        JSONArray array = jsonData.optJSONArray("value");
        // A missing or empty value gives an empty list of fields.
        if (array != null && array.length() > 0) {
            for (int j = 0; j < array.length(); j++) {
                JSONObject arrayMapData = (JSONObject) array.opt(j);
                QuecIotDataPointsModel.DataModel arrayDp = new QuecIotDataPointsModel.DataModel();
                if (arrayMapData != null) {
                    arrayDp.setId(arrayMapData.optInt("id"));
                    arrayDp.setCode(arrayMapData.optString("code"));
                    arrayDp.setDataType(arrayMapData.optString("dataType"));
                    // Struct fields are leaves, and each value is kept as text whatever its
                    // dataType.
                    arrayDp.setValue(arrayMapData.optString("value"));
                }
                arrayData.add(arrayDp);
            }
        }
        return arrayData;
    }
}
