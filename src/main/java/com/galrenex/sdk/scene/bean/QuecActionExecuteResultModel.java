package com.galrenex.sdk.scene.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.io.Serializable;

/**
 * Outcome of running or testing a scene: how many device actions succeeded and failed.
 */
public class QuecActionExecuteResultModel implements QuecBaseModel, Serializable {
    private int successCount;
    private int failCount;

    public int getSuccessCount() {
        return successCount;
    }

    public void setSuccessCount(int successCount) {
        this.successCount = successCount;
    }

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }
}
