/*
 * Settings screen for policy documents and for withdrawing consent. The privacy and service rows
 * both navigate to the same web-view route and choose the document through a "TermType" value, and
 * the service row also passes a title. The withdraw row opens a confirmation dialog whose positive
 * button leads to the account cancellation entry screen. The view model holds no state for this
 * screen, and observeData is empty.
 */
package com.galrenex.business.personal.center.activity;

import AppStateCallbacks.ClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dialog.ConfirmDialog;

import app.route.RouteManager;

import com.galrenex.business.personal.center.R;
import com.galrenex.business.personal.center.databinding.QuecPersonalCenterPolicyManagerBinding;
import com.galrenex.sdk.mvvm.QuecBaseViewModel;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

public class PolicyManagerActivity extends QuecBaseVMActivity<QuecPersonalCenterPolicyManagerBinding, QuecBaseViewModel> {
    private ConfirmDialog dialog;

    @Override
    public void initView() {
        binding.titleBar.setOnBackClickListener(view -> finish())
                .apply();
        binding.rlPolicy.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View view) {
                Bundle bundle = new Bundle();
                // Unlike the service row, this row passes no "webView_title" in the bundle.
                bundle.putString("TermType", "PRIVACY");
                RouteManager.getInstance().navigate(context, "quec_privacy_policyweb_view_activity", bundle);
            }
        });

        binding.rlService.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("TermType", "SERVICE");
                bundle.putString("webView_title", getString(R.string.quec_setting_service_privacy));
                RouteManager.getInstance().navigate(context, "quec_privacy_policyweb_view_activity", bundle);
            }
        });
        binding.rlGoCancelAccount.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View view) {
                showWithdrawDialog();
            }
        });

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void observeData() {

    }


    @NonNull
    @Override
    public QuecPersonalCenterPolicyManagerBinding createBinding() {
        return QuecPersonalCenterPolicyManagerBinding.inflate(getLayoutInflater());
    }

    private void showWithdrawDialog() {
        // A new dialog is created on each tap. The field holds the latest one so the button
        // callbacks can close it.
        dialog = new ConfirmDialog(context, com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog);
        // The agreement title and description are joined by a newline and aligned top-left.
        dialog.setContent(getResources().getString(R.string.quec_logout_agree_title) + "\n" + getResources().getString(R.string.quec_logout_agree_des));
        dialog.setContentGravity(Gravity.TOP | Gravity.LEFT);
        dialog.setTitleText(context.getString(R.string.quec_user_privacy_withdraw_agree));
        // The positive button cancels the dialog before opening the cancellation entry screen.
        dialog.setPositiveButton(context.getString(R.string.quec_user_privacy_withdraw), context.getResources().getColor(com.galrenex.ui.config.R.color.M4), () -> {
            dialog.cancel();
            Intent intent = new Intent(PolicyManagerActivity.this, CancelAccountEntryActivity.class);
            PolicyManagerActivity.this.startActivity(intent);
        });
        // The negative button passes null text and only dismisses the dialog.
        dialog.setNegativeButton(null, () -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    @NonNull
    @Override
    protected Class<QuecBaseViewModel> getViewModelClass() {
        return QuecBaseViewModel.class;
    }
}
