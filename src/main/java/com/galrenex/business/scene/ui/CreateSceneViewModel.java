/*
 * Backs the scene create and edit screen. It reads launch arguments, requests scene details and
 * device properties through SceneApi and SceneHttpClient, and reports each outcome to the UI only
 * by posting to its LiveData fields. Every callback turns loading off first, then branches on
 * success or on an error code. operationSuccess is shared state: the common-scene add and remove
 * calls write it, and saveScene and createScene read it as the scene's common flag, so a write
 * must have landed before saving for the flag to be current. Property lists are filtered to
 * writable, supported types on a background thread.
 */
package com.galrenex.business.scene.ui;

import scene.api.SceneApi;

import scenehttp.SceneHttpClient;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.galrenex.app.device.bean.ArraySpecs;
import com.galrenex.app.device.bean.ModelBasic;
import com.galrenex.app.device.utils.TslJsonParser;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.utils.ThreadUtils;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.family.api.event.FamilyNoPermissionEvent;
import com.galrenex.business.scene.api.event.SceneCommonRefreshEvent;
import com.galrenex.business.scene.bean.QuecSceneRefreshEvent;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;
import com.galrenex.sdk.scene.bean.QuecMetaDataModel;
import com.galrenex.sdk.scene.bean.QuecSceneInfoModel;
import com.galrenex.sdk.scene.bean.QuecSceneModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import family.FamilyMode;
import app.model.ErrorCodeEvent;
import KeyValueStore.PreferenceHelper;
import logger.Logger2;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class CreateSceneViewModel extends QuecBaseViewModel {

    public boolean isFamilyMode;//是否是家庭模式
    /**
     * One client per view model, used only by loadProperties.
     */
    private final SceneHttpClient sceneHttpClient = new SceneHttpClient();
    /**
     * Filled by loadArguments with fifteen image URLs; each call appends them again.
     */
    public List<String> sceneImages = new ArrayList<>();
    public int selectedIndex = -1;
    public MutableLiveData<List<ModelBasic>> propertyModels = new MutableLiveData<>();
    public List<QuecMetaDataModel> metaDataList = new ArrayList<>();
    //场景元数据列表
    public MutableLiveData<List<QuecMetaDataModel>> metaDataLiveData = new MutableLiveData<>(new ArrayList<>());
    /**
     * Posted 3 when saveScene or createScene succeeds; updateScene posts 4 when no item failed, 5
     * when some failed, and 6 when there is no result or no success.
     */
    public MutableLiveData<Integer> saveState = new MutableLiveData<>();
    public MutableLiveData<QuecSceneModel> sceneDetail = new MutableLiveData<>();
    public MutableLiveData<Boolean> runSuccess = new MutableLiveData<>();
    /**
     * Starts at -1 and then carries the index passed to loadProperties when that thing has no
     * properties or the server answers 5193.
     */
    public MutableLiveData<Integer> lastPropertyRequest = new MutableLiveData<>(-1);
    public int pendingIndex = -1;
    // 场景Id
    public String sceneId = "";
    // 场景类型
    public MutableLiveData<Integer> sceneType = new MutableLiveData<>(0);
    /**
     * Becomes true only when loadArguments received a non-null bundle.
     */
    public boolean initialized = false;
    //是否是常用场景
    public boolean isCommonScene = false;
    /**
     * True only while the single retry of loadSceneDetail is in flight; its callback reads and
     * clears it.
     */
    private boolean detailRetried;
    //是否设置为 常用场景
    public MutableLiveData<Boolean> operationSuccess = new MutableLiveData<>(false);
    //刷新场景列表
    public MutableLiveData<QuecSceneRefreshEvent> refreshEvent = new MutableLiveData<>();
    /**
     * Receives 100008 from failed calls, and 0 from onErrorCodeEvent.
     */
    public MutableLiveData<Integer> loginExpiredCode = new MutableLiveData<>();

    /**
     * 解析完所有属性，只保留可以写的属性
     */
    private List<ModelBasic> parseProperties(JSONArray propertiesArray) {
        // If TslJsonParser throws, the error is logged and the empty list is returned, so callers
        // never get null.
        List<ModelBasic> list = new ArrayList<>();
        try {
            List<ModelBasic> models = TslJsonParser.parseModelList(propertiesArray);
            for (ModelBasic model : models) {
                //过滤掉只读属性
                ModelBasic filter = filterWritableProperty(model);
                // filterWritableProperty returns null for anything not kept, for example a
                // read-only "R" property or a DATE field.
                if (filter == null) {
                    continue;
                }
                list.add(filter);
            }
        } catch (JSONException e) {
            Logger2.error(e.getLocalizedMessage());
        }
        return list;
    }

    //处理错误(显示)信息
    private void handleError(QuecResult<?> data) {
        // Code 100008 is only forwarded to loginExpiredCode; no toast and no refresh event follow.
        int statusCode = data.getCode();
        if (statusCode == 100008) {
            loginExpiredCode.postValue(data.getCode());
            return;
        }
        // The server message wins; handleResult is used only when that message is empty.
        if (TextUtils.isEmpty(data.getMsg())) {
            handleResult(data);
        } else {
            ToastUtils2.showShort(data.getMsg());
        }
        // 6046 additionally asks the scene list to refresh after the message has been shown.
        if (statusCode == 6046) {
            QuecSceneRefreshEvent refreshEvent = new QuecSceneRefreshEvent();
            this.refreshEvent.postValue(refreshEvent);
        }
    }

    /**
     * Returns the same model when it may be written and its type is supported, else null. The
     * subtype must be "RW" or "W". An ARRAY is kept only with a non-empty code and a first spec
     * whose element type is neither TEXT nor STRUCT, so an "RW" array of INT passes while an array
     * of TEXT is dropped. STRUCT and DATE are dropped, and every other type is kept.
     */
    private ModelBasic filterWritableProperty(ModelBasic model) {
        if (!TextUtils.equals(model.getSubType(), "RW")
                && !Objects.equals(model.getSubType(), "W")) {
            return null;
        }
        if (TextUtils.equals(model.getDataType(), "ARRAY")) {
            if (TextUtils.isEmpty(model.getCode())) {
                return null;
            }
            if (model.getSpecs() != null && model.getSpecs().get(0) != null) {
                // The first spec of an ARRAY is cast to ArraySpecs so the element type can be
                // read.
                ArraySpecs arraySpecs = (ArraySpecs) model.getSpecs().get(0);
                if (!"TEXT".equals(arraySpecs.getDataType()) && !"STRUCT".equals(arraySpecs.getDataType())) {
                    return model;
                }
            }
            return null;
        } else if (TextUtils.equals(model.getDataType(), "STRUCT")) {
            return null;
        } else if (TextUtils.equals(model.getDataType(), "DATE")) {
            return null;
        } else {
            return model;
        }
    }

    // 设为常用场景
    public void deleteMetaData(String sceneId) {
        // Sends a one-element id list to addCommonScenes.
        setLoading(true);
        List<String> ids = new ArrayList<>();
        ids.add(sceneId);
        SceneApi.INSTANCE.addCommonScenes(ids, data -> {
            setLoading(false);
            if (data.isSuccess()) {
                // With no result body the flag is set false and no refresh event is sent.
                if (data.getData() == null) {
                    operationSuccess.postValue(false);
                    return;
                }
                // operationSuccess becomes true only if the server lists at least one id as added.
                if (data.getData().getSuccessList() != null && !data.getData().getSuccessList().isEmpty()) {
                    operationSuccess.postValue(true);
                } else {
                    operationSuccess.postValue(false);
                }
                // Every successful reply with a body tells other scene lists to refresh, even when
                // nothing was added.
                SceneCommonRefreshEvent event = new SceneCommonRefreshEvent();
                EventBus.getDefault().post(event);
            } else {
                handleError(data);
            }
        });
    }

    // 读取启动时传递的参数
    public void loadArguments(Bundle bundle) {
        // Family mode is read from preferences only when the OEM config enables home mode;
        // otherwise it is off.
        if (QuecOemAppConfig.INSTANCE.getBusiness().isHomeMode()) {
            this.isFamilyMode = PreferenceHelper.getInstance().getBoolean("familyModeEnabled", false);
        } else {
            this.isFamilyMode = false;
        }
        // These entries are appended before the bundle check, so they are present even without
        // arguments.
        this.sceneImages.add("https://static.example/scene_1.png");
        this.sceneImages.add("https://static.example/scene_2.png");
        this.sceneImages.add("https://static.example/scene_3.png");
        this.sceneImages.add("https://static.example/scene_4.png");
        this.sceneImages.add("https://static.example/scene_5.png");
        this.sceneImages.add("https://static.example/scene_6.png");
        this.sceneImages.add("https://static.example/scene_7.png");
        this.sceneImages.add("https://static.example/scene_8.png");
        this.sceneImages.add("https://static.example/scene_9.png");
        this.sceneImages.add("https://static.example/scene_10.png");
        this.sceneImages.add("https://static.example/scene_11.png");
        this.sceneImages.add("https://static.example/scene_12.png");
        this.sceneImages.add("https://static.example/scene_13.png");
        this.sceneImages.add("https://static.example/scene_14.png");
        this.sceneImages.add("https://static.example/scene_15.png");
        // Without a bundle no detail is loaded and initialized stays false.
        if (bundle == null) {
            return;
        }
        // sceneId becomes null here if the bundle has no "id" key.
        this.sceneId = bundle.getString("id");
        this.sceneType.postValue(bundle.getInt("type"));
        loadSceneDetail(sceneId);
        initialized = true;
    }

    // 加载属性
    public void loadProperties(String thingId, int index) {
        // The response body is a raw JSON string, and its own "code" field decides the outcome;
        // data.isSuccess() is not consulted.
        setLoading(true);
        sceneHttpClient.getProperties(thingId, data -> {
            setLoading(false);
            try {
                JSONObject jsonObject = new JSONObject(data.getData());
                int code = jsonObject.optInt("code");
                String errorMsg = jsonObject.optString("msg");
                if (code == 200) {
                    JSONObject jsonData = jsonObject.getJSONObject("data");
                    // A 200 response without a "properties" array is handled like code 5193: the
                    // requested index is posted to lastPropertyRequest.
                    if (jsonData.has("properties")) {
                        JSONArray properties = jsonData.getJSONArray("properties");
                        //解析属性
                        ThreadUtils.runOnBackground(() -> {
                            List<ModelBasic> modelList = parseProperties(properties);
                            if (!modelList.isEmpty()) {
                                propertyModels.postValue(modelList);
                            }
                        });
                    } else {
                        lastPropertyRequest.postValue(index);
                    }
                } else if (code == 5193) {
                    lastPropertyRequest.postValue(index);
                } else {
                    // Other codes show data's message when present, else showError with the code
                    // and the JSON "msg" text.
                    if (TextUtils.isEmpty(data.getMsg())) {
                        showError(data.getCode(), errorMsg);
                    } else {
                        ToastUtils2.showShort(data.getMsg());
                    }
                }
            } catch (Throwable e) {
                // Any exception, including a malformed body, is logged and nothing is posted.
                Logger2.error(e.getLocalizedMessage());
            }
        });
    }

    /**
     * Builds a model with the current family id and operationSuccess as the common flag, then
     * sends it with SceneApi.createScene and posts 3 to saveState on success. Failures show the
     * server message or fall back to handleResult, without the 100008 and 6046 handling of
     * handleError.
     */
    public void saveScene(QuecSceneInfoModel sceneInfo) {
        QuecSceneModel quecSceneModel = new QuecSceneModel();
        quecSceneModel.setFid(FamilyMode.getFamilyId());
        //设置是否 常用场景
        quecSceneModel.setIsCommon(operationSuccess.getValue());
        quecSceneModel.setSceneInfo(sceneInfo);
        setLoading(true);
        SceneApi.INSTANCE.createScene(quecSceneModel, data -> {
            setLoading(false);
            if (data.isSuccess()) {
                saveState.postValue(3);
            } else {
                if (TextUtils.isEmpty(data.getMsg())) {
                    handleResult(data);
                } else {
                    ToastUtils2.showShort(data.getMsg());
                }
            }
        });
    }

    //执行联动
    public void executeScene(String id) {
        // Calls SceneApi.deleteScene with the id. On success runSuccess is posted, and common
        // scene lists are told to refresh only when operationSuccess is true.
        setLoading(true);
        SceneApi.INSTANCE.deleteScene(id, data -> {
            setLoading(false);
            if (data.isSuccess()) {
                runSuccess.postValue(true);
                if (Boolean.TRUE.equals(operationSuccess.getValue())) {
                    SceneCommonRefreshEvent event = new SceneCommonRefreshEvent();
                    EventBus.getDefault().post(event);
                }
            } else {
                handleError(data);
            }
        });
    }

    // 加载场景信息
    public void loadSceneDetail(String id) {
        setLoading(true);
        SceneApi.INSTANCE.getScene(id, data -> {
            setLoading(false);
            // The flag is copied and cleared at once, so a later independent call starts with no
            // retry pending.
            boolean retried = detailRetried;
            detailRetried = false;
            if (data.isSuccess()) {
                sceneDetail.postValue(data.getData());
                return;
            }
            // 6046 only posts a refresh event and shows no message.
            switch (data.getCode()) {
                case 6046:
                    QuecSceneRefreshEvent refreshEvent = new QuecSceneRefreshEvent();
                    this.refreshEvent.postValue(refreshEvent);
                    break;
                // 处理错误码后重新加载
                case 5973:
                case 100007:
                    // After the code is resolved, the same id is requested again once. A second
                    // answer with one of these codes is handled like any other failure.
                    if (!retried) {
                        FamilyMode.applyStatusCode(data.getCode());
                        detailRetried = true;
                        loadSceneDetail(id);
                        break;
                    }
                // A retried 5973 or 100007 has no break before this label and falls through to
                // here.
                default:
                    if (TextUtils.isEmpty(data.getMsg())) {
                        handleResult(data);
                    } else {
                        ToastUtils2.showShort(data.getMsg());
                    }
                    break;
            }
        });
    }

    // 更新场景
    public void updateScene(QuecSceneInfoModel sceneInfo) {
        QuecSceneModel quecSceneModel = new QuecSceneModel();
        quecSceneModel.setFid(FamilyMode.getFamilyId());
        quecSceneModel.setSceneInfo(sceneInfo);
        setLoading(true);
        // Sends the model with runSceneInfo and maps the result counts to saveState: 3 successes
        // and 0 failures give 4, 2 successes and 1 failure give 5, and 0 successes or no body give
        // 6.
        SceneApi.INSTANCE.runSceneInfo(quecSceneModel, data -> {
            setLoading(false);
            if (data.isSuccess()) {
                if (data.getData() == null || data.getData().getSuccessCount() == 0) {
                    saveState.postValue(6);
                    return;
                }
                if (data.getData().getFailCount() == 0) {
                    saveState.postValue(4);
                } else {
                    saveState.postValue(5);
                }
            } else {
                // Handles 100008 the way handleError does, but 6046 gets no refresh event here.
                if (data.getCode() == 100008) {
                    loginExpiredCode.postValue(data.getCode());
                    return;
                }
                if (TextUtils.isEmpty(data.getMsg())) {
                    handleResult(data);
                } else {
                    ToastUtils2.showShort(data.getMsg());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorCodeEvent(ErrorCodeEvent event) {
        // Delivered on the main thread by EventBus; posts 0 to loginExpiredCode, unlike the 100008
        // posted by failed calls.
        loginExpiredCode.postValue(0);
        //发送无权限的通知
        EventBus.getDefault().post(new FamilyNoPermissionEvent());
    }

    // 取消常用场景
    public void restoreMetaData(String sceneId) {
        // Mirror of deleteMetaData using removeCommonScenes. operationSuccess becomes false only
        // when at least one id is listed as removed, and stays true otherwise, including a reply
        // with no body, which sends no refresh event.
        setLoading(true);
        List<String> ids = new ArrayList<>();
        ids.add(sceneId);
        SceneApi.INSTANCE.removeCommonScenes(ids, data -> {
            setLoading(false);
            if (data.isSuccess()) {
                if (data.getData() == null) {
                    operationSuccess.postValue(true);
                    return;
                }
                if (data.getData().getSuccessList() != null && !data.getData().getSuccessList().isEmpty()) {
                    operationSuccess.postValue(false);
                } else {
                    operationSuccess.postValue(true);
                }
                SceneCommonRefreshEvent event = new SceneCommonRefreshEvent();
                EventBus.getDefault().post(event);
            } else {
                handleError(data);
            }
        });
    }

    // 添加场景
    public void createScene(QuecSceneInfoModel sceneInfo) {
        QuecSceneModel quecSceneModel = new QuecSceneModel();
        quecSceneModel.setFid(FamilyMode.getFamilyId());
        // As in saveScene, the common flag comes from operationSuccess, but the request goes
        // through SceneApi.updateScene and failures go through handleError.
        quecSceneModel.setIsCommon(operationSuccess.getValue());
        quecSceneModel.setSceneInfo(sceneInfo);
        setLoading(true);
        SceneApi.INSTANCE.updateScene(quecSceneModel, data -> {
            setLoading(false);
            if (data.isSuccess()) {
                saveState.postValue(3);
            }else {
                handleError(data);
            }
        });
    }

}
