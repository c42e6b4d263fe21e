/*
 * Backs the device list screen: it loads device pages, plain or filtered by family and room,
 * through this package's DeviceListManager and exposes results, errors and UI flags as LiveData.
 * Batch actions such as unbinding, grouping, moving and renaming toggle the loading state, then
 * post either a RefreshDeviceListEvent or a LiveData value. Quick controls on a row become single
 * data points, written over HTTP for a device with a gdid and over the IoT channel otherwise.
 * Reported data points are merged into DataPointCaches under a "productKey_deviceKey" key, and
 * updateDeviceList copies them back into each row's quick settings. A verify-count badge is
 * recomputed by updateDeviceCount after any of its gating flags changes.
 */
package com.galrenex.business.device.list.viewmodel;

import app.iot.cache.DataPointCaches;
import family.theme.callback.RequestCallback;
import app.iot.channel.IotChannelController;
import app.device2.DataTypeConverter;
import app.device2.DeviceListUtils;
import app.device2.MainThreadPoster;
import app.device2.RefreshScope;
import devicemanager.DeviceOtaManager;
import devicemanager.FamilyDeviceManager;
import event.EventDispatcher;
import TalvoVel.FamilyManager;
import app.group.service.GroupApi;
import app.smarthome.family.QuecFamilyService;
import app.iot.device.DeviceListEvent;
import devicelist.DeviceListItem2;
import logger.Logger;
import KeyValueStore.PreferenceHelper;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.galrenex.app.device.bean.BooleanSpecs;
import com.galrenex.app.device.bean.DpsHttpExtraDataBean;
import com.galrenex.app.device.bean.EnumSpecs;
import com.galrenex.app.device.bean.NumSpecs;
import com.galrenex.app.device.bean.DeviceOnlineStateEvent;
import com.galrenex.app.device.bean.QuecBatchUnbindModel;
import com.galrenex.app.device.deviceservice.QuecDeviceService;
import com.galrenex.app.device.utils.TslPropertyConverter;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecBaseModel;
import com.galrenex.basic.common.entity.QuecDeviceModel;
import com.galrenex.basic.common.entity.QuecPageResponse;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.entity.QuickOperationSettingsBean;
import com.galrenex.basic.common.utils.ThreadUtils;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.device.list.R;
import com.galrenex.business.device.list.api.RefreshDeviceListEvent;
import com.galrenex.business.device.list.api.model.DeviceModel;
import com.galrenex.business.family.api.model.FamilyDeviceModel;
import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.api.model.RoomModel;
import com.galrenex.business.personal.center.api.FamilyModeChangeEvent;
import com.galrenex.sdk.group.bean.QuecGroupBasicInfoBean;
import com.galrenex.sdk.group.bean.QuecGroupBatchResultBean;
import com.galrenex.sdk.group.bean.QuecGroupBean;
import com.galrenex.sdk.group.bean.QuecGroupCreateDeviceBean;
import com.galrenex.sdk.group.bean.QuecGroupDeviceBean;
import com.galrenex.sdk.iot.channel.kit.model.QuecIotDataPointsModel;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;
import com.galrenex.sdk.ota.upgrade.model.OtaUpgradeModel;
import com.galrenex.sdk.ota.upgrade.v2.OtaListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DeviceListViewModel extends QuecBaseViewModel {
    /**
     * Preference key and scope under which closeVerifyHint stores the dismissed verify hint and
     * refreshOnResume reads it back.
     */
    private final String HIDE_VERIFY_HINT_KEY = "KEY_IS_HIDE_VERIFY_HINT";

    private final String PANEL_CACHE_SCOPE = "panel_cache_scope";

    public final String TAG = "DeviceListViewModel";

    public boolean hasLoaded = false;
    /**
     * Gate read by updateDeviceCount: the verify count is published only while this is true, and
     * it starts true.
     */
    public  boolean isLoading = true;
    /**
     * Pages from loadDevices; also checked to decide whether an empty final answer should raise
     * cacheFlagData.
     */
    public MutableLiveData<QuecPageResponse<DeviceModel>> deviceListResult = new MutableLiveData<>();
    /**
     * Receives devices one setValue at a time, both from deleteDevices (each unbound device) and
     * from queryDeviceList (each queried device plus each passed device with a gdid).
     */
    public  MutableLiveData<DeviceModel> deletedDeviceData = new MutableLiveData<>();
    /**
     * Carries (text, position): renameGroupDevice posts the new group name, renameDevice posts its
     * moveFrom argument.
     */
    public  MutableLiveData<Pair<String, Integer>> renameData = new MutableLiveData<>();
    public  MutableLiveData<List<QuecGroupDeviceBean>> groupCheckData = new MutableLiveData<>();
    public  MutableLiveData<QuecGroupBean> groupStatusData = new MutableLiveData<>();
    public  MutableLiveData<QuecGroupBatchResultBean> ungroupResultData = new MutableLiveData<>();
    /**
     * True while more pages may load; set false when a page reports load end or a load fails, and
     * set back to true by onLoadMoreError.
     */
    public MutableLiveData<Boolean> loadMoreState = new MutableLiveData<>(true);
    /**
     * Set true when the final non-cached answer has no page and nothing is shown yet, so the
     * screen can show its empty state.
     */
    public MutableLiveData<Boolean> cacheFlagData = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> refreshFinished = new MutableLiveData<>(false);
    /**
     * Refresh mode from the last successful load; 1 until the first result arrives.
     */
    public MutableLiveData<Integer> listTypeData = new MutableLiveData<>(1);
    /**
     * True for loadDevices and for an unfiltered family load (not common, no familyId, no room);
     * only then can the verify count be non-zero.
     */
    private boolean cacheQueryEnabled = false;
    public MutableLiveData<Integer> verifyCountData = new MutableLiveData<>(0);
    /**
     * Number of devices kept by filterBleDevices at the last checkOnlineState call.
     */
    private int cachedDeviceCount = 0;
    /**
     * Set by setSelectMode; hides the verify count while selection mode is on.
     */
    private boolean countHidden = false;
    /**
     * Mirrors the stored hide-hint flag; loaded by refreshOnResume and set by closeVerifyHint.
     */
    private boolean verifyHintHidden = false;

    /**
     * Family-list counterpart of deviceListResult, filled by loadFamilyDevices.
     */
    public MutableLiveData<QuecPageResponse<FamilyDeviceModel>> cacheListResult = new MutableLiveData<>();
    /**
     * Filled by openPanel with the queried device; a failed query leaves it untouched.
     */
    public MutableLiveData<DeviceModel> openDeviceData = new MutableLiveData<>();
    public void openGroup(String productKey) {
        setLoading(true);
        // Loading is cleared before either branch, so the indicator does not stay on after any
        // reply.
        GroupApi.INSTANCE.getGroupDetail(productKey, result -> {
            setLoading(false);
            if (result.isSuccess()) {
                groupStatusData.postValue(result.getData());
            } else {
                handleResult(result);
            }
        });
    }

    public void loadFamilyDevices(String userKey, boolean isShared,
                                    String familyId, boolean common, String deviceType,
                                    FamilyModel familyModel, RoomModel roomModel, int pageNo, int pageSize,int networkType) {
        Logger.d("getFamilyDeviceList, page: " + pageNo);
        // The verify count is allowed only for the unfiltered view: common false, familyId null or
        // empty and no room; any room or familyId turns it off.
        cacheQueryEnabled = !common && TextUtils.isEmpty(familyId) && roomModel == null;
        // The reply is moved to the main thread because the LiveData below are updated with
        // setValue, which must run there; a room narrows the query by its frid, otherwise null is
        // passed.
        DeviceListManager.INSTANCE.getFamilyDeviceList(userKey, isShared, familyId, common, deviceType,
                roomModel != null ? roomModel.getFrid() : null, pageNo, pageSize,networkType, result -> ThreadUtils.postMain(() -> {
                    Logger.i(TAG, "getFamilyDeviceList ret: " + result);
                    if (result.isSuccess()) {
                        refreshFinished.setValue(result.getData().isHaveNetwork());
                        listTypeData.setValue(result.getData().getRefreshMode());
                        if (result.getData().isLoadEnd()) {
                            loadMoreState.setValue(false);
                        }
                        QuecPageResponse<FamilyDeviceModel> deviceList = result.getData().getResponse();
                        if (null != deviceList) {
                            // Each delivered page is first handed to the api DeviceListManager as
                            // a DeviceListEvent, then shown through cacheListResult.
                            com.galrenex.business.device.list.api.DeviceListManager.getInstance().addCallback(QuecBaseApp.getInstance(), new DeviceListEvent(
                                    deviceList.getList()));
                            cacheListResult.setValue(deviceList);
                            return;
                        } else if (result.getData().isLoadEnd() &&
                                !result.getData().isCache() &&
                                (cacheListResult.getValue() == null || cacheListResult.getValue().getList().isEmpty())) {
                            // Reached only when the reply has no page, is the last one, did not
                            // come from cache and nothing is shown yet; an empty first network
                            // load sets the flag, while the same answer after a shown page does
                            // not.
                            cacheFlagData.setValue(true);
                            return;
                        }
                    } else {
                        // Any failure stops further load-more; the error is shown unless its code
                        // is 5041, which returns quietly.
                        loadMoreState.setValue(false);
                        // 5041 is not reported to the user
                        if (result.getCode() != 5041) {
                            showError(result.getCode(), result.getMsg());
                            return;
                        }
                    }

                })
        );
    }



    public void loadDevices(String userKey, boolean isShared, String gatewayId,
                              boolean common, String deviceType,
                              int pageNo, int pageSize, int networkType) {
        Logger.d("getDeviceList, page: " + pageNo);
        // Plain device lists always allow the verify count, unlike loadFamilyDevices.
        cacheQueryEnabled = true;
        DeviceListManager.INSTANCE.getDeviceList(userKey, isShared, gatewayId, common, deviceType, pageNo, pageSize, networkType, result -> ThreadUtils.postMain(() -> {
            Logger.i(TAG, "getDeviceList ret: " + result);
            if (result.isSuccess()) {
                refreshFinished.setValue(result.getData().isHaveNetwork());
                listTypeData.setValue(result.getData().getRefreshMode());
                if (result.getData().isLoadEnd()) {
                    loadMoreState.setValue(false);
                }
                QuecPageResponse<DeviceModel> deviceList = result.getData().getResponse();
                if (null != deviceList) {

                    // common list without a device type shows an empty single page
                    if (common && TextUtils.isEmpty(deviceType)) {
                        // Forcing pageNum and pages to 1 stops paging, and the server's list is
                        // dropped before it reaches DeviceListEvent and deviceListResult.
                        deviceList.setPageNum(1);
                        deviceList.setPages(1);
                        deviceList.setList(new ArrayList<>());
                    }

                    Logger.i(TAG, "getDeviceList ret: device total: " + deviceList.getTotal() + " , " + deviceList.getPageNum());
                    com.galrenex.business.device.list.api.DeviceListManager.getInstance().addCallback(QuecBaseApp.getInstance(), new DeviceListEvent(deviceList.getList()));
                    deviceListResult.setValue(deviceList);
                } else if (result.getData().isLoadEnd() &&
                        !result.getData().isCache() &&
                        (deviceListResult.getValue() == null ||
                                deviceListResult.getValue().getList().isEmpty())) {
                    // Same empty-state rule as the family load, checked against deviceListResult.
                    cacheFlagData.setValue(true);
                }
            } else {
                // Failure ends paging and goes to handleError with its last flag true; unlike the
                // family load, no code is muted.
                loadMoreState.postValue(false);
                handleError(result.getCode(), result.getMsg(), true);
            }
        }));
    }

    public void removeFamilyDevices(FamilyModel familyModel, List<FamilyDeviceModel> defaultSelectedList) {
        setLoading(true);

        FamilyDeviceManager.getInstance().removeDevices(familyModel, defaultSelectedList, result -> {
            setLoading(false);
            if (result.isSuccess()) {
                // The toast needs at least one removed device, but the refresh event below is
                // posted for any successful reply, even if every device failed.
                if (result.getData().getSuccessList() != null && !result.getData().getSuccessList().isEmpty()) {
                    ToastUtils2.showShort(R.string.quec_device_succeed_remove);
                }
                EventDispatcher.getInstance().post(new RefreshDeviceListEvent());
            } else {
                handleResult(result);
            }
        });
    }

    public void ungroupDevices(FamilyModel familyModel, List<FamilyDeviceModel> list, Boolean shouldCollect) {
        List<String> gdids = new ArrayList<>();
        for (FamilyDeviceModel deviceModel: list) {
            // Only devices whose common-use state differs from the target are sent; e.g.
            // shouldCollect true with A collected and B not sends only B's gdid. An empty result
            // returns before loading is shown.
            if (deviceModel.isCommonUsed() != shouldCollect) {
                gdids.add(deviceModel.getGdid());
            }
        }
        if (gdids.isEmpty()) {
            return;
        }
        setLoading(true);
        GroupApi.INSTANCE.batchUpdateGroups(gdids, familyModel.getFid(), shouldCollect, result -> {
            setLoading(false);
            if (result.isSuccess()) {
                if (result.getData().getSuccessList() != null && !result.getData().getSuccessList().isEmpty()) {
                    // Picks the add or remove message; shouldCollect is unboxed here, so it must
                    // not be null.
                    if (shouldCollect) {
                        ToastUtils2.showShort(R.string.quec_device_succeed_add);
                    } else {
                        ToastUtils2.showShort(R.string.quec_device_succeed_remove);
                    }
                }
                EventDispatcher.getInstance().post(new RefreshDeviceListEvent());
            } else {
                handleResult(result);
            }
        });
    }

    public  void moveDevicesToFamily(FamilyModel familyModel, List<FamilyDeviceModel> defaultSelectedList) {
        List<FamilyDeviceModel> validList = new ArrayList<>();
        for (FamilyDeviceModel deviceModel: defaultSelectedList) {
            // Devices already in common use are skipped; if none remain, no request is made and
            // loading is never shown.
            if (!deviceModel.isCommonUsed()) {
                validList.add(deviceModel);
            }
        }
        if (validList.isEmpty()) {
            return;
        }
        setLoading(true);

        FamilyDeviceManager.getInstance().addDevices(familyModel, validList, result -> {
            setLoading(false);
            if (result.isSuccess()) {
                if (result.getData().getSuccessList() != null && !result.getData().getSuccessList().isEmpty()) {
                    ToastUtils2.showShort(R.string.quec_device_succeed_add);
                }
                if (result.getData().getFailureList() != null && !result.getData().getFailureList().isEmpty()) {
                    // Failures are reported together with the whole original selection, including
                    // the devices skipped above.
                    DeviceListUtils.reportDeviceSummary(result.getData().getFailureList(), defaultSelectedList);
                }
                EventDispatcher.getInstance().post(new RefreshDeviceListEvent());
            } else {
                handleResult(result);
            }
        });
    }

    /**
     * 是否处于家庭模式
     */
    public Boolean isFamilyMode() {
        return FamilyManager.getInstance().isFamilyModeEnabled();
    }

    public void renameDevice(String moveFrom, int position, DeviceModel deviceModel) {
        setLoading(true);
        // The move goes through the shared otaManager; failures go to showError rather than
        // handleResult.
        otaManager.moveDevice(moveFrom, deviceModel, result -> {
            setLoading(false);
            if (result.isSuccess()) {
                // The list cache is cleared so the next load fetches the moved device's new place.
                // renameData is reused to carry (moveFrom, position).
                DeviceListManager.INSTANCE.clearCache();
                renameData.postValue(new Pair<>(moveFrom, position));
            } else {
                showError(result.getCode(), result.getMsg());
            }
        });
    }

    public void renameGroupDevice(QuecGroupBasicInfoBean item, int position) {
        setLoading(true);
        // Sends the group's gdid, new name, fid and frid; on success the new name and row position
        // are posted so the row can update in place.
        GroupApi.INSTANCE.updateGroupDevice(item.getGdid(), item.getGroupDeviceName(),
                item.getFid(),
                item.getFrid(), result -> {
            setLoading(false);
            if (result.isSuccess()) {
                renameData.postValue(new Pair<>(item.getGroupDeviceName(), position));
            } else {
                handleResult(result);
            }
        });
    }

    /**
     * Steps a numeric value up or down by the spec step, clamped to min/max.
     */
    public void adjustNumberValue(String productKey, String deviceKey,
                               QuickOperationSettingsBean.CommonFunctionsBean model, boolean isStepPlus) {
        // Stays empty for any data type other than INT, FLOAT or DOUBLE, and is still sent that
        // way.
        String value = "";
        if (model.getDataType().equalsIgnoreCase("INT")) {
            List<NumSpecs> specsList = TslPropertyConverter.parseSpecList(NumSpecs.class, model.getSpecs());
            // Only the first spec is used; step, min and max are strings parsed per type, so a
            // non-numeric string throws NumberFormatException.
            int step = Integer.parseInt(specsList.get(0).getStep());
            int min = Integer.parseInt(specsList.get(0).getMin());
            int max = Integer.parseInt(specsList.get(0).getMax());
            // A null value starts from min - step, so the first plus lands on min. With step 5,
            // min 0, max 100: null plus gives min(0,100)=0; 98 plus gives min(103,100)=100; 3
            // minus gives max(-2,0)=0.
            int curValue = Integer.parseInt(String.valueOf(model.getValue() == null ? (min - step) : model.getValue()));
            if (isStepPlus) {
                value = String.valueOf(Math.min(curValue + step, max));
            } else {
                value = String.valueOf(Math.max(curValue - step, min));
            }
        } else if (model.getDataType().equalsIgnoreCase("FLOAT")) {
            List<NumSpecs> specsList = TslPropertyConverter.parseSpecList(NumSpecs.class, model.getSpecs());
            float step = Float.parseFloat(specsList.get(0).getStep());
            float min = Float.parseFloat(specsList.get(0).getMin());
            float max = Float.parseFloat(specsList.get(0).getMax());
            // Same clamping in float arithmetic; the result is formatted by String.valueOf(float).
            float curValue = Float.parseFloat(String.valueOf(model.getValue() == null ? (min - step) : model.getValue()));
            if (isStepPlus) {
                value = String.valueOf(Math.min(curValue + step, max));
            } else {
                value = String.valueOf(Math.max(curValue - step, min));
            }
        } else if (model.getDataType().equalsIgnoreCase("DOUBLE")) {
            List<NumSpecs> specsList = TslPropertyConverter.parseSpecList(NumSpecs.class, model.getSpecs());
            double step = Double.parseDouble(specsList.get(0).getStep());
            double min = Double.parseDouble(specsList.get(0).getMin());
            double max = Double.parseDouble(specsList.get(0).getMax());
            // Double version of the same step-and-clamp rule.
            double curValue = Double.parseDouble(String.valueOf(model.getValue() == null ? (min - step) : model.getValue()));
            if (isStepPlus) {
                value = String.valueOf(Math.min(curValue + step, max));
            } else {
                value = String.valueOf(Math.max(curValue - step, min));
            }
        }
        // The function's code goes into the gdid slot of sendQuickValue, where it becomes the data
        // point code; productKey and deviceKey fill the first two slots, which writeDataPoints
        // uses as unique code and group id.
        sendQuickValue(productKey, deviceKey, model.getCode(), model.getId(), value, model.getDataType());
    }

    /**
     * Sends a given value for a common function.
     */
    public void executeCommonFunction(String productKey, String deviceKey, String value,
                                QuickOperationSettingsBean.CommonFunctionsBean model) {
        // Same slot mapping as adjustNumberValue, with the value sent exactly as given.
        sendQuickValue(productKey, deviceKey, model.getCode(), model.getId(), value, model.getDataType());
    }

    /**
     * send enum type value
     */
    public void setEnumValue(String productKey, String deviceKey, String identifier,
                                           int operationId, EnumSpecs model) {
        // A null spec sends nothing and leaves loading untouched.
        if (null != model) {
            Logger.i(TAG, "send quick value = " + model.getValue());
            // buildDataModelWithValue turns the EnumSpecs value into a string; identifier becomes
            // the data point code.
            writeDataPoints(productKey, deviceKey, buildDataModelWithValue(operationId, identifier, model),
                    buildDataModelWithoutValue(operationId, identifier, model));
        }
    }

    /**
     * 开关值写入: sends the BOOL spec whose value differs from the current one
     */
    public  void updateSwitchState(String product_key, String device_key,
                                               String dataType, Object value, Object statusSpecs, int operationId, String identifier) {
        BooleanSpecs model = null;
        // Any dataType other than BOOL is only logged, and nothing is sent.
        if (dataType.equals("BOOL")) {
            // Boolean.parseBoolean is true only for "true" ignoring case, so a null or other value
            // counts as false.
            boolean boolValue = Boolean.parseBoolean(String.valueOf(value));
            for (BooleanSpecs booleanSpecs : TslPropertyConverter.parseSpecList(BooleanSpecs.class, statusSpecs)) {
                // Picks the spec whose value is the opposite of the current one, so the write
                // toggles the switch; if several differ, the last wins. Example: current true with
                // specs [true, false] picks false.
                if (Boolean.parseBoolean(booleanSpecs.getValue()) != boolValue) {
                    model = booleanSpecs;
                }
            }
            // With no differing spec, e.g. an empty spec list, nothing is sent.
            if (model != null) {
                Logger.i(TAG, "send quick value = " + model.getValue());
                writeDataPoints(product_key, device_key, buildDataModelWithValue(operationId, identifier, model),
                        buildDataModelWithoutValue(operationId, identifier, model));
            }
        } else {
            Logger.e(TAG, "接口返回出错, 对应快捷开关返回的DataType异常 为 = " + dataType + "  应该为BOOL");
        }

    }

    public void onQuickOpen(DeviceModel deviceModel) {
        // Only the first quick switch is used.
        if (deviceModel.getQuickOperationSettings() != null && !deviceModel.getQuickOperationSettings().getQuickSwitch().isEmpty()) {
            QuickOperationSettingsBean.QuickSwitchBean switchBean = deviceModel.getQuickOperationSettings().getQuickSwitch().get(0);
            // Passes "productKey_deviceKey" as the unique code and the gdid, or an empty string
            // for a device without one, as the group id that picks HTTP or the IoT channel in
            // writeDataPoints.
            updateSwitchState(String.format("%s_%s", deviceModel.getProductKey(), deviceModel.getDeviceKey()),
                    TextUtils.isEmpty(deviceModel.getGdid()) ? "" : deviceModel.getGdid(), switchBean.getDataType(),
                    switchBean.getValue(), switchBean.getSpecs(), switchBean.getId(), switchBean.getCode());
        }
    }

    private void updateDeviceCount() {
        // Publishes the count only when every gate passes; e.g. 3 cached devices with select mode
        // on gives 0. postValue lets any thread call this.
        if (cacheQueryEnabled && cachedDeviceCount > 0 && !countHidden && !verifyHintHidden && isLoading) {
            verifyCountData.postValue(cachedDeviceCount);
        } else {
            verifyCountData.postValue(0);
        }
    }

    public void checkOnlineState(List<DeviceModel> list) {
        // Counts the devices filterBleDevices keeps, not the whole list.
        cachedDeviceCount = filterBleDevices(list).size();
        updateDeviceCount();
    }

    public void setSelectMode(boolean hidden) {
        countHidden = hidden;
        updateDeviceCount();
    }

    public void refreshOnResume() {
        // Reloads the stored dismissal, defaulting to false, then recomputes the badge.
        verifyHintHidden = PreferenceHelper.getPreferences(PANEL_CACHE_SCOPE)
                .get(HIDE_VERIFY_HINT_KEY, Boolean.FALSE).booleanValue();
        updateDeviceCount();
    }

    public void closeVerifyHint() {
        verifyHintHidden = true;
        // Stored so later refreshOnResume calls keep the hint hidden.
        PreferenceHelper.getPreferences(PANEL_CACHE_SCOPE).put(HIDE_VERIFY_HINT_KEY, Boolean.TRUE);
        updateDeviceCount();
    }

    /**
     * send quick value
     * @param value 对应快捷开关返回的value
     * @param operationId 对应快捷开关返回的ID
     * @param dataType 对应快捷开关返回的DataType
     */
    public void sendQuickValue(String product_key, String device_key, String gdid, int operationId, String value, String dataType) {
        // The value is wrapped in a BooleanSpecs whatever its dataType, so buildDataModelWithValue
        // reads type and value through its BooleanSpecs branch.
        BooleanSpecs model = new BooleanSpecs();
        model.setDataType(dataType);
        model.setValue(value);
        Logger.i(TAG, "send quick value = " + value);
        // Arguments are forwarded in order: product_key becomes writeDataPoints' unique code,
        // device_key its gdid, and gdid the data point code.
        writeDataPoints(product_key, device_key, buildDataModelWithValue(operationId, gdid, model),
                buildDataModelWithoutValue(operationId, gdid, model));
    }

    public void openPanel(String familyId, String userKey) {

        // Failures are dropped without a message, and no loading indicator is shown.
        QuecDeviceService.INSTANCE.queryDeviceInfo(userKey, familyId, result -> {
            if (result.isSuccess()) {
                openDeviceData.postValue(DeviceModel.transform(result.getData()));
            }
        });
    }

    public void ungroup(String id) {
        // A single id is wrapped in a list for the batch delete, and the whole batch result is
        // posted.
        List<String> gdids = new ArrayList<>();
        gdids.add(id);
        setLoading(true);
        GroupApi.INSTANCE.batchDeleteGroups(gdids, result -> {
            setLoading(false);
            if (result.isSuccess()) {
                ungroupResultData.postValue(result.getData());
            } else {
                handleResult(result);
            }
        });
    }

    public List<DeviceListItem2> buildQuickItems(QuickOperationSettingsBean model) {
        List<DeviceListItem2> items = new ArrayList<>();
        for (QuickOperationSettingsBean.CommonFunctionsBean quickModel: model.getCommonFunctions()) {
            // subType R is checked first, so such a function becomes view type 4 whatever its data
            // type.
            if (quickModel.getSubType().equalsIgnoreCase("R")) {
                DeviceListItem2 item = new DeviceListItem2(4);
                item.setFunction(quickModel);
                items.add(item);
                continue;
            }
            // Numeric types map to 1, BOOL to 2 and ENUM to 3; a function with any other data type
            // gets no item.
            if (quickModel.getDataType().equalsIgnoreCase("INT")
                    || quickModel.getDataType().equalsIgnoreCase("FLOAT")
                    || quickModel.getDataType().equalsIgnoreCase("DOUBLE")) {
                DeviceListItem2 item = new DeviceListItem2(1);
                item.setFunction(quickModel);
                items.add(item);
            } else if (quickModel.getDataType().equalsIgnoreCase("BOOL")) {
                DeviceListItem2 item = new DeviceListItem2(2);
                item.setFunction(quickModel);
                items.add(item);
            } else if (quickModel.getDataType().equalsIgnoreCase("ENUM")) {
                DeviceListItem2 item = new DeviceListItem2(3);
                item.setFunction(quickModel);
                items.add(item);

            }
        }
        return items;
    }

    public void removeFromFamily(String groupId, List<FamilyDeviceModel> defaultSelectedList) {
        setLoading(true);
        List<QuecGroupCreateDeviceBean> devices = new ArrayList<>();
        for (FamilyDeviceModel deviceModel: defaultSelectedList) {
            QuecGroupCreateDeviceBean quecGroupCreateDeviceBean = new QuecGroupCreateDeviceBean();
            quecGroupCreateDeviceBean.setDeviceKey(deviceModel.getDeviceKey());
            quecGroupCreateDeviceBean.setProductKey(deviceModel.getProductKey());
            devices.add(quecGroupCreateDeviceBean);
        }
        // Each selected device becomes a bean with only its product and device keys; the list goes
        // out with groupId, and the returned group devices are posted to groupCheckData.
        GroupApi.INSTANCE.createGroupDevices(groupId, devices, result -> {
            setLoading(false);
            if (result.isSuccess()) {
                groupCheckData.postValue(result.getData());
            } else {
                handleResult(result);
            }
        });
    }

    public List<DeviceListItem2> findSubItems(String uniqueCode, List<DeviceModel> data) {
        DeviceModel tempValue = null;
        for (DeviceModel metaModel: data) {
            // Matches "productKey_deviceKey" ignoring case and stops at the first hit.
            if (String.format("%s_%s", metaModel.getProductKey(), metaModel.getDeviceKey()).
                    equalsIgnoreCase(uniqueCode)) {
                tempValue = metaModel;
                break;
            }
        }
        if (tempValue != null && tempValue.getQuickOperationSettings() != null) {
            return buildQuickItems(tempValue.getQuickOperationSettings());
        }
        // null when no device matches or the match has no quick settings.
        return null;
    }

    /**
     * Index of the device whose JSON form equals the given one, or 0 if none does.
     */
    public int findDevicePosition(List<DeviceModel> datas, DeviceModel metaValue) {
        // Devices are compared by their Gson JSON, so every serialized field must match; with no
        // match the result is 0, the same as a match in the first row.
        Gson uniqueCodeParser = new Gson();
        for(int m = 0; m < datas.size(); ++m) {
            if (uniqueCodeParser.toJson(datas.get(m)).equals(uniqueCodeParser.toJson(metaValue))) {
                return m;
            }
        }
        return 0;
    }

    private static void updateQuickSettings(LinkedHashMap<String, List<QuecIotDataPointsModel.DataModel>> map, String uniqueCode, DeviceModel deviceModel) {
        // Callers first check that the cache holds this key; a missing key would throw on size().
        List<QuecIotDataPointsModel.DataModel> dataModels = (List)map.get(uniqueCode);
        for(int i = 0; i < dataModels.size(); ++i) {
            QuecIotDataPointsModel.DataModel quickModel = dataModels.get(i);
            // Only the first quick switch can change, and its cached value is parsed to a boolean.
            if (deviceModel.getQuickOperationSettings() != null && deviceModel.getQuickOperationSettings().getQuickSwitch() != null && !deviceModel.getQuickOperationSettings().getQuickSwitch().isEmpty()) {
                QuickOperationSettingsBean.QuickSwitchBean subModel = deviceModel.getQuickOperationSettings().getQuickSwitch().get(0);
                if (subModel.getId() == quickModel.getId()) {
                    subModel.setValue(Boolean.parseBoolean(String.valueOf(quickModel.getValue())));
                }
            }

            if (deviceModel.getQuickOperationSettings() != null && deviceModel.getQuickOperationSettings().getCommonFunctions() != null && !deviceModel.getQuickOperationSettings().getCommonFunctions().isEmpty()) {
                int m = 0;

                for(int n = deviceModel.getQuickOperationSettings().getCommonFunctions().size(); m < n; ++m) {
                    QuickOperationSettingsBean.CommonFunctionsBean commonModel = deviceModel.getQuickOperationSettings().getCommonFunctions().get(m);
                    // Every common function with the same id takes the raw cached value, with no
                    // type conversion.
                    if (quickModel.getId() == commonModel.getId()) {
                        commonModel.setValue(quickModel.getValue());
                    }
                }
            }
        }

    }

    private void removeDataPointCache(String uniqueCode) {
        // Drops all cached data points for one productKey_deviceKey.
        DataPointCaches.getDataPointCache().remove(uniqueCode);
    }

    public List<DeviceModel> updateDeviceList(List<DeviceModel> datas, RefreshScope refreshScope) {
        if (!datas.isEmpty()) {
            for (DeviceModel metaValue : datas) {
                // refreshCacheType applies the cache to every device; the other scopes may skip a
                // device or purge its cache first.
                if (refreshScope != RefreshScope.refreshCacheType) {
                    if (refreshScope == RefreshScope.refreshNetWorkType) {
                        // On a network refresh, group devices and devices whose capabilities
                        // bitmask is neither 2 nor 4 lose their cached points and keep the values
                        // just loaded.
                        if (!TextUtils.isEmpty(metaValue.getGdid())) {
                            this.removeDataPointCache(String.format("%s_%s", metaValue.getProductKey(), metaValue.getDeviceKey()));
                            continue;
                        }
                        if (metaValue.getCapabilitiesBitmask() != 2 && metaValue.getCapabilitiesBitmask() != 4) {
                            this.removeDataPointCache(String.format("%s_%s", metaValue.getProductKey(), metaValue.getDeviceKey()));
                            continue;
                        }
                    } else if (refreshScope == RefreshScope.iotDeviceData && !TextUtils.isEmpty(metaValue.getGdid())) {
                        // For iotDeviceData, group devices are left as they are while the others
                        // take cached values.
                        continue;
                    }
                }
                // apply cached data point values to the quick operation settings
                if (metaValue.getQuickOperationSettings() != null) {
                    LinkedHashMap<String, List<QuecIotDataPointsModel.DataModel>> map = DataPointCaches.getDataPointCache();
                    for (int i = 0; i < map.size(); i++) {
                        // Cached values are copied into the device's quick settings only when the
                        // cache holds its productKey_deviceKey.
                        String uniqueCode = String.format("%s_%s", metaValue.getProductKey(), metaValue.getDeviceKey());
                        if (map.get(uniqueCode) != null) {
                            updateQuickSettings(map, uniqueCode, metaValue);
                        }
                    }
                }
            }
        }
        // Returns the input list, whose models were changed in place.
        return datas;
    }

    /**
     * Only BooleanSpecs and EnumSpecs supply a type and value; any other model yields empty
     * strings. The result is one data point whose code is oldIdentifier and whose type name
     * becomes a type code.
     */
    private List<QuecIotDataPointsModel.DataModel> buildDataModelWithValue(int operationId, String oldIdentifier, QuecBaseModel model) {
        String dataType = "";
        String value = "";
        if (model instanceof BooleanSpecs) {
            dataType = ((BooleanSpecs)model).getDataType();
            value = ((BooleanSpecs)model).getValue();
        } else if (model instanceof EnumSpecs) {
            dataType = ((EnumSpecs)model).getDataType();
            value = String.valueOf(((EnumSpecs)model).getValue());
        }


        QuecIotDataPointsModel.DataModel dataModel = new QuecIotDataPointsModel.DataModel();
        dataModel.setId(operationId);
        dataModel.setDataType(DataTypeConverter.toTypeCode(dataType));
        dataModel.setCode(oldIdentifier);
        dataModel.setValue(value);
        List<QuecIotDataPointsModel.DataModel> dataModels = new ArrayList<>();
        dataModels.add(dataModel);
        return dataModels;
    }
    /**
     * Same single data point without a value, built from the same model.
     */
    private List<QuecIotDataPointsModel.DataModel> buildDataModelWithoutValue(int operationId, String oldIdentifier, QuecBaseModel model) {
        String dataType = "";
        if (model instanceof BooleanSpecs) {
            dataType = ((BooleanSpecs)model).getDataType();
        } else if (model instanceof EnumSpecs) {
            dataType = ((EnumSpecs)model).getDataType();
        }

        QuecIotDataPointsModel.DataModel dataModel = new QuecIotDataPointsModel.DataModel();
        dataModel.setId(operationId);
        dataModel.setCode(oldIdentifier);
        dataModel.setDataType(DataTypeConverter.toTypeCode(dataType));
        List<QuecIotDataPointsModel.DataModel> dataModels = new ArrayList<>();
        dataModels.add(dataModel);
        return dataModels;
    }


    private void writeDataPoints(String uniqueCode, String gdid, List<QuecIotDataPointsModel.DataModel> needSend, List<QuecIotDataPointsModel.DataModel> noNeedSend) {
        setLoading(true);
        // A non-empty gdid selects the HTTP path; otherwise the unique code is sent over the IoT
        // channel.
        if (!TextUtils.isEmpty(gdid)) {
            // group devices are written over HTTP
            DpsHttpExtraDataBean dpsHttpExtraDataBean = new DpsHttpExtraDataBean();
            // The extra-data type is fixed at 2 for this HTTP write.
            dpsHttpExtraDataBean.setType(2);
            GroupApi.INSTANCE.reportDataPoints(needSend, gdid, dpsHttpExtraDataBean, result -> {
                setLoading(false);
                if (result.isSuccess()) {
                    MainThreadPoster.INSTANCE.post(() -> {
                        ToastUtils2.showShort(R.string.quec_key_setting_success);
                    });
                    // A successful HTTP write is echoed as a data-point event built from the first
                    // sent point, its type code turned back into a name, so listeners update as if
                    // the device had reported it.
                    QuecIotDataPointsModel successModel = new QuecIotDataPointsModel();
                    List<QuecIotDataPointsModel.DataModel> list = new ArrayList<>();
                    QuecIotDataPointsModel.DataModel dpModel = new QuecIotDataPointsModel.DataModel();
                    dpModel.code = needSend.get(0).getCode();
                    dpModel.dataType = DataTypeConverter.toTypeName(needSend.get(0).getDataType());
                    dpModel.id = needSend.get(0).getId();
                    dpModel.value = needSend.get(0).getValue();
                    list.add(dpModel);
                    successModel.dps = list;
                    successModel.action = QuecIotDataPointsModel.DataPointAction.QuecIotDataPointActionUNKNOWN;
                    // pk and dk are split at the first "_" of the unique code, e.g. "p1_d1" gives
                    // "p1" and "d1"; a code without "_" makes substring throw.
                    successModel.pk = uniqueCode.substring(0, uniqueCode.indexOf("_"));
                    successModel.dk = uniqueCode.substring(uniqueCode.indexOf("_") + 1);
                    EventDispatcher.getInstance().post(successModel);
                } else {
                    // Failure only shows a toast, and no event is posted.
                    ToastUtils2.showShort(R.string.quec_key_setting_fail);
                }
            });
        } else {
            try {
                // The channel write uses auto send mode; onResult is logged as a failure, and both
                // callbacks clear loading.
                IotChannelController.getInstance().sendControlData(uniqueCode, needSend, getSendMode(), null, new RequestCallback() {
                    @Override
                    public void onResult(@NonNull QuecResult quecResult) {
                        Logger.e(TAG, "发送指令失败 send writeDps fail= " + quecResult.toString());
                        setLoading(false);
                    }

                    @Override
                    public void onSuccess(Object t) {
                        MainThreadPoster.INSTANCE.post(() -> {
                            ToastUtils2.showShort(R.string.quec_key_setting_success);
                        });
                        setLoading(false);
                    }
                });
            } catch (Exception e) {
                // A thrown send error is logged and clears loading, as the callbacks would.
                Logger.e(TAG, "发送指令失败 send writeDps fail= " + e.getMessage());
                setLoading(false);
                return;
            }
        }

    }

    public void queryDeviceList(List<DeviceModel> devices, boolean refresh) {
        setLoading(true);
        // Loading is cleared before the result is checked.
        com.galrenex.business.device.list.api.DeviceListManager.getInstance().queryDeviceList(devices, refresh, result -> {
            setLoading(false);
            if (result.isSuccess()) {
                ThreadUtils.postMain(() -> {
                    // Each queried device is pushed through deletedDeviceData one setValue at a
                    // time on the main thread, so observers see every one in turn.
                    for (QuecDeviceModel deviceModel : result.getData()) {
                        deletedDeviceData.setValue(DeviceModel.transform(deviceModel));
                    }
                    // Passed devices with a non-null gdid, even an empty one, are pushed back
                    // unchanged after the queried ones.
                    for (DeviceModel deviceModel : devices) {
                        if (deviceModel.getGdid() != null) {
                            deletedDeviceData.setValue(deviceModel);
                        }
                    }
                });
            } else {
                showError(result.getCode(), result.getMsg());
            }
        });
    }

    private void queryQuickDataPoints(DeviceModel deviceModel) {
        // Builds a read request of ids, codes and type codes without values: the first quick
        // switch plus every common function. Nothing is sent when both are absent or empty.
        if (deviceModel.getQuickOperationSettings() != null) {
            List<QuecIotDataPointsModel.DataModel> data = new ArrayList<>();

            QuickOperationSettingsBean quickOperationSettingsBean = deviceModel.getQuickOperationSettings();

            List<QuickOperationSettingsBean.QuickSwitchBean> quickSwitchBeanList = quickOperationSettingsBean.getQuickSwitch();
            if (quickSwitchBeanList != null && !quickOperationSettingsBean.getQuickSwitch().isEmpty()) {
                QuickOperationSettingsBean.QuickSwitchBean switchBean = quickOperationSettingsBean.getQuickSwitch().get(0);
                QuecIotDataPointsModel.DataModel dataModel = new QuecIotDataPointsModel.DataModel();
                dataModel.setId(switchBean.getId());
                dataModel.setCode(switchBean.getCode());
                dataModel.setDataType(DataTypeConverter.toTypeCode(switchBean.getDataType()));
                data.add(dataModel);
            }
            if (quickOperationSettingsBean.getCommonFunctions() != null && !quickOperationSettingsBean.getCommonFunctions().isEmpty()) {
                List<QuickOperationSettingsBean.CommonFunctionsBean> commonFunctionsBeanList = quickOperationSettingsBean.getCommonFunctions();
                for (QuickOperationSettingsBean.CommonFunctionsBean commonFunctionsBean : commonFunctionsBeanList) {
                    QuecIotDataPointsModel.DataModel dataModel = new QuecIotDataPointsModel.DataModel();
                    dataModel.setId(commonFunctionsBean.getId());
                    dataModel.setCode(commonFunctionsBean.getCode());
                    dataModel.setDataType(DataTypeConverter.toTypeCode(commonFunctionsBean.getDataType()));
                    data.add(dataModel);
                }
            }

            if (!data.isEmpty()) {
                String uniqueCode = String.format("%s_%s", deviceModel.getProductKey(), deviceModel.getDeviceKey());
                Logger.i(TAG, "send queryDeviceIots dataModels size =  " + data.size());
                // The read goes out under the productKey_deviceKey unique code.
                readDataPoints(uniqueCode, data);
            }
        }
    }

    public void readDataPoints(String uniqueCode, List<QuecIotDataPointsModel.DataModel> list) {

        try {
            // Sent without acknowledgement; loading is cleared on either callback or on a thrown
            // error, though this method never sets it.
            IotChannelController.getInstance().sendControlDataNoAck(uniqueCode, list, getSendMode(), null, new RequestCallback() {
                @Override
                public void onResult(@NonNull QuecResult quecResult) {
                    Logger.e(TAG, "读取状态指令失败 readDps quick fail= " + quecResult.toString());
                    setLoading(false);
                }

                @Override
                public void onSuccess(Object t) {
                    setLoading(false);
                }
            });
        } catch (Exception e) {
            Logger.e(TAG, "读取状态指令失败 readDps quick fail= " + e.getMessage());
            setLoading(false);
            return;
        }
    }

    private com.galrenex.sdk.iot.channel.kit.constaint.SendMode getSendMode() {
        com.galrenex.sdk.iot.channel.kit.constaint.SendMode sendMode;
        // Every send uses automatic mode.
        sendMode = com.galrenex.sdk.iot.channel.kit.constaint.SendMode.QuecIotDataSendModeAuto;

        return sendMode;
    }

    public void listenFamilyMode() {
        QuecFamilyService.INSTANCE.getFamilyModeConfig(result -> {
            if (result.isSuccess()) {
                boolean lastModel = result.getData().getEnabledFamilyMode();
                boolean preModel = result.getData().getPreEnabledFamilyMode();
                // Acts only when the enabled flag differs from the previous one: the new value is
                // stored under familyModeEnabled and a FamilyModeChangeEvent announces it.
                // Failures and unchanged modes do nothing.
                if (lastModel != preModel) {
                    Logger.i(TAG, "family mode change");
                    PreferenceHelper.getInstance().put("familyModeEnabled", lastModel);
                    EventDispatcher.getInstance().post(new FamilyModeChangeEvent(lastModel));
                }
            }
        });
    }

    /**
     * Created with the view model; shared by the OTA methods below and by renameDevice.
     */
    DeviceOtaManager otaManager = new DeviceOtaManager();
    public void queryOtaUpgrade(List<OtaUpgradeModel> upgradeModels) {
        otaManager.upgrade(upgradeModels);
    }

    public void setOtaUpgradeListener(OtaListener otaUpgradeListener) {
        otaManager.setOtaUpgradeListener(otaUpgradeListener);
    }

    public void removeOtaUpgradeListener(OtaListener listener) {
        otaManager.removeOtaUpgradeListener(listener);
    }

    public void cacheIotData(QuecIotDataPointsModel dataPoints) {
        // The cache key has the same productKey_deviceKey form used elsewhere.
        String uniqueCode = String.format("%s_%s", dataPoints.pk, dataPoints.dk);
        // 更新缓存
        List<QuecIotDataPointsModel.DataModel> local = DataPointCaches.getDataPointCache().get(uniqueCode);
        // On a first report every point is stored as a copy, so the cache holds none of the
        // event's own objects; the merge below then finds each copy and changes nothing.
        if (local == null) {
            local = new ArrayList<>();
            for (QuecIotDataPointsModel.DataModel newDataPoint : dataPoints.dps) {
                local.add(copyDataModel(newDataPoint));
            }
            DataPointCaches.getDataPointCache().put(uniqueCode, local);
        }

        for (int i = 0; i < dataPoints.dps.size(); i++) {
            QuecIotDataPointsModel.DataModel newDataPoint = dataPoints.dps.get(i);
            boolean isIn = false;
            // Every cached entry with the same id is updated, but only from the new fields that
            // are non-null, so a report without a value keeps the cached one. Example: cache
            // [1=on] and report [1=off, 2=5] give [1=off, 2=5].
            for (QuecIotDataPointsModel.DataModel tmp : local) {
                if (tmp != null) {
                    if (tmp.getId() == newDataPoint.getId()) {
                        if (newDataPoint.getValue() != null) {
                            tmp.setValue(newDataPoint.getValue());
                        }
                        if (newDataPoint.getCode() != null) {
                            tmp.setCode(newDataPoint.getCode());
                        }
                        if (newDataPoint.getDataType() != null) {
                            tmp.setDataType(newDataPoint.getDataType());
                        }
                        isIn = true;
                    }
                }
            }
            // Ids not yet cached are appended as copies.
            if (!isIn) {
                local.add(copyDataModel(newDataPoint));
            }
        }
    }

    public void updateOnlineState(DeviceOnlineStateEvent onLineState, List<DeviceModel> alls) {
        String matchKey = onLineState.getChannelId();
        int state = onLineState.getOnLineState();
        int cacheState;
        // A device with no stored state counts as -1, unknown.
        if (DataPointCaches.getIntCache().get(matchKey) == null) {
            cacheState = -1;
        } else {
            cacheState = DataPointCaches.getIntCache().get(matchKey);
        }
        DeviceModel target = null;
        for (DeviceModel m : alls) {
            // The channel id is matched against productKey_deviceKey ignoring case, and only the
            // first match is used.
            if (String.format("%s_%s", m.getProductKey(), m.getDeviceKey()).equalsIgnoreCase(matchKey)) {
                target = m;
                break;
            }
        }
        // Only devices with capabilities bitmask 2 or 4 are tracked; other devices and unmatched
        // ids leave the state cache unchanged.
        if (target != null && (target.getCapabilitiesBitmask() == 2 ||
                target.getCapabilitiesBitmask() == 4)) {
            // A change from unknown or offline (0) to online (1) reads the quick data points
            // again. Example: no stored state and state 1 trigger a read; a second event with 1
            // finds 1 and does not.
            if ((cacheState == -1 || cacheState == 0) && state == 1) {
                queryQuickDataPoints(target);
            }
            // Stored after the check, so the next event compares against this one.
            DataPointCaches.getIntCache().put(matchKey, state);
        }

    }

    private QuecIotDataPointsModel.DataModel copyDataModel(QuecIotDataPointsModel.DataModel item) {
        // Copies id, type, value and code field by field.
        QuecIotDataPointsModel.DataModel newItem = new QuecIotDataPointsModel.DataModel();
        newItem.setId(item.getId());
        newItem.setDataType(item.getDataType());
        newItem.setValue(item.getValue());
        newItem.setCode(item.getCode());
        return newItem;
    }

    /**
     * Keeps devices without a gdid that are not shared and are BLE-bound;
     * returns an empty list for family role 3.
     */
    public List<DeviceModel> filterBleDevices(List<DeviceModel> dataList) {
        // familyRole is read from preferences, -1 when unset.
        if (PreferenceHelper.getInstance().get("familyRole", Integer.valueOf(-1)).intValue() == 3) {
            return new ArrayList<>();
        }
        List<DeviceModel> filteredDeviceList = new ArrayList<>();
        for (DeviceModel deviceModel : dataList) {
            if (!TextUtils.isEmpty(deviceModel.getGdid()) || deviceModel.isShared() || !deviceModel.isBleBindState()) {
                continue;
            }
            filteredDeviceList.add(deviceModel);
        }
        return filteredDeviceList;
    }

    /** Whether the list's screen lets the user add devices. */
    public boolean canAddDevice = true;

    public void clearCache() {
        // Clears the package DeviceListManager cache, the same call renameDevice makes after a
        // move.
        DeviceListManager.INSTANCE.clearCache();
    }

    /** A load-more ended in error (loadMoreState true). */
    public void onLoadMoreError() {
        loadMoreState.setValue(true);
    }

    public List<DeviceModel> getSelectedDevices(List<DeviceModel> devices) {
        // Keeps the selected devices in list order.
        List<DeviceModel> selected = new ArrayList<>();
        for (DeviceModel device : devices) {
            if (device.isSelected()) {
                selected.add(device);
            }
        }
        return selected;
    }

    /** Unbinds the devices (isInit: also resets them); each one the cloud unbound goes to deletedDeviceData. */
    public void deleteDevices(List<DeviceModel> devices, boolean isInit) {
        setLoading(true);
        // A copy of the list goes to the service, and the reply is moved to the main thread for
        // setValue.
        QuecDeviceService.INSTANCE.batchUnbindDevice(isInit, new ArrayList<>(devices), result -> ThreadUtils.postMain(() -> {
            setLoading(false);
            if (!result.isSuccess()) {
                // A failed call reports through handleResult and marks no device deleted.
                handleResult(result);
                return;
            }
            for (DeviceModel device : devices) {
                boolean failed = false;
                if (result.getData().getFailureList() != null) {
                    for (QuecBatchUnbindModel.QuecBatchUnbindDeviceModel item : result.getData().getFailureList()) {
                        // A device counts as failed when any failure entry has both its pk and dk;
                        // e.g. failures [(p1,d2)] still delete p1/d1. Without a failure list,
                        // every device is treated as unbound.
                        failed |= device.getProductKey().equals(item.getPk()) && device.getDeviceKey().equals(item.getDk());
                    }
                }
                if (!failed) {
                    deletedDeviceData.setValue(device);
                }
            }
        }));
    }
}
