/*
 * Shows and edits the signed-in user's profile: avatar, nickname, email and phone, plus an entry
 * to account cancellation. initView first fills avatarUrls from the app config or a built-in list,
 * then wires the row clicks. initData asks the view model to reload the user, and observeData
 * renders the result. The stored avatar URL is mapped to the current light or dark variant and
 * looked up in avatarUrls so the bottom-sheet picker can preselect it. Picker taps and the confirm
 * button pass the chosen index through viewModel.sendCodeStatus, and update outcomes come back
 * through actionResult, which can trigger another reload.
 */
package com.galrenex.business.personal.center.activity;

import pelvania.BottomSheetPicker;

import feature.FeatureSwitch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dialog.ConfirmDialog;

import logger.Logger2;


import com.bumptech.glide.Glide;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.basic.common.utils.GsonUtils;
import com.galrenex.basic.ui.popup.EditTextPopup;
import com.galrenex.business.personal.center.R;
import com.galrenex.business.personal.center.databinding.QuecPersonalCenterActivityPersonBinding;
import com.galrenex.business.personal.center.model.ToastModel;
import com.galrenex.business.personal.center.viewModel.PersonInfoViewModel;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.oem.config.utils.QuecUserCenterConfigUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import java.util.ArrayList;
import java.util.List;

public class PersonInfoActivity extends QuecBaseVMActivity<QuecPersonalCenterActivityPersonBinding, PersonInfoViewModel> {
    ConfirmDialog dialog = null;
    /**
     * Position of the user's current avatar in avatarUrls, set by the userInfo observer. -1 is
     * both the start value and what indexOf returns when nothing matches, and it means nothing is
     * preselected when the picker opens.
     */
    int selectedAvatarIndex = -1;

    /**
     * Candidate avatar URLs in picker order. A picker position indexes straight into this list, so
     * it must be filled before the picker is first built and must keep the same order afterwards.
     */
    private List<String> avatarUrls = new ArrayList<>();

