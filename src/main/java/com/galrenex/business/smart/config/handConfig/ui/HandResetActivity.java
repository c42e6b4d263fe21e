/*
 * Walks the user through a list of device-reset guidance steps, one at a time, and then opens
 * HandBindActivity. initView reads the Wi-Fi, product and guidance extras and asks the view model
 * for the steps. observeData copies each non-empty emission into the local list and shows its
 * first step. The next and previous buttons move guidanceIndex and call showGuidance to redraw.
 * The final step only advances once the confirmation toggle is checked. Fullscreen video playback
 * reports its position and playing state back through onActivityResult, which either resumes the
 * inline player or stores the values for the next showGuidance call.
 */
package com.galrenex.business.smart.config.handConfig.ui;

import app.guide.model.GuideItem;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.ImageLoader;
import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.databinding.QuecSmartConfigActivityResetDeviceBinding;
import com.galrenex.business.smart.config.handConfig.viewModel.ResetDeviceViewModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;
import com.galrenex.sdk.mvvm.activity.QuecBaseVMActivity;

import click.DebouncedClickListener;

import java.util.ArrayList;
import java.util.List;

public class HandResetActivity extends QuecBaseVMActivity<QuecSmartConfigActivityResetDeviceBinding, ResetDeviceViewModel> {
    private List<GuideItem> guidanceList = new ArrayList<>();
    private int guidanceIndex = 0;
    private String wifiSsid;
    private String wifiPassword;
    private String productKey;
    private int netWay;
    private GuideItem currentGuidance;
    private String guidanceId;
    /**
     * Position and playing flag returned by the fullscreen page. showGuidance consumes them once
     * when it loads a video step.
     */
    private long pendingVideoPosition = 0L;// 全屏页回传的播放位置，默认从0开始播放
    // 全屏页回传的播放状态
    private boolean pendingVideoPlaying = false;
    /**
     * Confirmation toggle state. It is not cleared on step changes, so stepping back and forward
     * keeps it.
     */
    private boolean checked;

    @Override
    public void initView() {
        wifiSsid = getIntent().getStringExtra("WIFI_SSID_KEY");
        wifiPassword = getIntent().getStringExtra("WIFI_PWD_KEY");
        guidanceId = getIntent().getStringExtra("GUIDANCE_ID_KEY");
        productKey = getIntent().getStringExtra("PRODUCT_KEY_KEY");
        // Defaults to 1 when the extra is absent. It is only forwarded to HandBindActivity.
        netWay = getIntent().getIntExtra("NET_WAY_KEY", 1);
        viewModel.loadGuidance(guidanceId);
    }

    @NonNull
    @Override
    public QuecSmartConfigActivityResetDeviceBinding createBinding() {
        return QuecSmartConfigActivityResetDeviceBinding.inflate(getLayoutInflater());
    }

    @Override
    public void observeData() {
        // Null or empty emissions are ignored, so the previous steps stay on screen. A non-empty
        // list replaces the local copy rather than appending to it.
        viewModel.guidanceList.observe(this, guidanceList -> {
            if (guidanceList == null || guidanceList.size() == 0) {
                return;
            }
            this.guidanceList.clear();
            this.guidanceList.addAll(guidanceList);
            currentGuidance = this.guidanceList.get(0);
            showGuidance();
        });
    }

