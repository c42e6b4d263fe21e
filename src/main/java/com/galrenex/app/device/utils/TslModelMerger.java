/*
 * Builds the per-product model list that TslCache stores: property models plus one synthetic model
 * per event. loadProductTsl fetches a product's thing model through the IDevService from
 * ServiceLocator. On success it merges events into the models and caches models, events and
 * services under the product key. Event output parameters become the synthetic model's specs,
 * either by reference to an existing property or by re-parsing inline definitions through
 * TslJsonParser.
 */
package com.galrenex.app.device.utils;

import logger.Logger2;

import com.galrenex.app.device.bean.ModelBasic;
import com.galrenex.app.device.bean.TSLEvent;
import com.galrenex.app.device.bean.TSLService;
import com.galrenex.app.device.deviceservice.IDevService;
import tslcallback.TslCallback;
import com.galrenex.basic.common.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * tsl model merge
 */
public class TslModelMerger {
    /**
     * Returns a new list: all given models first, then one entry per event in event order. A null
     * model list gives an empty result even when events exist; a null event list gives a copy of
     * the models.
     */
    public static List<ModelBasic> mergeEventsIntoModels(List<ModelBasic> modelBasicList, List<TSLEvent> tslEvents) {
        List<ModelBasic> list = new ArrayList<>();
        if (modelBasicList != null) {
            list.addAll(modelBasicList);
        }

        if (tslEvents != null && modelBasicList != null) {
            for (TSLEvent tslEvent : tslEvents) {
                ModelBasic tmp_model = new ModelBasic();

                tmp_model.setId(tslEvent.getId());
                tmp_model.setCode(tslEvent.getCode());
                // The event's type fills both dataType and type.
                tmp_model.setDataType(tslEvent.getType());
                tmp_model.setName(tslEvent.getName());
                tmp_model.setSubType(tslEvent.getSubType());
                tmp_model.setSort(tslEvent.getSort());
                tmp_model.setType(tslEvent.getType());
                tmp_model.setDesc(tslEvent.getDesc());


                /**
                 * 对应模型
                 */
                if (tslEvent.getOutputData() != null && !tslEvent.getOutputData().isEmpty()) {
                    List specs = new ArrayList();
                    List<TSLEvent.OutPutData> outputDataList = new ArrayList<>();

                    for (TSLEvent.OutPutData outputData : tslEvent.getOutputData()) {
                        if (outputData.get$ref() != null) {
                            String ref = outputData.get$ref();
                            // Only the last path segment counts: a ref ending in /5 adds the
                            // property whose id is 5, and a ref with no matching id adds nothing.
                            String[] ref_array = ref.split("/");

                            String subModelId = ref_array[ref_array.length - 1];
                            for (ModelBasic modelBasic : modelBasicList) {
                                if (String.valueOf(modelBasic.id).equals(subModelId)) {
                                    specs.add(modelBasic);
                                    break;
                                }
                            }
                        } else {
                            outputDataList.add(outputData);
                        }
                    }

                    // Inline parameters are serialised to JSON and parsed like properties, so they
                    // need a known dataType. They are appended after all referenced models,
                    // whatever their original order. A JSONException drops them with a log, but
                    // the IllegalStateException for an unknown dataType is not caught here.
                    if (!outputDataList.isEmpty()) {
                        JSONArray jsonArray = null;
                        try {
                            jsonArray = new JSONArray(GsonUtils.instance.toJson2(outputDataList));
                            List<ModelBasic> modelBasicList_Event = TslJsonParser.parseModelList(jsonArray);
                            specs.addAll(modelBasicList_Event);

                        } catch (JSONException e) {
                            Logger2.e("CacheTSLModel", "buildModelListContent fail: " + e);
                        }
                    }

                    tmp_model.setSpecs(specs);
                }

                list.add(tmp_model);
            }
        }

        return list;
    }

    /**
     * 加载产品物模型
     *
     * @param pk 模型key
     */
    public static void loadProductTsl(final String pk) {
        ServiceLocator.getInstance().getService(IDevService.class).getProductTSLFromLocalCache(pk, new TslCallback() {
            @Override
            public void onError(Throwable error) {
                Logger2.w("getProductTSLFromLocalCache fail: " + error);
            }

            @Override
            public void onSuccess(List<ModelBasic<Object>> modelList, List<TSLEvent> eventList, List<TSLService> serviceList) {
                List<ModelBasic> list = TslModelMerger.mergeEventsIntoModels((List) modelList, eventList);
                // Empty lists leave earlier cached entries for this pk in place, since the
                // TslCache put methods skip them.
                TslCache.getInstance().putModels(pk, list);
                TslCache.getInstance().putEvents(pk, eventList);
                TslCache.getInstance().putServices(pk, serviceList);
            }
        });
    }

}
