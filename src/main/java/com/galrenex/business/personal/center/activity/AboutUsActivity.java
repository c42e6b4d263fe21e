/*
 * Shows the app's about page: name with version, a contact number, license and privacy entries, a
 * log-upload action and, in the China region only, a filing number and a company website row.
 * Values first come from the OEM config during initView. In the China region and outside guest
 * mode, the view model fetches metadata, and observeData overwrites the filing number and website
 * when entries with matching field names arrive. Actions that need a real account go through
 * checkAndRequestPermission, which shows the guest consent prompt and stops the action in guest
 * mode.
 */
package com.galrenex.business.personal.center.activity;

import guestmode.GuestModeGate;

import apphelper.AppInfoHelper;
import apphelper.AppVersionHelper;

import AppStateCallbacks.ClickListener;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.common.AppConfigHelper;
import app.log.upload.LogUploadServiceImpl;
import logger.Logger2;

import dialog.ConfirmDialog;

import com.galrenex.basic.common.utils.ThreadUtils;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.personal.center.R;
import com.galrenex.business.personal.center.databinding.QuecPersonalCenterAboutUsBinding;
import com.galrenex.business.personal.center.model.QuecAppMetaList;
import com.galrenex.business.personal.center.viewModel.QuecAboutUsViewModel;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.oem.config.utils.NetworkUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends QuecBaseVMActivity<QuecPersonalCenterAboutUsBinding, QuecAboutUsViewModel> {

    /**
     * Starts from the OEM config so the company row has a target before any metadata arrives;
     * updateOfficialWebsite replaces it only with a non-empty value.
     */
    private String officialWebsite = QuecOemAppConfig.business.getAppOfficialWebsite();
    /**
     * Kept as a field because the dialog's own button callbacks dismiss it.
     */
    ConfirmDialog uploadDialog = null;


    @Override
    public void initView() {
        binding.titleBar.setOnLeftClickListener(v -> finish()).build();
        binding.rlUpload.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                // In guest mode the consent prompt is shown instead, and no upload dialog opens.
                if(checkAndRequestPermission())
                    return;
                showUploadDialog();
            }
        });

        binding.rlScore.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                AppInfoHelper.openPrivacyPolicy(AboutUsActivity.this);
            }
        });
        binding.tvTelPhone.setOnClickListener(new ClickListener() {//拨打电话

            @Override
            public void onSingleClick(View v) {
                String callInfo = QuecOemAppConfig.INSTANCE.getBusiness().getTelphone();
                Logger2.info("AboutUsActivity", "tvTelPhone::callInfo="+callInfo);
                // A value containing "@" is not dialed, so the tap only logs it.
                if (!callInfo.contains("@")) {
                    callPhone(callInfo);
                }
            }
        });
        setupContactPhone();
        // The name and the version are joined with no separator.
        binding.tvAppName.setText(getString(R.string.app_name) + AppVersionHelper.getVersionName(this));

       //region 版权信息调用逻辑
        binding.rlLicense.setVisibility(View.VISIBLE);
        binding.rlLicense.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Same guest-mode gate as the upload row: guests see the consent prompt instead of
                // the license page.
                if (checkAndRequestPermission()) {
                    return;
                }
                startActivity(new Intent(context, QuecOpenLicenseActivity.class));

            }
        });


        // Hidden by default, so outside the China region the company row never shows; inside it,
        // updateOfficialWebsite decides.
        binding.rlAboutCompany.setVisibility(View.GONE);
        if (AppConfigHelper.INSTANCE.isChinaArea()) {
            // Guests get only the config values, because no metadata request is made for them.
            if(!GuestModeGate.isGuestMode(this)){
                viewModel.fetchMetadata();
            }
            binding.tvAppFilingNumber.setText(QuecOemAppConfig.business.getAppFilingNumber());
            binding.tvAboutCompany.setText(getString(R.string.quec_about_company) + getString(R.string.app_name));
            binding.rlAboutCompany.setOnClickListener(new ClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Reads the field at tap time, so a website received later from metadata is
                    // the one opened.
                    Uri uri = Uri.parse(officialWebsite);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
            updateOfficialWebsite(QuecOemAppConfig.business.getAppOfficialWebsite());

            binding.tvAppFilingNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //备案号点击调用逻辑
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // Opens the fixed filing-registry page, whichever filing number is shown.
                    intent.setData(Uri.parse("https://beian.miit.gov.cn/"));
                    startActivity(intent);
                }
            });
        }

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void observeData() {
        // Each entry is matched by field name against the view model's two keys, and other entries
        // are ignored. If several entries share a key, the last one wins.
        viewModel.getMetadataLiveData().observe(this, list -> {
            for (QuecAppMetaList appMeta : list) {
                if (TextUtils.equals(appMeta.getMetadataFieldName(),viewModel.getFilingNumberKey())){
                    binding.tvAppFilingNumber.setText(appMeta.getMetadataValue());
                }else if(TextUtils.equals(appMeta.getMetadataFieldName(),viewModel.getOfficialWebsiteKey())){
                    updateOfficialWebsite(appMeta.getMetadataValue());
                }
            }
        });
    }

    @NonNull
    @Override
    protected Class<QuecAboutUsViewModel> getViewModelClass() {
        return QuecAboutUsViewModel.class;
    }

    private void updateOfficialWebsite(String site) {
        // Hides the row first, so a null or empty site leaves it hidden and keeps the previous URL
        // in the field.
        binding.rlAboutCompany.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(site)) {
            officialWebsite = site;
            binding.rlAboutCompany.setVisibility(View.VISIBLE);
        }
    }

    //region 联系电话逻辑判断设置
    private void setupContactPhone() {
        String callInfo = QuecOemAppConfig.INSTANCE.getBusiness().getTelphone();
        // The contact block stays hidden unless a non-empty number is configured; an empty value
        // returns before any listener or text is set.
        binding.llLink.setVisibility(View.GONE);

        if (TextUtils.isEmpty(callInfo)) {
            return;
        }

        binding.llLink.setVisibility(View.VISIBLE);
        binding.tvTelPhone.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                String callInfo = QuecOemAppConfig.INSTANCE.getBusiness().getTelphone();
                Logger2.info("AboutUsActivity", "tvTelPhone::callInfo="+callInfo);
                if (!callInfo.contains("@")) {
                    callPhone(callInfo);
                }
            }

        });

        binding.tvTelPhonePrefix.setText(getString(R.string.quec_user_aboutus_contactus) + ":");

        binding.tvTelPhone.setText(QuecOemAppConfig.INSTANCE.getBusiness().getTelphone());
    }

    @NonNull
    @Override
    public QuecPersonalCenterAboutUsBinding createBinding() {
        return QuecPersonalCenterAboutUsBinding.inflate(getLayoutInflater());
    }

    private void showUploadDialog() {
        // A new dialog is built on every tap, replacing the reference held in the field.
        uploadDialog = new ConfirmDialog(this, com.galrenex.basic.ui.R.style.quec_basic_ui_MyDialog);
        uploadDialog.setContent(getResources().getString(R.string.quec_uploadfile_desp), 16, context.getResources().getColor(com.galrenex.ui.config.R.color.W1), true);
        uploadDialog.setPositiveButton(null, this::checkNetworkAndUpload);
        uploadDialog.setNegativeButton(null, () -> uploadDialog.dismiss());
        uploadDialog.show();
        uploadDialog.setContentGravity(Gravity.CENTER_HORIZONTAL);
    }

    private void checkNetworkAndUpload() {
        // Dismissed before the network check, so the dialog is gone whatever the result.
        uploadDialog.dismiss();
        NetworkUtil.getCurrentNetworkStatus(isOnline -> {
            // Result handling is posted to the main thread before the toast is shown or the upload
            // is scheduled.
            ThreadUtils.postMain(() -> {
                if (isOnline) {
                    // When online, the upload is handed to LogUploadServiceImpl with 0L and true;
                    // when offline, the generic error toast is shown instead.
                    LogUploadServiceImpl.INSTANCE.scheduleUpload(this.context, 0L, true);
                } else {
                    ToastUtils2.showShort(this.getResources().getString(R.string.quec_error_code_default));
                }
            });
        }, this);
    }

    /**
     * Returns true when the caller must stop; in that case it has already shown the guest consent
     * prompt. Outside guest mode it returns false and the action proceeds.
     */
    private boolean checkAndRequestPermission() {
        if (GuestModeGate.isGuestMode(this)) {
            GuestModeGate.showConsent(this, this);
            return true;
        }
        return false;
    }


    //启动拨打电话的界面     (不需要动态权限)
    public void callPhone(String phoneNum) {
        // ACTION_DIAL only opens the dialer with the number filled in, so no call permission is
        // needed; for example, a configured value of 4001234 becomes the URI tel:4001234.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

}
