/*
 * Handles taps on the code-login button. It drops repeated taps and stops on an invalid account.
 * If the agreement is already accepted (the view model's loading flag), it requests a code at
 * once. Otherwise it shows AgreementDialog, and confirming marks the agreement as accepted and
 * then requests the code.
 */
package com.galrenex.business.login.ui;

import app.country.AccountFormHelper;

import android.view.View;

import com.galrenex.basic.common.utils.ClickFilter;
import com.galrenex.business.login.R;
import com.galrenex.business.login.custom.AgreementDialog;

class LoginClickListener implements View.OnClickListener {
    final CodeLoginActivity activity;

    LoginClickListener(CodeLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Repeat detection is keyed on the login button's view id.
        if(ClickFilter.isRepeatClick(activity.binding.btLogin.getId())){
            return;
        }
        String phone = activity.viewModel.phone.getValue();
        if (!AccountFormHelper.isValidAccount(activity, phone)) {
            return;
        }
        if (activity.viewModel.loading.getValue()) {
            activity.doLogin();
        } else {
            new AgreementDialog(activity)
                    .setConfirmListener(() -> {
                        // The flag is set before doLogin, so the next tap skips the dialog and the
                        // checkbox image matches.
                        activity.viewModel.loading.setValue(true);
                        activity.binding.ivArgee.setImageResource(R.mipmap.quec_login_check_box_on);
                        activity.doLogin();
                    }).setConfirmText(activity.getResources().getString(R.string.quec_login_agree_goon))
                    .show();
        }
    }


}
