package com.galrenex.sdk.scene.bean;

import com.galrenex.basic.common.entity.QuecBaseModel;

import java.io.Serializable;
import java.util.List;

import scenelog.SceneLogDetail;

/**
 * One run of a scene as the scene log holds it: the run's id and time (epoch ms), the scene's name and icon, the
 * result (1 success, 2 failure, 3 partial success) and each action's outcome.
 */
public class QuecSceneLogItemModel implements QuecBaseModel, Serializable {
    private long executionId;
    private long executionTime;
    private String sceneName;
    private String sceneIcon;
    private int executionResult;
    private List<SceneLogDetail> actionsList;

    public long getExecutionId() {
        return executionId;
    }

    public long getExecutionTime() {
        return executionTime;
    }

    public String getSceneName() {
        return sceneName;
    }

    public String getSceneIcon() {
        return sceneIcon;
    }

    public int getExecutionResult() {
        return executionResult;
    }

    public List<SceneLogDetail> getActionsList() {
        return actionsList;
    }
}
