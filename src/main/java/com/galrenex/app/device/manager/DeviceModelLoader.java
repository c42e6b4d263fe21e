/*
 * Loads a product's TSL definition and its business attribute values through two separate cached
 * service requests, and merges them into property models for one TslLoadCallback. load starts both
 * requests. Each response handler stores its parsed data or an error in shared fields and then
 * calls deliverIfDone. That method reports the first error, or after the second successful
 * response converts the collected models and values and delivers them. The counters and lists are
 * never reset, so one instance delivers success at most once.
 */
package com.galrenex.app.device.manager;

import app.family.callback2.ResponseCallback;
import logger.Logger;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galrenex.app.device.bean.BusinessValue;
import com.galrenex.app.device.bean.ModelBasic;
import com.galrenex.app.device.bean.QuecProductTSLPropertyModel;
import com.galrenex.app.device.deviceservice.IDevService;
import com.galrenex.app.device.utils.ServiceLocator;
import com.galrenex.app.device.utils.TslJsonParser;
import com.galrenex.app.device.utils.TslModelMerger;
import com.galrenex.app.device.utils.TslPropertyConverter;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecError;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import tsl.TslLoadCallback;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeviceModelLoader {

    private TslLoadCallback callback;
    protected String productKey;
    protected String deviceType;
    protected String version;
    protected String extraParam;
    List<String> attributeIds;
    List<String> filterList;
    /**
     * Selects parsing: 0 keeps only properties, while any other value merges events into them; the
     * Builder leaves it 0 unless setMode is called.
     */
    private int mode;

    /**
     * Counts only responses that finished with no error recorded in either field; delivery happens
     * when it reaches exactly 2.
     */
    protected AtomicInteger completedCount = new AtomicInteger(0);
    /**
     * Only the call that moves this from 0 invokes onError, so later failures, and successes
     * arriving after an error, produce no callback.
     */
    protected AtomicInteger errorReported = new AtomicInteger(0);
    /**
     * Filled by the TSL response and businessValues by the business response; both are read only
     * by deliverIfDone once the count reaches 2.
     */
    private List<ModelBasic> models = new ArrayList<>();
    private List<BusinessValue> businessValues = new ArrayList<>();
    private Throwable tslError;
    /**
     * Also set by a non-200 code from the TSL request, and checked only when tslError is null.
     */
    private Throwable businessError;

    /**
     * Builder fields map crosswise: setDeviceType feeds productKey, setDeviceKey feeds deviceType,
     * setProductKey2 feeds extraParam, setFilterList feeds attributeIds and setAttributeIds2 feeds
     * filterList.
     */
    protected DeviceModelLoader(Builder builder) {
        this.productKey = builder.deviceType;
        this.deviceType = builder.model;
        this.version = builder.version;
        this.extraParam = builder.productKey2;
        this.callback = builder.callback;
        this.attributeIds = builder.filterList;
        this.filterList = builder.attributeIds2;
        this.mode = builder.mode;
    }
    /**
     * A code 200 response with non-empty data is parsed into models; code 200 with missing or
     * empty data adds nothing and still counts as a success.
     */
    private void loadProductTsl() {
        ServiceLocator.getInstance()
                .getService(IDevService.class)
                .queryProductTSLWithCache(QuecBaseApp.getInstance(), productKey, new ResponseCallback() {
                    @Override
                    public void onError(Throwable throwable) {
                        tslError = throwable;
                        deliverIfDone();
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject responseObj = new JSONObject(s);
                            int code = responseObj.optInt("code");
                            if (code == 200) {
                                JSONObject dataObj = responseObj.optJSONObject("data");
                                if (dataObj != null && dataObj.length() > 0) {
                                    TslModelMerger.loadProductTsl(productKey);
                                    List<ModelBasic> modelBasicList;
                                    if (mode != 0) {
                                        modelBasicList = TslModelMerger.mergeEventsIntoModels(
                                                TslJsonParser.parseProperties(dataObj),
                                                TslJsonParser.parseEvents(dataObj));
                                    } else {
                                        modelBasicList = TslJsonParser.parseProperties(dataObj);
                                    }
                                    if (!modelBasicList.isEmpty()) {
                                        models.addAll(modelBasicList);
                                    }
                                }
                            } else {
                                String msg = responseObj.optString("msg");
                                // A non-200 TSL code is stored as businessError rather than
                                // tslError, so it is reported through the same branch as business
                                // failures.
                                businessError = new QuecError(code, msg);
                            }
                        } catch (Exception e) {
                            Logger.error("DeviceServiceImp----getProductTslcache", e.toString());
                            // The parse exception is only logged; the error reported to the
                            // callback is a new Throwable with an empty message.
                            tslError = new Throwable("");
                        }
                        deliverIfDone();
                    }
                });
    }

    // Reports the first error only once; otherwise delivers the merged result after both requests have finished.
    private void deliverIfDone() {
        // Example: a business error arrives first, so onError fires and errorReported becomes 1.
        // The later TSL success finds businessError set and only raises errorReported to 2, so no
        // second callback and no success follow.
        if (tslError != null) {
            if (errorReported.getAndIncrement() == 0) {
                callback.onError(tslError);
            }
        } else if (businessError != null) {
            if (errorReported.getAndIncrement() == 0) {
                callback.onError(businessError);
            }
        } else {
            List<QuecProductTSLPropertyModel> productTSLPropertyModelList = new ArrayList<>();
            // Example: TSL success first makes this 1 and returns without a callback; business
            // success then makes it 2 and delivers, whichever order the two arrive in.
            if (completedCount.incrementAndGet() == 2) {
                try {
                    // A conversion failure is logged and leaves the list empty, so the callback
                    // still receives onSuccess with an empty list.
                    productTSLPropertyModelList = TslPropertyConverter.buildPropertyModels(models, businessValues);
                } catch (Exception e) {
                    Logger.error("DeviceServiceImp----getProductTslcache", e.toString());
                }
                List quecProductTSSLModelList = new ArrayList<>();
                for (QuecProductTSLPropertyModel productTSLPropertyModel : productTSLPropertyModelList) {
                    quecProductTSSLModelList.add(productTSLPropertyModel);
                }
                callback.onSuccess(quecProductTSSLModelList);
            }
        }
    }

    /**
     * Sends the same productKey as the TSL request, plus deviceType, both id lists, extraParam and
     * version.
     */
    private void loadBusinessAttributes() {
        ServiceLocator.getInstance()
                .getService(IDevService.class)
                .queryBusinessAttributesWithCache(QuecBaseApp.getInstance(),
                        attributeIds, productKey, deviceType,
                        filterList, extraParam, version, new ResponseCallback() {
                            @Override
                            public void onError(Throwable throwable) {
                                businessError = throwable;
                                deliverIfDone();
                            }

                            @Override
                            public void onSuccess(String s) {
                                Logger.error("deviceModelRequest", "queryBusinessAttributesWithCache onSuccess");
                                try {
                                    // An empty body or an empty JSON object records nothing and
                                    // therefore counts as a success with no values.
                                    if (!TextUtils.isEmpty(s)) {
                                        JSONObject responseObj = new JSONObject(s);
                                        if (responseObj.length() > 0) {
                                            int code = responseObj.optInt("code");
                                            if (code == 200) {
                                                JSONObject dataObj = responseObj.optJSONObject("data");
                                                if (dataObj != null) {
                                                    // A missing customizeTslInfo key adds no values, and
                                                    // a null or empty array adds an empty list; either
                                                    // way the response still counts toward completion.
                                                    if (dataObj.has("customizeTslInfo")) {
                                                        JSONArray customizeTslInfo = dataObj.optJSONArray("customizeTslInfo");
                                                        Type type = new TypeToken<List<BusinessValue>>() {
                                                        }.getType();
                                                        List<BusinessValue> attributesList = new ArrayList<>(); // 默认空列表
                                                        if (customizeTslInfo != null && customizeTslInfo.length() > 0) {
                                                            Gson gson = new Gson();
                                                            attributesList = gson.fromJson(customizeTslInfo.toString(), type);
                                                        }
                                                        businessValues.addAll(attributesList);
                                                    }
                                                }
                                            } else {
                                                String msg = responseObj.optString("msg");
                                                int recode = responseObj.optInt("code", 0);
                                                // Code 5041 is only logged and treated as a success
                                                // with no values, so the TSL models can still be
                                                // delivered.
                                                if (recode == 5041) {
                                                    Logger.error("deviceModelRequest", "getBusinessAttributesWithCache no data");
                                                } else {
                                                    businessError = new QuecError(code, msg);
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    Logger.error("DeviceServiceImp----getProductTslcache", e.toString());
                                    // As in the TSL handler, the parse exception is only logged
                                    // and replaced by a Throwable with an empty message.
                                    businessError = new Throwable("");
                                }
                                deliverIfDone();
                            }

                        });
    }
    /**
     * Both requests start back to back and may complete in either order; deliverIfDone waits for
     * both before reporting success.
     */
    public void load() {
        loadProductTsl();
        loadBusinessAttributes();
    }

    /**
     * No setter validates its input, so unset strings and lists reach the service calls as null.
     * deliverIfDone calls the callback with no null check, so setCallback2 must be called before
     * load.
     */
    public static final class Builder {

        String productKey2;
        String deviceType;
        String version;
        List<String> filterList;
        List<String> attributeIds2;
        String model;
        TslLoadCallback callback;
        int mode;

        /**
         * Whatever its parameter name, this value becomes the loader's extraParam.
         */
        public Builder setProductKey2(String deviceType) {
            this.productKey2 = deviceType;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setFilterList(List<String> filterList) {
            this.filterList = filterList;
            return this;
        }


        public Builder setAttributeIds2(List<String> filterList) {
            this.attributeIds2 = filterList;
            return this;
        }

        /**
         * This value becomes productKey, the key used by both requests.
         */
        public Builder setDeviceType(String deviceType) {
            this.deviceType = deviceType;
            return this;
        }

        public Builder setDeviceKey(String model) {
            this.model = model;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }
        public Builder setCallback2(TslLoadCallback callback) {
            this.callback = callback;
            return this;
        }
        public DeviceModelLoader build() {
            return new DeviceModelLoader(this);
        }
    }
}
