/*
 * Guide screen shown before scanning. It picks the back-arrow and tip icons by dark mode, wires
 * the title bar's back button to onBackPressed, and opens QuecScanCodeActivity on a debounced tap
 * of the start text. No data is observed from its view model.
 */
package com.galrenex.business.scan.code.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import click.DebouncedClickListener;

import com.galrenex.business.scan.code.R;
import com.galrenex.business.scan.code.databinding.QuecScanCodeScanGuideBinding;
import com.galrenex.business.scan.code.viewModel.ScanGuideViewModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

public class QuecScanGuideActivity extends QuecBaseVMActivity<QuecScanCodeScanGuideBinding, ScanGuideViewModel> {

    @Override
    public void initView() {

    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Checked only here in initData, so the icons match the theme as it was when the screen
        // was set up.
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(this)) {
            binding.titleBar.setLeftIcon(R.mipmap.quec_back_arrow_dark);
            binding.tipIconImage.setImageResource(R.mipmap.quec_scan_code_guide_icon_dark);
        } else {
            binding.titleBar.setLeftIcon(R.mipmap.quec_smart_config_back);
            binding.tipIconImage.setImageResource(R.mipmap.quec_scan_code_guide_icon);
        }
        // updateViews comes last so the title bar is refreshed after both its left icon and its
        // back listener are set.
        binding.titleBar.setBackListener(v -> onBackPressed()).updateViews();

        // A debounced listener, so rapid repeated taps don't start several scanner screens.
        binding.startScanText.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // The guide is not finished, so it stays on the back stack and leaving the scanner
                // returns here.
                Intent intent = new Intent(QuecScanGuideActivity.this, QuecScanCodeActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void observeData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @NonNull
    @Override
    protected Class<ScanGuideViewModel> getViewModelClass() {
        return ScanGuideViewModel.class;
    }

    @NonNull
    @Override
    public QuecScanCodeScanGuideBinding createBinding() {
        return QuecScanCodeScanGuideBinding.inflate(getLayoutInflater());
    }
}
