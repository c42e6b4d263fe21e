/*
 * Loads the current family's scenes page by page and runs scenes through SceneApi, exposing
 * results to the fragment through three LiveData fields. Paging state (pageNum, pageCount) is
 * public and set directly by the fragment before each loadScenes call. Each run's outcome is
 * stored per scene id in executeResults and passed to ArrayValueFormatter.format with every list
 * posted, so it is applied again after reloads. Two server codes trigger one shared handler and a
 * single automatic retry, for both loading and executing.
 */
package com.galrenex.business.scene.fragment;

import scene.api.SceneApi;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.galrenex.business.scene.R;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;
import com.galrenex.sdk.scene.bean.QuecSceneModel;

import KeyValueStore.PreferenceHelper;

import util.ArrayValueFormatter;
import family.FamilyMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneViewModel extends QuecBaseViewModel {

    public MutableLiveData<List<QuecSceneModel>> sceneListLiveData = new MutableLiveData<>();
    public MutableLiveData<Integer> resultCodeLiveData = new MutableLiveData<>();
    public MutableLiveData<String> executedSceneIdLiveData = new MutableLiveData<>();
    /**
     * Keyed by scene id; in this code entries are only added or overwritten, never removed.
     */
    public Map<String, Integer> executeResults = new HashMap<>();

    /**
     * Always sent as the request size and used for pageCount; the size argument of loadScenes only
     * chooses replace or append.
     */
    public int pageSize = 20;
    public int pageNum = 1;
    /**
     * Zero until a load succeeds, so load-more makes no request before then.
     */
    public int pageCount = 0;
    public int loadSize;
    public int familyRole;    //当前家庭中的用户角色，3：无权添加场景
    /**
     * These flags let each request retry only once; each callback copies and clears its flag
     * before deciding what to do.
     */
    private boolean executeRetried;
    private boolean loadRetried;

    private void saveExecuteResult(String sceneId, int resultCode) {
        // The map is updated before posting, so when the fragment's executed-scene observer reads
        // executeResults the new code is already there.
        executeResults.put(sceneId, resultCode);
        resultCodeLiveData.postValue(resultCode);
        executedSceneIdLiveData.postValue(sceneId);
    }

    public void loadFamilyRole() {
        familyRole = PreferenceHelper.getInstance().getInt("familyRole", 0);
    }

    public void executeScene(String sceneId) {
        setLoading(true);
        SceneApi.INSTANCE.executeScene(sceneId, result -> {
            setLoading(false);
            boolean retried = executeRetried;
            executeRetried = false;
            if (result.isSuccess()) {
                // No data or zero successes give 2 (failed); zero failures give 1; otherwise 3,
                // e.g. 3 succeeded and 1 failed.
                if (result.getData() == null || result.getData().getSuccessCount() == 0) {
                    saveExecuteResult(sceneId, 2);
                } else if (result.getData().getFailCount() == 0) {
                    saveExecuteResult(sceneId, 1);
                } else {
                    saveExecuteResult(sceneId, 3);
                }
            } else {
                int code = result.getCode();
                // 这两个错误码先统一处理，再重新执行
                if ((code == 5973 || code == 100007) && !retried) {
                    FamilyMode.applyStatusCode(code);
                    executeRetried = true;
                    executeScene(sceneId);
                } else {
                    handleResult(result);
                    // After handleResult, code 5972 also reloads page 1 in replace mode.
                    if(code == 5972){
                        pageNum =1;
                        loadScenes(20);
                    }
                }
            }
        });

    }

    public void loadScenes(int size) {
        loadSize = size;
        setLoading(true);
        SceneApi.INSTANCE.getScenePage(pageNum, pageSize, result -> {
            setLoading(false);
            boolean retried = loadRetried;
            loadRetried = false;
            if (result.isSuccess()) {
                // 按总数计算总页数
                if (result.getData().getTotal() <= pageSize) {
                    pageCount = 1;
                } else {
                    if (result.getData().getTotal() % pageSize == 0) {
                        pageCount = (result.getData().getTotal() / pageSize);
                    } else {
                        pageCount = (result.getData().getTotal() / pageSize) + 1;
                    }
                }
                // Size 20 replaces the list with this page; other sizes append it to the currently
                // held list and post the combined copy.
                if (20 == size) {
                    sceneListLiveData.postValue(ArrayValueFormatter.format(result.getData().getList(), executeResults));
                } else {
                    List<QuecSceneModel> list = new ArrayList<>();
                    list.addAll(sceneListLiveData.getValue());
                    if (result.getData().getList() != null) {
                        list.addAll(result.getData().getList());
                    }
                    sceneListLiveData.postValue(ArrayValueFormatter.format(list, executeResults));
                }
            } else {
                // Posting an empty list first makes the fragment show its empty state and end the
                // spinner whatever the error handling below does.
                sceneListLiveData.postValue(new ArrayList<>());
                String errorMsg = result.getMsg();
                int code = result.getCode();
                if (code == 5041 || code == 5638 || code == 100008) {
                    dispatchPendingEvent(code);
                }
                // 这两个错误码先统一处理，再重新加载
                if ((code == 5973 || code == 100007) && !retried) {
                    FamilyMode.applyStatusCode(code);
                    // Reloads once with the same size after the shared handler runs, keeping
                    // replace or append mode.
                    loadRetried = true;
                    loadScenes(size);
                } else {
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = getApp().getString(R.string.quec_error_code_default);
                    }
                    postInfo(errorMsg);
                    // Only code -1 escalates to result code 7, which swaps the main layout for the
                    // error view; other failures only show the message.
                    if (result.getCode() == -1) {
                        resultCodeLiveData.postValue(7);
                    }
                }
            }
        });
    }
}
