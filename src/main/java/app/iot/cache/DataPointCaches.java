/*
 * Holds two process-wide, insertion-ordered maps keyed by string, one of data-point model lists
 * and one of integers; the getters return the maps themselves, so callers change shared state.
 */
package app.iot.cache;

import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;

import java.util.LinkedHashMap;
import java.util.List;

public class DataPointCaches {
    private static LinkedHashMap<String, List<QuecIotDataPointsModel.DataModel>> dataPointCache = new LinkedHashMap<>();
    private static LinkedHashMap<String, Integer> intCache = new LinkedHashMap<>();

    public static LinkedHashMap<String, List<QuecIotDataPointsModel.DataModel>> getDataPointCache() {
        return dataPointCache;
    }

    public static LinkedHashMap<String, Integer> getIntCache(){
        return intCache;
    }
}
