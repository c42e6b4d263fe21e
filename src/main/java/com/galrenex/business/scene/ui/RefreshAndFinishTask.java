/*
 * Runnable that broadcasts refresh events through the shared EventDispatcher and then closes the
 * given CreateSceneActivity. The general SceneCommonRefreshEvent goes out only if the activity's
 * view model reports a successful operation.
 */
package com.galrenex.business.scene.ui;

import com.galrenex.business.scene.api.event.SceneCommonRefreshEvent;
import com.galrenex.business.scene.bean.QuecSceneRefreshEvent;

import event.EventDispatcher;

class RefreshAndFinishTask implements Runnable {
    final CreateSceneActivity activity;
    final QuecSceneRefreshEvent refreshEvent;

    RefreshAndFinishTask(CreateSceneActivity activity, QuecSceneRefreshEvent refreshEvent) {
        this.activity = activity;
        this.refreshEvent = refreshEvent;
    }

    @Override
    public void run() {
        // Boolean.TRUE.equals treats a null value like false, so an unset result skips the general
        // event, while the given refreshEvent is still posted.
        if (Boolean.TRUE.equals(activity.viewModel.operationSuccess.getValue())) {
            EventDispatcher.getDefault().post(new SceneCommonRefreshEvent());
        }
        EventDispatcher.getDefault().post(refreshEvent);
        activity.finish();
    }
}
