/*
 * Screen for entering a new room name. With a family id in the intent, it asks AddRoomViewModel to
 * create the room and closes with RESULT_OK once createdRoom emits. Without a family id, it builds
 * a RoomModel locally and returns it to the caller under "data", without calling the view model. A
 * text watcher keeps the confirm button dimmed and unclickable while the trimmed name is empty.
 */
package com.galrenex.business.family.room.ui;

import AppStateCallbacks.ClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.family.R;
import com.galrenex.business.family.api.model.RoomModel;
import com.galrenex.business.family.databinding.QuecFamilyAddRoomBinding;
import com.galrenex.business.family.room.viewmodel.AddRoomViewModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

public class AddRoomActivity extends QuecBaseVMActivity<QuecFamilyAddRoomBinding, AddRoomViewModel> {

    /**
     * Read from the "fid" extra in initView; a null or empty value selects the local-only path on
     * confirm.
     */
    String familyId = null;

    @NonNull
    @Override
    public QuecFamilyAddRoomBinding createBinding() {
        return QuecFamilyAddRoomBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        familyId = getIntent().getStringExtra("fid");
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())){
            binding.titleBar.setLeftIcon(R.mipmap.quec_back_arrow_dark);
        }else{
            binding.titleBar.setLeftIcon(R.mipmap.quec_back_arrow);
        }
        binding.titleBar.setLeftClickListener(v -> AddRoomActivity.this.finish()).build();
        binding.editRoomName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString().trim();
                // Whitespace-only input counts as empty: "  " trims to "" and disables the button
                // at 45% opacity.
                if (!TextUtils.isEmpty(trim) && trim.length() > 0) {
                    binding.btSureAddRoom.setAlpha(1.0f);
                    binding.btSureAddRoom.setClickable(true);
                } else {
                    binding.btSureAddRoom.setAlpha(0.45f);
                    binding.btSureAddRoom.setClickable(false);
                }

            }
        });

        // setOnClickListener makes the button clickable, and the watcher only runs after the text
        // changes, so the empty check below still guards taps on an untouched field.
        binding.btSureAddRoom.setOnClickListener(new ClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(binding.editRoomName.getText().toString().trim())) {
                    ToastUtils2.showShort(AddRoomActivity.this, AddRoomActivity.this.getResources().getString(R.string.quec_name_connot_be_empty));
                    return;
                }
                // With no family id the room is not saved here; the caller receives the trimmed
                // name in a new RoomModel and decides what to do with it.
                if (TextUtils.isEmpty(familyId)) {
                    String roomName = binding.editRoomName.getText().toString().trim();
                    RoomModel entity = new RoomModel();
                    entity.setRoomName(roomName);
                    Intent intent = new Intent();
                    intent.putExtra("data", entity);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    viewModel.addRoom(familyId, binding.editRoomName.getText().toString().trim());
                }
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle data) {
        super.initData(data);
    }

    @Override
    public void observeData() {
        // Only the emission matters: the created room is not passed back, just RESULT_OK with an
        // empty intent, and the observer is tied to this activity's lifecycle.
        viewModel.createdRoom.observe(this, new Observer<RoomModel>() {
            @Override
            public void onChanged(RoomModel roomModel) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @NonNull
    @Override
    protected Class<AddRoomViewModel> getViewModelClass() {
        return AddRoomViewModel.class;
    }
}
