/*
 * View model for the scene log screens. It requests one execution's detail, pages through the log
 * list and runs a scene sync reported through deleteSuccess, all through SceneApi callbacks. Each
 * request shows loading while it is in flight and publishes its outcome through a LiveData field.
 * On codes 5973 or 100007 it calls FamilyMode.applyStatusCode and reissues itself once, guarded by
 * its own retried flag. Paging state lives in logList, which loadMore appends to and reads its
 * cursor from.
 */
package com.galrenex.business.scene.ui;

import scene.api.SceneApi;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.galrenex.business.scene.bean.SceneLogData;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import family.FamilyMode;
import util.ArrayValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class SceneLogViewModel extends QuecBaseViewModel {
    /**
     * Accumulates every page loaded by loadMore; its last entry supplies the next cursor, and this
     * same list instance is posted to logsLiveData.
     */
    public List<SceneLogData> logList = new ArrayList<>();
    public MutableLiveData<List<SceneLogData>> logsLiveData = new MutableLiveData<>();
    public MutableLiveData<SceneLogData> detailLiveData = new MutableLiveData<>();
    /**
     * Starts false; deleteLog posts the outcome of each sync attempt here.
     */
    public MutableLiveData<Boolean> deleteSuccess = new MutableLiveData<>(false);
    public MutableLiveData<Integer> stateLiveData = new MutableLiveData<>();
    public int pageSize = 10;
    public int logType = 0;
    /**
     * Filled by loadDetailFromBundle from the execution_id extra, 0 when that extra is absent.
     */
    public long executionId;
    private long lastExecutionId = 0;
    /**
     * Date of the last loaded entry, passed to ArrayValueFormatter with each new page; an empty
     * string on the first request.
     */
    private String lastDate;
    private boolean detailRetried;
    /**
     * Each retried flag is true only while the single retry of its own request is in flight.
     */
    private boolean deleteRetried;
    private boolean moreRetried;

    public void loadDetail(long executionId) {
        setLoading(true);
        SceneApi.INSTANCE.getSceneLog(executionId, result -> {
            setLoading(false);
            // The flag is read and then cleared before anything else, so it reflects only the call
            // this response belongs to and never carries over to a later, unrelated load.
            boolean retried = detailRetried;
            detailRetried = false;
            if (result.isSuccess()) {
                if (result.getData() != null) {
                    SceneLogData siblingData = ArrayValueFormatter.toSceneLogData(result.getData());
                    detailLiveData.postValue(siblingData);
                } else {
                    // A success with no data posts null, which the detail screen shows as a
                    // deleted entry.
                    detailLiveData.postValue(null);
                }
            } else {
                // codes 5973 and 100007 go to the error code handler, then the request is retried once
                if ((result.getCode() == 5973 || result.getCode() == 100007) && !retried) {
                    FamilyMode.applyStatusCode(result.getCode());
                    // The retry calls this method again with the same id. A flag limits it to one
                    // retry.
                    detailRetried = true;
                    loadDetail(executionId);
                } else {
                    detailLiveData.postValue(null);
                    // Code 6027 skips handleResult, so only the null detail is published for it.
                    if (result.getCode() == 6027) {
                        return;
                    }
                    handleResult(result);
                }
            }
        });
    }

    public void readType(Bundle arguments) {
        if (arguments == null) {
            return;
        }
        // A missing type key yields 0.
        logType = arguments.getInt("type", 0);
    }

    public void deleteLog() {
        setLoading(true);
        SceneApi.INSTANCE.syncScenes(result -> {
            setLoading(false);
            boolean retried = deleteRetried;
            deleteRetried = false;
            // Posted before the retry check, so a retried failure first emits false and then the
            // retry's result; postValue can merge the two if both arrive before the main thread
            // runs.
            deleteSuccess.postValue(result.isSuccess());
            if (!result.isSuccess()) {
                if ((result.getCode() == 5973 || result.getCode() == 100007) && !retried) {
                    FamilyMode.applyStatusCode(result.getCode());
                    deleteRetried = true;
                    deleteLog();
                    return;
                }
                handleResult(result);
            }

        });
    }

    public void loadMore() {
        // page after the last loaded entry
        if (!logList.isEmpty()) {
            // Example: if the loaded entries end with id 42, the next getSceneLogs call passes
            // cursor 42 and size 10.
            lastExecutionId = logList.get(logList.size() - 1).getExecutionId();
            lastDate = logList.get(logList.size() - 1).getDate();
        } else {
            // With nothing loaded, the cursor is reset to 0 and the date to an empty string for
            // the first request.
            lastExecutionId = 0;
            lastDate = "";
        }
        setLoading(true);
        SceneApi.INSTANCE.getSceneLogs(lastExecutionId, pageSize, result -> {
            setLoading(false);
            boolean retried = moreRetried;
            moreRetried = false;
            if (result.isSuccess()) {
                if (result.getData() != null) {
                    List<SceneLogData> data = ArrayValueFormatter.toSceneLogList(result.getData(), lastDate);
                    logList.addAll(data);
                    // Posts the whole accumulated list, not just the new page.
                    logsLiveData.postValue(logList);
                } else {
                    // A null page is posted only when nothing is loaded yet, so observers still
                    // get an empty list; with entries already loaded, nothing is posted.
                    if (logList.isEmpty()) {
                        logsLiveData.postValue(logList);
                    }
                }
            } else {
                if ((result.getCode() == 5973 || result.getCode() == 100007) && !retried) {
                    FamilyMode.applyStatusCode(result.getCode());
                    moreRetried = true;
                    loadMore();
                } else {
                    handleResult(result);
                    // A failure posts a fresh empty list while logList keeps its entries, so the
                    // next loadMore still pages from the last loaded entry.
                    logsLiveData.postValue(new ArrayList<>());
                }
            }
        });
    }

    public void loadDetailFromBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // A missing id becomes 0 and is still requested.
        executionId = bundle.getLong("execution_id", 0L);
        loadDetail(executionId);
    }
}
