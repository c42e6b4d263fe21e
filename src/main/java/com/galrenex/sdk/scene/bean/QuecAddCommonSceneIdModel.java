package com.galrenex.sdk.scene.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Outcome of adding scenes to, or removing them from, the common scenes: the ids done.
 */
public class QuecAddCommonSceneIdModel implements QuecBaseModel, Serializable {
    private List<String> successList;

    public List<String> getSuccessList() {
        return successList;
    }

    public void setSuccessList(List<String> successList) {
        this.successList = successList;
    }
}
