/*
 * Loads a product's thing-model properties and picks the ones a group control panel shows.
 * loadDeviceListFromIntent posts the devices and passes the first device's product key to
 * loadProductPanelPath. That call stores a panel path in the panelPath field and then calls
 * loadProperties, whatever the result of the lookup. loadProperties fetches the model JSON, parses
 * it on a background thread and sends each property through one filter chosen by panelPath before
 * posting the list it keeps. Because parsing reads panelPath, the path must be resolved first; the
 * call order inside loadProductPanelPath does this.
 */
package com.galrenex.business.device.group.viewModel;

import android.content.Intent;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.galrenex.app.device.bean.ArraySpecs;
import com.galrenex.app.device.bean.ModelBasic;
import com.galrenex.app.device.utils.TslJsonParser;
import com.galrenex.basic.common.utils.ThreadUtils;
import com.galrenex.business.device.group.R;
import com.galrenex.business.device.group.model.ProductPanelPathData;
import com.galrenex.business.device.list.api.model.DeviceModel;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.device3.EvteMexManager;
import logger.Logger2;

public class EvteMexViewModel extends QuecBaseViewModel {

    /**
     * Serves both the panel-path lookup and the product model query.
     */
    private final EvteMexManager productRepository = new EvteMexManager();

    public MutableLiveData<List<ModelBasic>> propertyListLiveData = new MutableLiveData<>();
    public MutableLiveData<List<DeviceModel>> deviceListLiveData = new MutableLiveData<>();

    /**
     * Stays empty until resolvePanelPath finds a match. An empty or unrecognised value sends every
     * property through filterWritableProperty.
     */
    private String panelPath = "";

    // Property filtering chain
    private ModelBasic filterWritableProperty(ModelBasic basic) {
        // Keeps only properties whose subType is RW or W. A non-array property passes unchanged.
        // An ARRAY is dropped if its code is empty, if its code contains array_struct or
        // struct_array, or if its first spec has data type STRUCT. For example, subType R is
        // dropped at once, while an RW ARRAY of INT with code "levels" is kept.
        if (!TextUtils.equals(
                basic.getSubType(),
                "RW") && !Objects.equals(
                basic.getSubType(),
                "W")) return null;
        if (TextUtils.equals(basic.getDataType(), "ARRAY")) {
            // Arrays of structs are excluded
            String code = basic.getCode();
            if (TextUtils.isEmpty(code)) {
                return null;
            }
            if (code.contains("array_struct") || code.contains("struct_array")) {
                return null;
            }else {
                // Only the first spec is checked, and the cast assumes the entries of an array's
                // specs are ArraySpecs.
                List specs = basic.getSpecs();
                if (!basic.getSpecs().isEmpty()){
                    String originalDataType = ((ArraySpecs) specs.get(0)).getDataType();
                    if (TextUtils.equals(originalDataType, "STRUCT")) {
                        return null;
                    }else {
                        return basic;
                    }
                } else {
                    return basic;
                }
            }
        } else {
            return basic;
        }
    }

    /**
     * Used for OnOffSensorDetail panels. Only switch_state survives; every other property returns
     * null and is skipped.
     */
    private ModelBasic filterSwitchState(ModelBasic basic) {
        return TextUtils.equals(basic.getCode(), "switch_state") ? basic : null;
    }

    /**
     * Used for CircuitBreakerDetail panels. Only DeviceSwitch survives.
     */
    private ModelBasic filterDeviceSwitch(ModelBasic basic) {
        return TextUtils.equals(basic.getCode(), "DeviceSwitch") ? basic : null;
    }

    /**
     * Changes the ModelBasic in place for RGBLightDetail panels. power passes unchanged.
     * turnoff_delay becomes a countdown. R_LED becomes a single colour entry, and G_LED and B_LED
     * are dropped. brightness becomes INT. Renamed entries take localized names from app
     * resources, and any other code returns null.
     */
    private ModelBasic mapLightProperty(ModelBasic basic) {
        String code = basic.getCode();
        switch (code) {
            case "power":
                break;
            case "turnoff_delay":
                basic.setDataType("countdown");
                basic.setName(getApp().getResources().getString(R.string.quec_delay_off_lights));
                break;
            case "R_LED":
                basic.setDataType("color");
                basic.setName(getApp().getResources().getString(R.string.quec_light_color));
                break;
            case "G_LED":
                return null;
            case "B_LED":
                return null;
            case "brightness":
                basic.setDataType("INT");
                basic.setName(getApp().getResources().getString(R.string.quec_light_brightness));
                break;
            default:
                return null;
        }
        return basic;
    }

