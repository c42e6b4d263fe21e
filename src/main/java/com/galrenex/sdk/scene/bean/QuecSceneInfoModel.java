/*
 * A serializable scene bean that nests QuecMetaDataModel targets, each with its own list of
 * QuecSceneActionModel values. Its accessors store and return fields directly.
 */
package com.galrenex.sdk.scene.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A scene: id, name, icon, the devices with their actions, and the result of its last run (1 success, 2 failure,
 * 3 partial success, 0 none).
 */
public class QuecSceneInfoModel implements QuecBaseModel, Serializable {
    private String sceneId;
    private String name;
    private String icon;
    /**
     * It is 0, the value for no result, until it is set; nothing here keeps it within 0-3.
     */
    private int executeResult;
    /**
     * Empty rather than null when the object is built, but setMetaDataList may still store null.
     */
    private List<QuecMetaDataModel> metaDataList = new ArrayList<>();

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getExecuteResult() {
        return executeResult;
    }

    public void setExecuteResult(int executeResult) {
        this.executeResult = executeResult;
    }

    /**
     * The list itself is returned, so a caller that adds or removes targets changes this scene.
     */
    public List<QuecMetaDataModel> getMetaDataList() {
        return metaDataList;
    }

    public void setMetaDataList(List<QuecMetaDataModel> metaDataList) {
        this.metaDataList = metaDataList;
    }
}
