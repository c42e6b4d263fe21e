/*
 * Lets the user edit a family member's name and hands the saved name back to the caller. start
 * launches it for a result, with the family id, user id and current name as extras. initData reads
 * these back, prefills the field and wires up the back arrow, the text watcher and the confirm
 * button. Confirm sends the field text through MemberViewModel.updateName. When updateNameResult
 * turns true, observeData shows a toast, returns the name under "name" with RESULT_OK and
 * finishes.
 */
package com.galrenex.business.family.member.ui;

import AppStateCallbacks.ClickListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.family.R;
import com.galrenex.business.family.databinding.QuecFamilyMemberUpdateNameActivityBinding;
import com.galrenex.business.family.member.viewmodel.MemberViewModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

public class MemberUpdateNameActivity extends QuecBaseVMActivity<QuecFamilyMemberUpdateNameActivityBinding, MemberViewModel> {
    /**
     * Holds the last name read from the intent or the edit field; observeData puts whatever this
     * holds at that moment into the result intent.
     */
    private String newName;
    private String familyId;
    private String userId;

    /**
     * The extra keys "name", "fId" and "uId" must match the ones initData reads; the caller
     * receives the edited name in onActivityResult under requestCode.
     */
    public static void start(Activity activity, String familyId, String userId, String name, int requestCode) {
        Intent intent = new Intent(activity, MemberUpdateNameActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("fId", familyId);
        intent.putExtra("uId", userId);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Enables the confirm button only for non-empty text and dims it to 0.45 alpha otherwise; text
     * of only spaces still enables it, because TextUtils.isEmpty checks only for null or zero
     * length.
     */
    private void refreshSubmitState() {
        newName = binding.nameEdit.getText().toString();
        if (!TextUtils.isEmpty(newName)) {
            binding.sureText.setEnabled(true);
            binding.sureText.setAlpha(1F);
        } else {
            binding.sureText.setEnabled(false);
            binding.sureText.setAlpha(0.45f);
        }
    }


    @Override
    public void initView() {
    }

    @NonNull
    @Override
    public QuecFamilyMemberUpdateNameActivityBinding createBinding() {
        return QuecFamilyMemberUpdateNameActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        newName = getIntent().getStringExtra("name");
        familyId = getIntent().getStringExtra("fId");
        userId = getIntent().getStringExtra("uId");

        // setText runs before the watcher is attached, so the prefilled name never goes through
        // refreshSubmitState, and the button keeps its layout-defined state until the first edit.
        binding.nameEdit.setText(newName);
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.titleBar.setLeftIcon(R.mipmap.quec_back_arrow_dark);
        } else {
            binding.titleBar.setLeftIcon(R.mipmap.quec_back_arrow);
        }
        binding.titleBar.setLeftClickListener(v -> finish()).show();

        TextWatcher nameTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmitState();
            }
        };
        binding.nameEdit.addTextChangedListener(nameTextWatcher);

        binding.sureText.setOnClickListener(new ClickListener() {
            @Override
            public void onClicked(View v) {
                newName = binding.nameEdit.getText().toString();
                viewModel.updateName(familyId, userId, newName);
            }
        });
    }

    @Override
    public void observeData() {
        viewModel.updateNameResult.observe(this, result -> {
            // Only a true result does anything here; updateName posts nothing on failure and shows
            // the error instead, so the screen stays open for another try.
            if (result) {
                ToastUtils2.showShort(MemberUpdateNameActivity.this, R.string.quec_family_succeed_modify);
                Intent intent = new Intent();
                intent.putExtra("name", newName);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @NonNull
    @Override
    protected Class<MemberViewModel> getViewModelClass() {
        return MemberViewModel.class;
    }
}