    // Picks the properties shown for the product's panel type
    private List<ModelBasic> parseProperties(JSONArray array) {
        // Sends each parsed property through exactly one mapper chosen by panelPath and skips null
        // results. Only parseModelList can raise JSONException here, and it does so before
        // anything is added, so a parse failure is logged and returns an empty list.
        List<ModelBasic> modelBasicList = new ArrayList<>();
        try {
            for (ModelBasic basic : TslJsonParser.parseModelList(array)) {
                ModelBasic resultBasic = null;
                switch (panelPath) {
                    case "RGBLightDetail":
                        resultBasic = mapLightProperty(basic);
                        break;
                    case "CircuitBreakerDetail":
                        resultBasic = filterDeviceSwitch(basic);
                        break;
                    case "OnOffSensorDetail":
                        resultBasic = filterSwitchState(basic);
                        break;
                    default:
                        resultBasic = filterWritableProperty(basic);
                }
                if (resultBasic != null) {
                    modelBasicList.add(resultBasic);
                }
            }
            return modelBasicList;
        } catch (JSONException e) {
            Logger2.logError(e.getLocalizedMessage());
            return modelBasicList;
        }
    }

    /**
     * Uses the first entry whose product key equals productKey. A matching entry with an empty
     * path ends the search but leaves panelPath as it was. A null or empty list changes nothing.
     */
    private void resolvePanelPath(List<ProductPanelPathData> pathData, String productKey) {
        if (pathData == null || pathData.isEmpty()) return;
        for (ProductPanelPathData item : pathData) {
            if (TextUtils.equals(productKey, item.getProductKey())) {
                if (!TextUtils.isEmpty(item.getAppPanelPath())) {
                    panelPath = item.getAppPanelPath();
                }
                break;
            }
        }
    }

    /**
     * Expects a body whose integer code is 200 and which holds a data.properties array. Any other
     * code, or a missing key that raises a JSON error, reports the response's own code through
     * showError. Only the parsing moves to a background thread. An empty result is never posted,
     * so observers keep their previous list.
     */
    public void loadProperties(String productKey) {
        productRepository.queryProductTsl(
                productKey,
                response -> {
                    try {
                        JSONObject jsonObject = new JSONObject(response.getData());
                        if (jsonObject.getInt("code") == 200) {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            JSONArray jsonArray = dataObject.getJSONArray("properties");
                            ThreadUtils.runOnBackground(() -> {
                                List<ModelBasic> basicList = parseProperties(jsonArray);
                                if (!basicList.isEmpty()) {
                                    propertyListLiveData.postValue(basicList);
                                }
                            });
                        } else {
                            showError(response.getCode(), "");
                        }
                    } catch (Throwable e) {
                        Logger2.logError(e.getLocalizedMessage());
                        showError(response.getCode(), "");
                    }
                }
        );
    }

    public void loadProductPanelPath(String productKey) {
        // Loading is cleared first thing in the callback, so it goes off on success and on
        // failure.
        setLoading(true);
        productRepository.queryProductPanelPaths(
                productKey,
                response -> {
                    setLoading(false);
                    if (response.successCode()) {
                        EvteMexViewModel.this.resolvePanelPath(response.getData().getList(), productKey);
                    } else {
                        Logger2.logError(response.getMsg());
                        showError(response.getCode(), "");
                    }
                    // Runs on both outcomes. After a failure panelPath keeps its previous value,
                    // which on first use is empty and selects the writable-property filter.
                    loadProperties(productKey);
                }
        );
    }

    /**
     * Only the first device's product key drives the panel-path and property lookup. An empty list
     * is still posted but loads nothing.
     */
    public void loadDeviceListFromIntent(Intent intent) {
        Serializable serializable = intent.getSerializableExtra("devicelist");
        if (serializable instanceof List<?>){
            List<DeviceModel> deviceList = (List<DeviceModel>) serializable;
            deviceListLiveData.postValue(deviceList);
            if (!deviceList.isEmpty()) {
                loadProductPanelPath(deviceList.get(0).getPk());
            }
        }
    }
}
