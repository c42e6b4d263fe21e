package com.galrenex.business.quecMain.ui;

import callback.Action;

import com.galrenex.business.quecMain.view.QuecAgreementDialogFragment;

/**
 * Adapts the agreement dialog to GuestModeGate actions: agree and disagree run the supplied
 * actions.
 */
class GuestAgreementCallback implements QuecAgreementDialogFragment.AgreementCallback {
    final WelcomeActivity activity;
    final Action agreeAction;
    final Action cancelAction;

    GuestAgreementCallback(WelcomeActivity activity, Action agree, Action cancel) {
        this.activity = activity;
        this.agreeAction = agree;
        this.cancelAction = cancel;
    }

    @Override
    public void onAgree() {
        agreeAction.invoke();
    }

    @Override
    public void onGuest() {
        // no guest action for this dialog
    }

    @Override
    public void onDisagree() {
        cancelAction.invoke();
    }
}
