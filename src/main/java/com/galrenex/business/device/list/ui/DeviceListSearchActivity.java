/*
 * Hosts a search screen in which a DeviceListFragment fills the frame and the text field publishes
 * keywords on the shared view model's messageData. initView builds the fragment's arguments from
 * the intent's family, a room-mode flag and the current keyword, then commits it synchronously.
 * initData wires the cancel, clear and search controls. A keyword is published on the IME search
 * action (trimmed), when the field becomes empty, and when the clear icon is tapped.
 */
package com.galrenex.business.device.list.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;

import com.galrenex.business.device.list.R;
import com.galrenex.business.device.list.databinding.QuecDeviceListActivitySearchBinding;
import com.galrenex.business.device.list.viewmodel.SharedViewModel;
import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.api.model.RoomModel;
import com.galrenex.oem.config.QuecOemAppConfig;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;
import com.galrenex.sdk.mvvm.WindowInsetsHelper;

import KeyValueStore.PreferenceHelper;

public class DeviceListSearchActivity extends QuecBaseVMActivity<QuecDeviceListActivitySearchBinding, SharedViewModel> {
    DeviceListFragment deviceListFragment;
    private String searchKeyword;
    private FamilyModel family;
    /**
     * True only when the business config is in home mode and the stored familyModeEnabled
     * preference is true.
     */
    private boolean useRoomMode = false;

    @Override
    public void initView() {
        family = (FamilyModel) getIntent().getSerializableExtra("key_family_info");
        deviceListFragment = new DeviceListFragment();

        Bundle bundle = new Bundle();
        if(QuecOemAppConfig.INSTANCE.getBusiness().isHomeMode()) {
            useRoomMode = PreferenceHelper.getInstance().getBoolean("familyModeEnabled",false);
        } else {
            useRoomMode = false;
        }
        if(useRoomMode){
            // In room mode the fragment also gets a RoomModel whose frid is an empty string.
            RoomModel roomModel = new RoomModel();
            roomModel.setFrid("");
            bundle.putSerializable("key_room_info", roomModel);
        }
        // The menu flag is the inverse of room mode: home mode with the preference on gives
        // open_menu false.
        bundle.putBoolean("open_menu", !useRoomMode);
        bundle.putBoolean("is_from_search", true);
        bundle.putSerializable("key_family_info", family);
        // searchKeyword is only set by the text listeners, so before any input it is still null
        // here.
        bundle.putString("key_search_data", searchKeyword);
        deviceListFragment.setArguments(bundle);
        // Committing now instead of asynchronously means the fragment is attached as soon as
        // initView returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame, deviceListFragment).commitNowAllowingStateLoss();
        viewModel.flagData.setValue(false);
    }

    @Override
    public void onInsetsChanged(Insets insets) {
        super.onInsetsChanged(insets);
        WindowInsetsHelper.INSTANCE.adjustViewHeight(this, binding.frame, insets.top, true, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        binding.tvCancel.setOnClickListener(view -> finish());
        binding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text only shows the clear icon and publishes nothing until the search
                // action; emptying the field publishes the empty keyword at once.
                searchKeyword = binding.etSearch.getText().toString();
                if(searchKeyword.length() > 0) {
                    binding.ivClear.setVisibility(View.VISIBLE);
                } else {
                    binding.ivClear.setVisibility(View.GONE);
                    viewModel.messageData.setValue(searchKeyword);
                }
            }
        });

        binding.etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKeyword = binding.etSearch.getText().toString().trim();
                viewModel.messageData.setValue(searchKeyword);
                // Returning false for search lets the default editor handling go on; every other
                // action is reported as consumed.
                return false;
            }
            return true;
        });
        binding.ivClear.setOnClickListener(view -> {
            searchKeyword = "";
            // Setting empty text also runs afterTextChanged, which hides the clear icon.
            binding.etSearch.setText(searchKeyword);
            viewModel.messageData.setValue(searchKeyword);
        });
    }

    @NonNull
    @Override
    protected Class<SharedViewModel> getViewModelClass() {
        return SharedViewModel.class;
    }

    @Override
    public void observeData() {

    }

    @NonNull
    @Override
    public QuecDeviceListActivitySearchBinding createBinding() {
        return QuecDeviceListActivitySearchBinding.inflate(getLayoutInflater());
    }

}
