/*
 * Shows a list of help links whose URLs come from string resources and opens the chosen one in the
 * policy web page screen. Each item is shown only when its resource string is non-empty and longer
 * than three characters, and the family item also requires home mode in the OEM business config.
 * Every click packs the URL and a single-space title into a Bundle under the keys url and
 * webView_title.
 */
package com.galrenex.business.personal.center.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrenex.business.personal.center.R;
import com.galrenex.business.personal.center.databinding.QuecPersonalCenterActivityHelpDocBinding;
import com.galrenex.business.personal.center.viewModel.HelpDocViewModel;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import privacy.policy.PrivacyPolicyLinkSpans;

public class HelpDocActivity extends QuecBaseVMActivity<QuecPersonalCenterActivityHelpDocBinding, HelpDocViewModel> {
    @NonNull
    @Override
    public QuecPersonalCenterActivityHelpDocBinding createBinding() {
        return QuecPersonalCenterActivityHelpDocBinding.inflate(getLayoutInflater());
    }

    /**
     * No view setup is needed here; all wiring happens in initData.
     */
    @Override
    public void initView() {
    }

    @Override
    public void initData(@Nullable Bundle bundle) {
        super.initData(bundle);
        binding.titleBar.setOnBackClickListener(v -> finish()).apply();

        String appHelp = getString(R.string.quec_business_app_helper);
        // For example a resource holding three characters or fewer hides the item, while a full
        // URL shows it.
        binding.appHelpItem.setVisibility(!TextUtils.isEmpty(appHelp) && appHelp.length() > 3 ? View.VISIBLE : View.GONE);
        binding.appHelpItem.setOnClickListener((view) -> {
            Bundle b = new Bundle();
            b.putString("url", appHelp);
            // The title is passed as a single space, so the web page screen gets a blank but
            // present title.
            b.putString("webView_title", " ");
            PrivacyPolicyLinkSpans.INSTANCE.openPolicyActivity(HelpDocActivity.this, b);
        });
        String familyHelp = getString(R.string.quec_business_family_helper);
        if (!TextUtils.isEmpty(familyHelp) && familyHelp.length() > 3 && QuecOemAppConfig.INSTANCE.getBusiness().isHomeMode()) {
            binding.familyHelpItem.setVisibility(View.VISIBLE);
        } else {
            binding.familyHelpItem.setVisibility(View.GONE);
        }

        // The listener is attached even when the item is hidden; a GONE view receives no clicks,
        // so it only takes effect while the item is visible.
        binding.familyHelpItem.setOnClickListener((view) -> {
            Bundle b = new Bundle();
            b.putString("url", familyHelp);
            b.putString("webView_title", " ");
            PrivacyPolicyLinkSpans.INSTANCE.openPolicyActivity(HelpDocActivity.this, b);
        });


        String automationHelp = getString(R.string.quec_business_automation_helper);
        binding.automationHelpItem.setVisibility(!TextUtils.isEmpty(automationHelp) && automationHelp.length() > 3 ? View.VISIBLE : View.GONE);
        binding.automationHelpItem.setOnClickListener((view) -> {
            Bundle b = new Bundle();
            b.putString("url", automationHelp);
            b.putString("webView_title", " ");
            PrivacyPolicyLinkSpans.INSTANCE.openPolicyActivity(HelpDocActivity.this, b);
        });


    }

    /**
     * Nothing to observe, since the screen reads only static resources and config.
     */
    @Override
    public void observeData() {

    }

    @NonNull
    @Override
    protected Class<HelpDocViewModel> getViewModelClass() {
        return HelpDocViewModel.class;
    }
}
