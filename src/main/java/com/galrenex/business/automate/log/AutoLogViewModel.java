/*
 * Loads automation execution logs in pages, loads one log's detail and clears all logs, posting
 * each outcome to its own LiveData for the screen to observe. Each request switches the loading
 * state on before the service call and off in its callback. When a call fails with code 5973 or
 * 100007, FamilyMode.applyStatusCode is applied and the same request is repeated at most once,
 * tracked by a separate retried flag per operation. Paging uses a cursor: the last loaded entry's
 * execution id and date feed the next page request, and each fetched page is appended to logs.
 */
package com.galrenex.business.automate.log;

import android.os.Bundle;

import androidx.lifecycle.MutableLiveData;

import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.business.automate.log.bean.AutoLogData;
import com.galrenex.sdk.automate.api.model.QuecAutoLogDataModel;
import com.galrenex.sdk.automate.service.AutomationService;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;

import converter.AutoLogDataConverter;
import family.FamilyMode;

import java.util.ArrayList;
import java.util.List;

public class AutoLogViewModel extends QuecBaseViewModel {

    /**
     * Holds every page loaded so far. logsResult always posts this same list, not only the newest
     * page.
     */
    public List<AutoLogData> logs = new ArrayList<>();
    public MutableLiveData<QuecResult<List<AutoLogData>>> logsResult = new MutableLiveData<>();
    public MutableLiveData<QuecResult<AutoLogData>> detailResult = new MutableLiveData<>();
    /**
     * Starts false and is set to true only after a successful clear.
     */
    public MutableLiveData<Boolean> clearResult = new MutableLiveData<>(false);
    public MutableLiveData<Integer> errorCode = new MutableLiveData<>();

    /**
     * Cursor for the next page request, taken from the last entry of logs before each load.
     */
    private long lastExecutionId;
    private String lastDate;
    public int pageSize = 10;
    public long logId;

    /**
     * Read from the "type" argument and 0 when that argument is absent.
     */
    public int logType = 0;
    private boolean detailRetried;
    private boolean moreRetried;
    private boolean clearRetried;

    public void clearLogs(String familyId, QuecCallback<Object> callback) {
        AutomationService.INSTANCE.clearAutomationLogs(callback);
    }

    public void fetchLogPage(String familyId, long executionId, int limit, QuecCallback<List<QuecAutoLogDataModel>> callback) {
        AutomationService.INSTANCE.getAutomationLogList(executionId, limit, callback);
    }

    public void fetchLogDetail(String familyId, long logId, QuecCallback<QuecAutoLogDataModel> callback) {
        AutomationService.INSTANCE.getAutomationLogDetail(logId, callback);
    }

    public void loadDetail(long logId) {
        setLoading(true);
        fetchLogDetail(FamilyMode.getFamilyId(), logId, result -> {
            setLoading(false);
            // The flag is read and reset at the start of every callback. A retry chain therefore
            // sends at most one extra request, and the next independent call starts fresh.
            boolean retried = detailRetried;
            detailRetried = false;
            if (result != null && result.isSuccess() && result.getData() != null) {
                AutoLogData data = AutoLogDataConverter.toAutoLogData(result.getData());
                detailResult.postValue(new QuecResult<>(true, data));
            } else if ((result.getCode() == 5973 || result.getCode() == 100007) && !retried) {
                // 特定错误码：更新状态后重试
                FamilyMode.applyStatusCode(result.getCode());
                // After applyStatusCode the same logId is requested again, once.
                detailRetried = true;
                loadDetail(logId);
            } else {
                detailResult.postValue(new QuecResult<>(false, null, result.getCode(), result.getMsg()));
            }
        });
    }

    public void loadDetailFromArgs(Bundle bundle) {
        if (bundle == null) return;
        // A missing "log_id" argument gives 0, and that id is still requested.
        logId = bundle.getLong("log_id", 0);
        loadDetail(logId);
    }

    public void readLogTypeFromArgs(Bundle bundle) {
        if (bundle == null) return;
        logType = bundle.getInt("type", 0);
    }

    public void loadMoreLogs() {
        // Example: if the last loaded entry has execution id 812, the next request is sent with
        // cursor 812. With no logs loaded, the cursor is 0.
        if (logs.size() > 0) {
            lastExecutionId = logs.get(logs.size() - 1).getExecutionId();
            lastDate = logs.get(logs.size() - 1).getDate();
        } else {
            lastExecutionId = 0;
            lastDate = "";
        }

        setLoading(true);
        fetchLogPage(FamilyMode.getFamilyId(), lastExecutionId, pageSize, result -> {
            setLoading(false);
            boolean retried = moreRetried;
            moreRetried = false;
            if (!result.isSuccess() || result.getData() == null) {
                if ((result.getCode() == 5973 || result.getCode() == 100007) && !retried) {
                    // 特定错误码：更新状态后重试
                    FamilyMode.applyStatusCode(result.getCode());
                    // Set after the reset above so the nested callback sees it and does not retry
                    // again. The cursor is recomputed from the same, unchanged logs.
                    moreRetried = true;
                    loadMoreLogs();
                } else {
                    logsResult.postValue(new QuecResult<>(false, null, result.getCode(), result.getMsg()));
                }
                return;
            }
            // The converter gets the new page together with the date of the entry that was last
            // before this page.
            logs.addAll(AutoLogDataConverter.toAutoLogDataList(result.getData(), lastDate));
            logsResult.postValue(new QuecResult<>(true, logs));
        });
    }

    /**
     * Retries the same way as loadDetail, but the outcome is only a boolean posted to clearResult.
     */
    public void requestClear() {
        setLoading(true);
        clearLogs(FamilyMode.getFamilyId(), result -> {
            setLoading(false);
            boolean retried = clearRetried;
            clearRetried = false;
            if (result.isSuccess()) {
                clearResult.postValue(true);
            } else if ((result.getCode() == 5973 || result.getCode() == 100007) && !retried) {
                // 特定错误码：更新状态后重试
                FamilyMode.applyStatusCode(result.getCode());
                // Repeats the clear request once after applyStatusCode.
                clearRetried = true;
                requestClear();
            } else {
                clearResult.postValue(false);
            }
        });
    }

}
