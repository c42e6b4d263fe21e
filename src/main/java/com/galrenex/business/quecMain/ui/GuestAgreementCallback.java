/*
 * Adapts the agreement dialog's callback to two Kotlin lambdas: agreeing runs agreeAction,
 * disagreeing runs cancelAction, and the guest choice does nothing, so the caller never hears of
 * it.
 */
package com.galrenex.business.quecMain.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.galrenex.business.quecMain.view.QuecAgreementDialogFragment;

class GuestAgreementCallback implements QuecAgreementDialogFragment.AgreementCallback {
    final WelcomeActivity activity;
    final Function0<Unit> agreeAction;
    final Function0<Unit> cancelAction;

    GuestAgreementCallback(WelcomeActivity activity, Function0<Unit> agree, Function0<Unit> cancel) {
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
