/*
 * Screen for inviting a new member into a family, started for a result with the family id.
 * initView reads that id and wires up the back button, the role picker and the two text inputs.
 * Every text change copies both inputs into memberName and account and enables or dims the submit
 * button. Submit builds the invite parameters, sending account as a phone or an email depending on
 * the validator, and hands them to the view model. observeData closes the screen with RESULT_OK
 * once inviteResult reports true.
 */
package com.galrenex.business.family.member.ui;

import app.family.support.PhoneNumberValidator;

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

import com.galrenex.app.smart_home_sdk.bean.QuecInviteFamilyMemberParamModel;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.family.R;
import com.galrenex.business.family.databinding.QuecFamilyMemberAddActivityBinding;
import com.galrenex.business.family.member.viewmodel.MemberViewModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

public class MemberAddActivity extends QuecBaseVMActivity<QuecFamilyMemberAddActivityBinding, MemberViewModel> {
    private String familyId;
    /**
     * Package-private so RoleClickListener can read it to preselect the dialog and overwrite it on
     * selection. It starts at 3, so that value is both the dialog's first selection and the role
     * sent if the user never picks one.
     */
    int memberRole = 3;

    /**
     * Both fields are refreshed only by updateSubmitState. The submit handler sends these cached
     * copies, not the live input text.
     */
    private String account;
    private String memberName;

    /**
     * The caller learns the outcome through onActivityResult with this requestCode, and gets
     * RESULT_OK only after a successful invite. The "key_fid" key must match the one read in
     * initView.
     */
    public static void start(Activity activity, String fid, int requestCode) {
        Intent intent = new Intent(activity, MemberAddActivity.class);
        intent.putExtra("key_fid", fid);
        activity.startActivityForResult(intent, requestCode);
    }

    public void initParams() {

    }

    @NonNull
    @Override
    public QuecFamilyMemberAddActivityBinding createBinding() {
        return QuecFamilyMemberAddActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {

        Intent intent = getIntent();
        // familyId is null if the screen was launched without the extra. It is copied into the
        // invite parameters unchecked.
        familyId = intent.getStringExtra("key_fid");

        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())){
            binding.titleBar.setBackIcon(R.mipmap.quec_back_arrow_dark);
        }else {
            binding.titleBar.setBackIcon(R.mipmap.quec_back_arrow);
        }
        binding.titleBar.setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).apply();

        binding.permissionLayout.setOnClickListener(new RoleClickListener(this));

        // A single watcher is shared by both inputs, and only afterTextChanged acts, so an edit in
        // either field re-evaluates both.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitState();
            }
        };
        binding.nameInput.addTextChangedListener(textWatcher);
        binding.accountInput.addTextChangedListener(textWatcher);

        binding.sureButton.setOnClickListener(new ClickListener() {
            @Override
            public void handleClick(View v) {
                // Any account the validator rejects is sent as an email without further checks.
                boolean isPhone = PhoneNumberValidator.isValidPhone(account);
                QuecInviteFamilyMemberParamModel param = new QuecInviteFamilyMemberParamModel();
                param.setFid(familyId);
                // Concatenating with an empty string turns the int role into text, for example 3
                // becomes "3".
                param.setMemberRole(memberRole + "");
                param.setMemberName(memberName);
                if (isPhone) {
                    param.setPhone(account);
                } else {
                    param.setEmail(account);
                }
                // The invitation stays valid for 24 hours
                param.setInvalidTime(System.currentTimeMillis() + (1000L * 60 * 60 * 24));
                // The invite runs through the view model, and its outcome comes back through
                // inviteResult, which observeData watches.
                viewModel.inviteMember(param);
            }
        });
    }

    @Override
    public void observeData() {
        // Only a true result closes the screen. A false result leaves the inputs
        // in place.
        viewModel.inviteResult.observe(this, b -> {
            // A false result leaves the inputs in place. A true result sets RESULT_OK before
            // finish, so the starting screen sees the result code.
            if (b) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @NonNull
    @Override
    protected Class<MemberViewModel> getViewModelClass() {
        return MemberViewModel.class;
    }

    /**
     * Runs after every edit of either input. The button is disabled and set to 45% opacity while
     * either field is empty. A field holding only spaces still counts as filled, because
     * TextUtils.isEmpty checks length alone.
     */
    private void updateSubmitState(){
        memberName = binding.nameInput.getText().toString();
        account = binding.accountInput.getText().toString();
        if (TextUtils.isEmpty(memberName) || TextUtils.isEmpty(account)){
            binding.sureButton.setEnabled(false);
            binding.sureButton.setAlpha(0.45f);
        }else {
            binding.sureButton.setEnabled(true);
            binding.sureButton.setAlpha(1);
        }
    }
}
