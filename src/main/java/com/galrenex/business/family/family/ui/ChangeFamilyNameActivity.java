/*
 * Screen for renaming a family. It reads the FamilyModel passed under the "family" extra and
 * pre-fills the name field. On confirm, it sends the family id and the trimmed new name to
 * ChangeFamilyViewModel.changeFamily. It returns RESULT_OK and closes only when
 * changeResultLiveData reports success.
 */
package com.galrenex.business.family.family.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.IntentCompat;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.family.R;
import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.databinding.QuecFamilyChangeFamilyNameBinding;
import com.galrenex.business.family.family.viewmodel.ChangeFamilyViewModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;
import AppStateCallbacks.ClickListener;

public class ChangeFamilyNameActivity extends QuecBaseVMActivity<QuecFamilyChangeFamilyNameBinding, ChangeFamilyViewModel> {
    /**
     * Null until initView reads it from the intent; the confirm handler relies on it for the
     * family id.
     */
    FamilyModel family = null;

    @NonNull
    @Override
    public QuecFamilyChangeFamilyNameBinding createBinding() {
        return QuecFamilyChangeFamilyNameBinding.inflate(getLayoutInflater());

    }

    @Override
    public void initView() {
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.titleBar.setLeftIcon(R.mipmap.quec_back_arrow_dark);
        } else {
            binding.titleBar.setLeftIcon(R.mipmap.quec_back_arrow);
        }
        binding.titleBar.setLeftClickListener(v -> finish()).build();
        // Keeps the confirm text dimmed and unclickable while the trimmed name is empty, including
        // a name of only spaces.
        binding.editFamilyName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String name = s.toString().trim();
                if (TextUtils.isEmpty(name) || name.length() <= 0) {
                    binding.tvSure.setAlpha(0.45f);
                    binding.tvSure.setClickable(false);
                } else {
                    binding.tvSure.setAlpha(1f);
                    binding.tvSure.setClickable(true);
                }
            }
        });
        // The intent must carry a FamilyModel under "family", since getFamilyName is called on it
        // with no null check. Because the text is set after the watcher is attached,
        // afterTextChanged runs once, so the confirm button starts enabled or disabled to match
        // the existing name.
        family = IntentCompat.getSerializableExtra(getIntent(), "family", FamilyModel.class);
        binding.editFamilyName.setText(family.getFamilyName());
        binding.tvSure.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // An empty trimmed name stops here with a toast, so changeFamily only ever gets a
                // non-empty name.
                if (TextUtils.isEmpty(binding.editFamilyName.getText().toString().trim())) {
                    ToastUtils2.showShort(ChangeFamilyNameActivity.this, getResources().getString(R.string.quec_name_connot_be_empty));
                    return;
                }
                viewModel.changeFamily(family.getFid(), binding.editFamilyName.getText().toString().trim(), "", "");
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void observeData() {

        viewModel.changeResultLiveData.observe(this, result -> {
            // A failed result is ignored here, which leaves the screen open for another attempt.
            if (result.isSuccess()) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @NonNull
    @Override
    protected Class<ChangeFamilyViewModel> getViewModelClass() {
        return ChangeFamilyViewModel.class;
    }
}