    /**
     * Redraws everything from currentGuidance. Media priority is video, then GIF, then static
     * image path, then the built-in reset icon.
     */
    private void showGuidance() {
        // The counter shows the item's own guidance order over the list size, for example "2" and
        // "/3", not guidanceIndex + 1.
        binding.stepText.setText(currentGuidance.getGuidanceOrder() + "");
        binding.stepLengthText.setText("/" + guidanceList.size());
        String guideResourceVideo = currentGuidance.getGuideResourceVideo();
        String guideResourceGif = currentGuidance.getGuideResourceGif();
        String guideResourcePath = currentGuidance.getGuideResourcePath();
        if (!TextUtils.isEmpty(guideResourceVideo)) {
            binding.icon.setVisibility(View.GONE);
            binding.videoView.setVisibility(View.VISIBLE);
            binding.videoView.setFullscreenIcon(R.drawable.quec_smart_config_ic_fullscreen);
            binding.videoView.clearPlaying();
            // 用待恢复的起始位置、播放状态播放引导视频（首次默认 position=0）
            binding.videoView.load(guideResourceVideo,
                    pendingVideoPosition,
                    pendingVideoPlaying);
            // 消费完一次后清零，下次新进入该页重新从 0 开始播
            pendingVideoPosition = 0L;
            pendingVideoPlaying = false;
            // 点播放器自带按钮 → 跳全屏并传当前位置与播放状态
            binding.videoView.setOnFullscreenClickListener((position, playing) ->
                    VideoFullscreenActivity.start(HandResetActivity.this,
                            guideResourceVideo, position, playing));
        } else if (!TextUtils.isEmpty(guideResourceGif)) {
            // Releasing and hiding the player means moving from a video step to a GIF step stops
            // playback.
            binding.videoView.clearPlaying();
            binding.videoView.release();
            binding.videoView.setVisibility(View.GONE);
            binding.icon.setVisibility(View.VISIBLE);
            // The transparent placeholder is set first so the previous step's image is not shown
            // while the GIF loads.
            binding.icon.setImageResource(R.drawable.quec_smart_config_transparent_placeholder);
            ImageLoader.loadWithPlaceholder(this, binding.icon, guideResourceGif, R.drawable.quec_smart_config_transparent_placeholder);
        } else {
            binding.videoView.clearPlaying();
            binding.videoView.release();
            binding.videoView.setVisibility(View.GONE);
            binding.icon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(guideResourcePath)) {
                // The reset icon doubles as the placeholder while the remote image loads.
                ImageLoader.loadWithPlaceholder(this, binding.icon, guideResourcePath, R.mipmap.quec_smart_config_reset_icon);
            } else {
                binding.icon.setImageResource(R.mipmap.quec_smart_config_reset_icon);
            }
        }
        // A null guide text is shown as an empty string.
        binding.tipText.setText(currentGuidance.getGuideContent() == null ? "" : currentGuidance.getGuideContent());
        // The last step is detected from the item's order number. With 3 steps, the item whose
        // order is 3 shows the confirmation row and dims "next" to 0.3 until checked is true.
        if (currentGuidance.getGuidanceOrder() == guidanceList.size()) {
            binding.sureLayout.setVisibility(View.VISIBLE);
            if (checked) {
                binding.nextStepText.setAlpha(1f);
            } else {
                binding.nextStepText.setAlpha(0.3f);
            }
        } else {
            binding.sureLayout.setVisibility(View.GONE);
            binding.nextStepText.setAlpha(1f);
        }
        // Order 1 hides the previous button. The click handler separately refuses to go below
        // index 0.
        if (currentGuidance.getGuidanceOrder() == 1) {
            binding.lastStepText.setVisibility(View.GONE);
        } else {
            binding.lastStepText.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // 适配暗黑模式
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            //上一步按钮
            binding.lastStepText.setBackgroundResource(R.drawable.quec_smart_config_reset_device_dark_bg);
            binding.lastStepText.setTextColor(getColor(com.galrenex.ui.config.R.color.M0));
            //勾选按钮
            binding.selectIcon.setImageResource(R.mipmap.quec_smart_config_reset_unselect_dark);
        } else {
            binding.lastStepText.setBackgroundResource(R.drawable.quec_smart_config_reset_device_gray_bg);
            binding.lastStepText.setTextColor(getColor(com.galrenex.ui.config.R.color.W2));
            binding.selectIcon.setImageResource(R.mipmap.quec_smart_config_reset_unselect);
        }
        binding.titleBar.setLeftClickListener(view -> finish()).apply();
        binding.selectIcon.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                // Flipping checked also restores full opacity on "next", or dims it to 0.3.
                checked = !checked;
                if (checked) {
                    binding.selectIcon.setImageResource(R.drawable.quec_device_list_ui_cb_on);
                    binding.nextStepText.setAlpha(1f);
                } else {
                    // 适配暗黑模式
                    if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
                        binding.selectIcon.setImageResource(R.mipmap.quec_smart_config_reset_unselect_dark);
                    } else {
                        binding.selectIcon.setImageResource(R.mipmap.quec_smart_config_reset_unselect);
                    }
                    binding.nextStepText.setAlpha(0.3f);
                }
            }
        });
        binding.nextStepText.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                // Guards against taps before any steps have been loaded.
                if (guidanceList == null || guidanceList.isEmpty()) {
                    return;
                }
                // With 3 steps, index 2 is last. There, a tap does nothing unless checked, and
                // otherwise finishes this screen and forwards the same extras to HandBindActivity.
                // Calling finish first means back navigation from the bind page will not return
                // here.
                if (guidanceIndex == guidanceList.size() - 1) {
                    if (checked) {
                        finish();
                        Intent intent = new Intent(HandResetActivity.this, HandBindActivity.class);
                        intent.putExtra("WIFI_SSID_KEY", wifiSsid);
                        intent.putExtra("WIFI_PWD_KEY", wifiPassword);
                        intent.putExtra("PRODUCT_KEY_KEY", productKey);
                        intent.putExtra("NET_WAY_KEY", netWay);
                        intent.putExtra("GUIDANCE_ID_KEY", guidanceId);
                        startActivity(intent);
                    }
                } else {
                    // Not the last step, so the index advances by one and the step is redrawn.
                    guidanceIndex++;
                    currentGuidance = guidanceList.get(guidanceIndex);
                    showGuidance();
                }
            }
        });
        binding.lastStepText.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                // Index 0 is the first step, so there is nothing to go back to.
                if (guidanceList == null || guidanceList.isEmpty() || guidanceIndex == 0) {
                    return;
                }
                guidanceIndex--;
                currentGuidance = guidanceList.get(guidanceIndex);
                showGuidance();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with this request code and RESULT_OK are handled. A cancelled fullscreen
        // return leaves the inline player untouched.
        if (requestCode == 4112
                && resultCode == RESULT_OK) {
            // 读全屏页回传的最终播放位置和播放状态
            long position = VideoFullscreenActivity.getPosition(data);
            boolean playing = VideoFullscreenActivity.isPlaying(data);
            // 拿当前步的引导视频 URL，把位置和播放状态一起传回去接着播
            if (currentGuidance != null && !TextUtils.isEmpty(currentGuidance.getGuideResourceVideo())) {
                // The current step has a video, so it is reloaded at once at the returned position
                // and playing state.
                binding.videoView.load(currentGuidance.getGuideResourceVideo(), position, playing);
            } else {
                // 先把位置和播放状态存起来，等 showGuidance 时再播放
                pendingVideoPosition = position;
                pendingVideoPlaying = playing;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy, while the binding is still in use by this
        // activity.
        binding.videoView.release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 最小化到桌面（onPause）时暂停视频，不继续播
        binding.videoView.pause();
    }

    @NonNull
    @Override
    protected Class<ResetDeviceViewModel> getViewModelClass() {
        // Tells the base activity which view model type to create for the viewModel field.
        return ResetDeviceViewModel.class;
    }
}
