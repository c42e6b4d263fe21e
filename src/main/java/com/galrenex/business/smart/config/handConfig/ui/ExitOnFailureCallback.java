/*
 * Reacts to any configuration-permission state it is asked to match by showing an exit dialog
 * whose confirm action finishes the given bind activity, and returns false for every state.
 */
package com.galrenex.business.smart.config.handConfig.ui;

import app.permission2.ConfigPermissionState;
import app.permission2.PermissionStateFilter;

import com.galrenex.business.smart.config.utils.ConfigDialogUtils;

class ExitOnFailureCallback implements PermissionStateFilter {

    final HandBindActivity activity;

    ExitOnFailureCallback(HandBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean matches(ConfigPermissionState state) {
        ConfigDialogUtils.INSTANCE.createExitDialog(activity, true, activity::finish).show();
        return false;
    }
}