    /**
     * Fallback when the config gives no avatars. It appends eight fixed URLs, using the "_dark"
     * set in dark mode, so the names line up with the suffix mapping in observeData.
     */
    private void addDefaultAvatars() {
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(this)) {
            avatarUrls.add("https://avatars.example/head_1_dark.png");
            avatarUrls.add("https://avatars.example/head_2_dark.png");
            avatarUrls.add("https://avatars.example/head_3_dark.png");
            avatarUrls.add("https://avatars.example/head_4_dark.png");
            avatarUrls.add("https://avatars.example/head_5_dark.png");
            avatarUrls.add("https://avatars.example/head_6_dark.png");
            avatarUrls.add("https://avatars.example/head_7_dark.png");
            avatarUrls.add("https://avatars.example/head_8_dark.png");
        } else {
            avatarUrls.add("https://avatars.example/head_1.png");
            avatarUrls.add("https://avatars.example/head_2.png");
            avatarUrls.add("https://avatars.example/head_3.png");
            avatarUrls.add("https://avatars.example/head_4.png");
            avatarUrls.add("https://avatars.example/head_5.png");
            avatarUrls.add("https://avatars.example/head_6.png");
            avatarUrls.add("https://avatars.example/head_7.png");
            avatarUrls.add("https://avatars.example/head_8.png");

        }
    }

    private EditTextPopup nickPopup;

    @NonNull
    @Override
    protected Class<PersonInfoViewModel> getViewModelClass() {
        return PersonInfoViewModel.class;
    }

    @NonNull
    @Override
    public QuecPersonalCenterActivityPersonBinding createBinding() {
        return QuecPersonalCenterActivityPersonBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // Runs first so avatarUrls is already populated when user info arrives and is matched
        // against it.
        loadAvatars();
        binding.titleBar.setOnBackClickListener(view -> finish()).apply();
        binding.ivAvatar.setOnClickListener(new AppStateCallbacks.ClickListener() {
            @Override
            public void onSingleClick(View v) {
                showAvatarPicker();
            }
        });

        binding.rlNickname.setOnClickListener(new AppStateCallbacks.ClickListener() {
            @Override
            public void onSingleClick(View v) {
                showNicknameEditor(binding.tvNickname.getText().toString());
            }
        });

        binding.rlPhone.setOnClickListener(new AppStateCallbacks.ClickListener() {
            @Override
            public void onSingleClick(View v) {
            }
        });

        binding.rlCancelAccount.setOnClickListener(new AppStateCallbacks.ClickListener() {
            @Override
            public void onSingleClick(View v) {
                Intent intent = new Intent(PersonInfoActivity.this, CancelAccountEntryActivity.class);
                startActivity(intent);
            }
        });

        // 适配暗黑模式
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            // This default head stays visible until Glide loads the user's avatar in observeData,
            // and it is not replaced when the user has no avatar URL.
            binding.ivAvatar.setBackground(getResources().getDrawable(R.drawable.quec_personal_center_head_bg_dark));
            binding.ivAvatar.setImageResource(R.mipmap.quec_personal_center_default_head_dark);
        } else {
            binding.ivAvatar.setBackground(getResources().getDrawable(R.drawable.quec_personal_center_head_bg));
            binding.ivAvatar.setImageResource(R.mipmap.quec_personal_center_default_head);
        }
    }

    private void showToast(ToastModel toastModel) {
        // Type 2 shows the message carried by the model, and type 3 shows a fixed nickname tip
        // string. Any other type shows nothing.
        if (toastModel.getType() == 2) {
            ToastUtils2.showShort(this, toastModel.getMsg());
        } else if (toastModel.getType() == 3) {
            ToastUtils2.showShort(this, getString(R.string.quec_user_nickname_tip));
        }
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The result arrives asynchronously through viewModel.userInfo and is rendered in
        // observeData.
        viewModel.reloadUserInfo();
    }

    @Override
    public void observeData() {
        viewModel.userInfo.observe(this, userModel -> {
            Logger2.d("userInfoMutableLiveData==", GsonUtils.instance.toJson(userModel));
            if (userModel != null) {
                String headImg = userModel.getHeadimg();
                // Resource used as the Glide placeholder and error image, switched to the dark
                // variant in dark mode.
                int defaultHead=R.mipmap.quec_personal_center_default_head;
                if (QuecDarkModeUtil.INSTANCE.isDarkMode(PersonInfoActivity.this)){
                    defaultHead=R.mipmap.quec_personal_center_default_head_dark;
                    // In dark mode a light URL is turned into its dark variant the way the list is
                    // built, by mapping ".png" to "_dark.png", e.g. "head_3.png" becomes "head_3_dark.png".
                    if(headImg!=null&&!headImg.contains("dark")){
                        headImg=headImg.replace(".png", "_dark.png");
                    }
                }else {
                    defaultHead=R.mipmap.quec_personal_center_default_head;
                    // Light mode strips the suffix. For "head_3_dark.png", the text before the
                    // last "_dark" is "head_3" and the text from the last "." is ".png", giving
                    // "head_3.png".
                    if(headImg!=null&&headImg.contains("_dark")){
                        int index = headImg.lastIndexOf(".");
                        headImg=headImg.substring(0,headImg.lastIndexOf("_dark"))+headImg.substring(index);
                    }
                }
                if(headImg!=null){
                    try {
                        // Matches the mode-mapped URL against the mode-specific entries in
                        // avatarUrls. A URL outside the list yields -1, which leaves the picker
                        // unselected.
                        selectedAvatarIndex = avatarUrls.indexOf(headImg);
                    }catch (Exception e){
                        Logger2.e(e.getMessage());
                    }
                }
                if (headImg != null) {
                    Glide.with(PersonInfoActivity.this).load(headImg)
                            .placeholder(defaultHead)
                            .error(defaultHead)
                            .dontAnimate()
                            .circleCrop().into(binding.ivAvatar);
                }
                binding.tvNickname.setText(userModel.getNikeName());
                if (!TextUtils.isEmpty(userModel.getEmail())) {
                    binding.tvEmail.setText(userModel.getEmail());
                } else {
                    // Shown for an empty or null email; the phone row below follows the same rule.
                    binding.tvEmail.setText("--");
                }
                if (!TextUtils.isEmpty(userModel.getPhone())) {
                    binding.tvPhone.setText(userModel.getPhone());
                } else {
                    binding.tvPhone.setText("--");
                }
            }

        });
        viewModel.actionResult.observe(this, result -> {
            // Null and 0 are ignored. 1 closes the avatar picker and sets the result only if the
            // picker has been created. 6 reloads user info so the new values render, then shows a
            // centered success toast.
            if (result != null && result != 0) {
                if (result == 1) {
                    if (picker != null) {
                        picker.dismiss();
                        setResult(RESULT_OK);
                    }
                } else if (result == 6) {
                    viewModel.reloadUserInfo();
                    ui.toast.ToastUtils2.showCenteredToast(context.getResources().getString(R.string.quec_key_setting_success), com.galrenex.basic.ui.R.mipmap.quec_basic_ui_toast_success);
                    setResult(RESULT_OK);
                }
            }
        });
        viewModel.toastMessage.observe(this, model -> showToast(model));
    }

    BottomSheetPicker picker;

    private void loadAvatars() {
        if (FeatureSwitch.isEnabled()) {
            binding.featureLayout.setVisibility(View.VISIBLE);
        } else {
            binding.featureLayout.setVisibility(View.GONE);
        }

        // The configured avatar list arrives as JSON text. When it is null or empty, the built-in
        // defaults are used and no parsing is done.
        String string = QuecOemAppConfig.INSTANCE.getBusiness().getAvatarsConfig();

        if (TextUtils.isEmpty(string)) {
            addDefaultAvatars();
            return;
        }

        string = QuecUserCenterConfigUtil.INSTANCE.formatJson(string);
        List<String> list = GsonUtils.instance.fromJsonList(string, String.class);
        if (list.isEmpty()) {
            addDefaultAvatars();
        } else {
            boolean isDark= QuecDarkModeUtil.INSTANCE.isDarkMode(this);
            // In light mode the parsed list itself becomes avatarUrls. In dark mode a dark variant
            // of each entry is appended, for example "a.png" becomes "a_dark.png", matching the
            // mapping in observeData.
            if(!isDark) avatarUrls = list;
            else{
                for(String s:list){
                    String newName = s.replace(".png", "_dark.png");
                    avatarUrls.add(newName);
                }

            }

        }
    }

    private void showAvatarPicker() {
        // The picker is built once from avatarUrls and reused on later opens. Its listeners are
        // reattached on every open.
        if (picker == null) {
            picker = new BottomSheetPicker(this, avatarUrls);
        }
        picker.setOnItemClickListener(new BottomSheetPicker.OnItemClickListener2() {
            @Override
            public void onItemClick2(View view, int position) {
                // The pending choice is kept in the view model and read back when the user
                // confirms.
                viewModel.sendCodeStatus.postValue(position);
                picker.setSelectedPosition(position);
            }
        });

        picker.setOnSureClickListener(new BottomSheetPicker.OnSureClickListener() {
            @Override
            public void onClick2() {
                Integer selectedPosition = viewModel.sendCodeStatus.getValue();
                // A null or negative value means nothing was chosen, so confirming just closes the
                // sheet without an update.
                if (selectedPosition != null && selectedPosition >= 0) {
                    String selectedAvatarUrl = avatarUrls.get(selectedPosition);
                    viewModel.updateAvatar(selectedAvatarUrl);
                }
                picker.dismiss();
            }
        });



        picker.show(findViewById(android.R.id.content));

        // Preselects the current avatar. setSelectedPosition is posted to the root view's queue so
        // it runs after show has returned.
        if (selectedAvatarIndex != -1) {
            viewModel.sendCodeStatus.postValue(selectedAvatarIndex);
            binding.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    picker.setSelectedPosition(selectedAvatarIndex);
                }
            });
        }


    }

    @Override
    protected void onDestroy() {
        // Closes the sheet while the activity still exists and drops the reference, so a later
        // open cannot reuse it.
        if (picker != null) {
            picker.dismiss();
            picker = null;
        }
        super.onDestroy();
    }

    private void showNicknameEditor(String currentNickname) {
        // A new popup is built on each call, prefilled with the shown nickname and capped at 11
        // characters.
        nickPopup = new EditTextPopup(context)
                .setTitleText(getString(R.string.quec_user_nick_title))
                .setEditText(currentNickname)
                .setEditHint(getString(R.string.quec_user_nickname_input))
                .setCancelText(getString(R.string.quec_cancel))
                .setSureText(getString(R.string.quec_sure))
                .setMaxLength(11);
        nickPopup.setEditTextListener(new EditTextPopup.OnConfirmListener() {
            @Override
            public void onConfirm(String text) {
                // The popup closes on every confirm. Empty text only shows the input hint as a
                // toast and sends no update.
                nickPopup.dismiss();
                if (TextUtils.isEmpty(text)) {
                    ToastUtils2.showShort(getResources().getString(R.string.quec_user_nickname_input));
                    return;
                }
                viewModel.updateNickname(text);
            }
        });
        if (!nickPopup.isShowing()) {
            nickPopup.showPopupWindow();
        }
    }

}
