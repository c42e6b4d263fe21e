/*
 * Screen for renaming an existing room. It reads the room id and current name from the intent,
 * prefills the field, and on confirm sends the trimmed name to ChangeRoomViewModel unless it is
 * empty or unchanged. It closes with RESULT_OK only after updateResult reports success; a failed
 * update leaves the screen open for another try.
 */
package com.galrenex.business.family.room.ui;

import AppStateCallbacks.ClickListener;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.entity.QuecResult;
import com.galrenex.basic.common.utils.ToastUtils2;
import com.galrenex.business.family.R;
import com.galrenex.business.family.databinding.QuecFamilyRoomChangeBinding;
import com.galrenex.business.family.room.viewmodel.ChangeRoomViewModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

public class ChangeRoomActivity extends QuecBaseVMActivity<QuecFamilyRoomChangeBinding, ChangeRoomViewModel> {
    String roomId = null;
    /**
     * Kept so that a confirm which would not change anything can be rejected.
     */
    String originalName = null;

    @NonNull
    @Override
    public QuecFamilyRoomChangeBinding createBinding() {
        return QuecFamilyRoomChangeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())){
            binding.titleBar.setLeftIcon(R.mipmap.quec_back_arrow_dark);
        }else{
            binding.titleBar.setLeftIcon(R.mipmap.quec_back_arrow);
        }        binding.titleBar.setLeftClickListener(v -> ChangeRoomActivity.this.finish()).build();

        binding.roomNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String trim = s.toString().trim();
                // Same rule as when adding a room: a name that is empty after trimming dims the
                // button to 45% and makes it unclickable.
                if (!TextUtils.isEmpty(trim) && trim.length() > 0) {
                    binding.sureText.setAlpha(1.0f);
                    binding.sureText.setClickable(true);
                } else {
                    binding.sureText.setAlpha(0.45f);
                    binding.sureText.setClickable(false);
                }
            }
        });

        // The watcher is attached before the prefill, so setText runs it once and the button state
        // matches the current name from the start.
        roomId = getIntent().getStringExtra("frid");
        originalName = getIntent().getStringExtra("roomName");
        binding.roomNameEdit.setText(originalName);
        // Setting the listener makes the button clickable again even if the prefilled name was
        // empty, which is why emptiness is checked again on tap.
        binding.sureText.setOnClickListener(new ClickListener() {
            @Override
            public void onClick(View v) {
                String trim = binding.roomNameEdit.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    ToastUtils2.showShort(ChangeRoomActivity.this, ChangeRoomActivity.this.getResources().getString(R.string.quec_name_connot_be_empty));
                    return;
                }
                // The trimmed input is compared with the extra as received, so if the name was
                // "Kitchen", typing "Kitchen " trims back to "Kitchen" and is rejected as
                // unmodified.
                if (trim.equals(originalName)) {
                    ToastUtils2.showShort(ChangeRoomActivity.this, ChangeRoomActivity.this.getResources().getString(R.string.quec_device_pls_modify));
                    return;
                }
                viewModel.changeRoom(roomId, trim);
            }
        });
    }

    @Override
    public void initData(@Nullable Bundle data) {
        super.initData(data);
    }

    @Override
    public void observeData() {
        viewModel.updateResult.observe(this, new Observer<QuecResult>() {
            @Override
            public void onChanged(QuecResult result) {
                if (!result.isSuccess()){
                    return;
                }
                // No intent data is returned; the caller learns only that the rename succeeded.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @NonNull
    @Override
    protected Class<ChangeRoomViewModel> getViewModelClass() {
        return ChangeRoomViewModel.class;
    }
}
