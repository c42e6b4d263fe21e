/*
 * Screen for creating a family. The user types a name, may add rooms through AddRoomActivity and a
 * location through FamilyMapLocationActivity, and the add button builds a QuecFamilyParamModel and
 * hands it to AddFamilyViewModel.addFamily. Sub-screen results come back through onActivityResult,
 * keyed by request code 1000 for rooms and 1004 for location, and fill roomNames, location and
 * coordinates. The screen closes with RESULT_OK only when the view model reports the
 * family_manager_success string.
 */
package com.galrenex.business.family.family.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.IntentCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.galrenex.app.smart_home_sdk.bean.QuecFamilyParamModel;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.family.R;
import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.api.model.RoomModel;
import com.galrenex.business.family.databinding.QuecFamilyAddFamilyBinding;
import com.galrenex.business.family.family.adapter.AddFamilyRoomsAdapter;
import com.galrenex.business.family.family.viewmodel.AddFamilyViewModel;
import com.galrenex.business.family.room.ui.AddRoomActivity;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;
import AppStateCallbacks.ClickListener;

import java.util.ArrayList;
import java.util.List;

public class AddFamilyActivity extends QuecBaseVMActivity<QuecFamilyAddFamilyBinding, AddFamilyViewModel> {
    /**
     * Room names sent with the create request. The adapter keeps its own separate list for
     * display, and onActivityResult appends to both together.
     */
    List<String> roomNames = new ArrayList<>();
    AddFamilyRoomsAdapter roomsAdapter;
    /**
     * Both stay null until a location result arrives, and null means the field is left off the
     * request.
     */
    private String location = null;
    private String coordinates = null;

    @Override
    public void initView() {
        List<String> roomsName = new ArrayList<>();
        binding.roomList.setLayoutManager(new LinearLayoutManager(this));
        roomsAdapter = new AddFamilyRoomsAdapter(this, roomsName);
        binding.roomList.setAdapter(roomsAdapter);
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.titleBar.setLeftIcon(R.mipmap.quec_back_arrow_dark);
        } else {
            binding.titleBar.setLeftIcon(R.mipmap.quec_back_arrow);
        }
        binding.titleBar.setLeftClickListener(v -> finish()).build();
        // Enables the add button only while the trimmed name is non-empty, so a name of only
        // spaces counts as empty and leaves the button dimmed to 0.45 alpha.
        binding.familyNameEdit.addTextChangedListener(new TextWatcher() {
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
                    binding.addButton.setAlpha(0.45f);
                    binding.addButton.setClickable(false);
                } else {
                    binding.addButton.setAlpha(1f);
                    binding.addButton.setClickable(true);
                }
            }
        });
        binding.addButton.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // The name is checked again here with a toast, so an empty trimmed name never
                // reaches the view model.
                if (TextUtils.isEmpty(binding.familyNameEdit.getText().toString().trim())) {
                    ToastUtils2.showShort(AddFamilyActivity.this, getResources().getString(R.string.quec_name_connot_be_empty));
                    return;
                }
                QuecFamilyParamModel model = new QuecFamilyParamModel();
                model.setFamilyName(binding.familyNameEdit.getText().toString().trim());

                // Room list, location and coordinates are set only when present; otherwise the
                // model keeps whatever defaults QuecFamilyParamModel has.
                if (roomNames.size() > 0) {
                    model.setFamilyRoomList(roomNames);
                }
                if (!TextUtils.isEmpty(location)) {
                    model.setFamilyLocation(location);
                }
                if (!TextUtils.isEmpty(coordinates)) {
                    model.setFamilyCoordinates(coordinates);
                }
                viewModel.addFamily(model);
            }
        });
        // This must come after setOnClickListener, because Android's setOnClickListener makes a
        // view clickable again. Placing it here keeps the button disabled until a name is typed.
        binding.addButton.setClickable(false);
        binding.addRoomLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                Intent intent = new Intent(AddFamilyActivity.this, AddRoomActivity.class);
                startActivityForResult(intent, 1000);
            }
        });
        binding.goLocationLayout.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                Intent intent = new Intent(AddFamilyActivity.this, FamilyMapLocationActivity.class);
                // The map screen receives an empty FamilyModel and type 1. Request code 1004
                // routes its answer to the location branch of onActivityResult.
                intent.putExtra("family", new FamilyModel());
                intent.putExtra("type", 1);
                startActivityForResult(intent, 1004);
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void observeData() {
        viewModel.successLiveData.observe(this, s -> {
            // Any other value from successLiveData is ignored and the screen stays open.
            if (s.equals("family_manager_success")) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Room returned from AddRoomActivity
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            if (data != null) {
                // The added room arrives as a serialized RoomModel under the "data" extra. A
                // missing extra or a wrong type yields null, and then nothing is added.
                RoomModel model = IntentCompat.getSerializableExtra(data, "data", RoomModel.class);
                if (model != null) {
                    roomNames.add(model.getRoomName());
                    roomsAdapter.getData().add(model.getRoomName());
                    roomsAdapter.notifyDataSetChanged();
                }
            }
        }
        // Location returned from FamilyMapLocationActivity
        if (requestCode == 1004) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Either extra may be absent and come back null, which the TextUtils.isEmpty
                    // checks in the add handler treat as not set.
                    coordinates = data.getStringExtra("coordinates");
                    location = data.getStringExtra("address");
                    binding.locationText.setText(location);
                }
            }
        }
    }

    @NonNull
    @Override
    protected Class<AddFamilyViewModel> getViewModelClass() {
        return AddFamilyViewModel.class;
    }

    @NonNull
    @Override
    public QuecFamilyAddFamilyBinding createBinding() {
        return QuecFamilyAddFamilyBinding.inflate(getLayoutInflater());
    }
}
