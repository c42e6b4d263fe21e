/*
 * Debounced click handler that dismisses the activity's warnDialog, clears that reference, and
 * then finishes the activity.
 */
package com.galrenex.business.automate.log;

import android.view.View;

import click.DebouncedClickListener;

class DialogDismissListener extends DebouncedClickListener {
    final AutoLogDetailActivity activity;

    DialogDismissListener(AutoLogDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onDebouncedClick(View v) {
        activity.warnDialog.dismiss();
        activity.warnDialog = null;
        activity.finish();
    }
}
