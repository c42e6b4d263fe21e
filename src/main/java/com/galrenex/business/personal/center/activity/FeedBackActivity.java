/*
 * Collects a written feedback entry and, optionally, one picked image, then hands both to the view
 * model and closes once it reports success. Typing refreshes a character counter and enables the
 * submit button only from a minimum length. The picker callback fills selectedImageFile and the
 * preview, and the delete button clears them, so selectedImageFile and hasSelectedImage change
 * together. The image section is shown only when the upload feature flag is on, and submission
 * passes selectedImageFile, which is null when nothing was picked.
 */
package com.galrenex.business.personal.center.activity;

import AppStateCallbacks.ClickListener;
import util.AutoAction;
import util.FeatureFlags;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.personal.center.R;
import com.galrenex.business.personal.center.databinding.QuecPersonalCenterFeedbackBinding;
import com.galrenex.business.personal.center.util.PicResultContract;
import com.galrenex.business.personal.center.viewModel.FeedBackViewModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;
import ui.toast.ToastUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedBackActivity extends QuecBaseVMActivity<QuecPersonalCenterFeedbackBinding, FeedBackViewModel> {
    /**
     * Set by the picker callback and cleared by the delete button together with selectedImageFile;
     * the delete button acts only while this is true.
     */
    boolean hasSelectedImage = false;
    File selectedImageFile;
    private final int pickRequestCode = 274;
    private final ActivityResultLauncher<Void> pickImageLauncher;
    private ActivityResultLauncher<String[]> permissionLauncher;


    public FeedBackActivity() {
        // Registered in the constructor so the launcher exists before the activity starts. The
        // callback ignores a cancelled pick (null Uri); otherwise it turns the Uri into a File for
        // upload, shows the image inside the add button as a preview and reveals the delete
        // button.
        this.pickImageLauncher = registerForActivityResult(
                new PicResultContract.PickImage(),
                new ActivityResultCallback<Uri>() {
                    @Override
                    public void onActivityResult(Uri selectedUri) {
                        if (selectedUri == null) return;
                        selectedImageFile = AutoAction.getFileFromUri(FeedBackActivity.this, selectedUri);
                        binding.addImage.setImageURI(selectedUri);
                        binding.deleteImage.setVisibility(View.VISIBLE);
                        hasSelectedImage = true;

                    }
                }
        );
    }


    /**
     * Resets both picture buttons to the placeholder icons for the current theme. Because addImage
     * also holds the picked preview, calling this after a delete is what removes the preview.
     */
    private void updatePicButtonImages() {
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.addImage.setImageResource(R.mipmap.quec_personal_center_add_pic_dark);
            binding.deleteImage.setImageResource(R.mipmap.quec_personal_center_delete_pic_dark);
        } else {
            binding.addImage.setImageResource(R.mipmap.quec_personal_center_add_pic);
            binding.deleteImage.setImageResource(R.mipmap.quec_personal_center_delete_pic);
        }
    }

    /**
     * Enables submission only from 20 characters up: 19 gives alpha 0.45 and a disabled button, 20
     * gives full opacity and an enabled one. The count includes leading and trailing spaces, which
     * are trimmed only when the text is submitted.
     */
    private void updateSubmitState(int textLength) {
        if (textLength >= 20) {
            binding.sureButton.setAlpha(1.0f);
            binding.sureButton.setEnabled(true);
        } else {
            binding.sureButton.setAlpha(0.45f);
            binding.sureButton.setEnabled(false);
        }
    }

    @NonNull
    @Override
    public QuecPersonalCenterFeedbackBinding createBinding() {
        return QuecPersonalCenterFeedbackBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // Only a granted READ_EXTERNAL_STORAGE opens the system picker; a denial or an absent
        // entry in the result map does nothing.
        permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        if (Boolean.TRUE.equals(result.get(Manifest.permission.READ_EXTERNAL_STORAGE))) {
                            startSystemPicker();
                        }
                    }
                });
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        binding.titleBar
                .setOnBackClickListener(v -> finish())
                .apply();

        // textLength is recomputed from the whole field in onTextChanged, so beforeTextChanged
        // still shows the previous total and afterTextChanged overwrites it with the new one
        // against the displayed limit of 200.
        binding.contentEdit.addTextChangedListener(new TextWatcher() {
            int textLength = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                binding.tipsText.setText(textLength + "/200");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.textLength = binding.contentEdit.getText().length();
                updateSubmitState(this.textLength);
            }

            @Override
            public void afterTextChanged(Editable s) {
                binding.tipsText.setText(textLength + "/200");
            }
        });


        updatePicButtonImages();

        binding.addImage.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View view) {
                launchPickImage();
            }
        });

        binding.deleteImage.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The guard makes a repeated tap on delete a no-op once the image is already
                // cleared.
                if (hasSelectedImage) {
                    hasSelectedImage = false;
                    selectedImageFile = null;
                    binding.deleteImage.setVisibility(View.GONE);
                    updatePicButtonImages();

                }
            }
        });


        binding.sureButton.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Fixed category label sent as the feedback type; the body is the trimmed text and
                // the file argument may be null.
                String type = "\u610f\u89c1\u53cd\u9988";
                viewModel.submitFeedbackWithImage(type, binding.contentEdit.getText().toString().trim(), selectedImageFile);
            }
        });
        if (FeatureFlags.isUploadEnabled()) {
            binding.uploadImageLayout.setVisibility(View.VISIBLE);
        } else {
            binding.uploadImageLayout.setVisibility(View.GONE);
        }

    }


    @Override
    public void observeData() {
        viewModel.submitResult.observe(this, result -> {
            // Only a result of 1 shows the success toast and closes the screen; any other value
            // leaves it open so the user can try again.
            if (result == 1) {
                ToastUtils2.showIconToast(getString(R.string.quec_submit_success), com.galrenex.basic.ui.R.mipmap.quec_basic_ui_toast_success, QuecDarkModeUtil.INSTANCE.isDarkMode(this));
                finish();
            }
        });

    }

    @NonNull
    @Override
    protected Class<FeedBackViewModel> getViewModelClass() {
        return FeedBackViewModel.class;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == pickRequestCode) {
                // Copies the selector's list and reads the real path of its first item, only when
                // the result is OK and the request code equals pickRequestCode.
                List<LocalMedia> localMedias = new ArrayList<>(PictureSelector.obtainSelectorList(data));
                if (!localMedias.isEmpty()) {
                    File result = new File(localMedias.get(0).getRealPath());
                }
            }
        }
    }

    private void startSystemPicker() {
        // ACTION_PICK over external image content, started with request code 100, so its result is
        // delivered to onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 100);
    }

    private void launchPickImage() {
        // The PickImage contract takes no input, hence null.
        pickImageLauncher.launch(null);
    }

}
