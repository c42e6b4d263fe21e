package com.galrenex.business.scene.bean;

import com.galrenex.app.device.bean.ModelBasic;
import com.galrenex.sdk.scene.bean.QuecSceneActionModel;

/**
 * One settable property of a scene device in the action dialog: the TSL property and the value chosen for it (null
 * while none is chosen).
 */
public class SceneActionModel {
    private ModelBasic modelBasic;
    private QuecSceneActionModel quecSceneActionModel;

    public ModelBasic getModelBasic() {
        return modelBasic;
    }

    public void setModelBasic(ModelBasic modelBasic) {
        this.modelBasic = modelBasic;
    }

    public QuecSceneActionModel getQuecSceneActionModel() {
        return quecSceneActionModel;
    }

    public void setQuecSceneActionModel(QuecSceneActionModel quecSceneActionModel) {
        this.quecSceneActionModel = quecSceneActionModel;
    }
}
