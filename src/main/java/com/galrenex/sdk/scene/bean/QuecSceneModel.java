package com.galrenex.sdk.scene.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.io.Serializable;

/**
 * A scene of a family as the scene API sends and receives it: the family, the common-scene flag and the scene itself.
 */
public class QuecSceneModel implements QuecBaseModel, Serializable {
    private String fid;
    private boolean isCommon;
    private QuecSceneInfoModel sceneInfo;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public boolean isIsCommon() {
        return isCommon;
    }

    public void setIsCommon(boolean isCommon) {
        this.isCommon = isCommon;
    }

    public QuecSceneInfoModel getSceneInfo() {
        return sceneInfo;
    }

    public void setSceneInfo(QuecSceneInfoModel sceneInfo) {
        this.sceneInfo = sceneInfo;
    }
}
