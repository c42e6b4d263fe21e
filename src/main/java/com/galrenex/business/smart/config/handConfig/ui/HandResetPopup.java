/*
 * Shows a bottom-anchored popup that steps the user through reset guidance for a product, one step
 * per page, and lets the last page close it only once the confirm box is ticked. The constructor
 * inflates the layout and gets a ResetDeviceViewModel from the context. It then sets the themed
 * icons, wires the click handlers and starts observing the view model's details list. refreshFor
 * rewinds to the first cached step, requests a fresh list and shows the window. When that list
 * arrives, the observer replaces guides and renders step 0 through showGuide.
 */
package com.galrenex.business.smart.config.handConfig.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.guide.model.ProductNetworkGuideItem;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.ImageLoader;
import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.databinding.QuecSmartConfigActivityResetDevicePopBinding;
import com.galrenex.business.smart.config.handConfig.viewModel.ResetDeviceViewModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * 描    述：恢复出厂设置弹框
 */
public class HandResetPopup extends BasePopupWindow {


    private QuecSmartConfigActivityResetDevicePopBinding binding;
    private ResetDeviceViewModel viewModel;
    /**
     * Filled in place by the observer with the latest non-empty list, so it keeps the previous
     * product's steps until a new response arrives.
     */
    private List<ProductNetworkGuideItem> guides = new ArrayList<>();
    /**
     * Position in guides, kept within 0..size-1 by the next and back handlers.
     */
    private int index = 0;
    /**
     * Null until the first list arrives, which is why showGuide is only reached after guides holds
     * an entry.
     */
    private ProductNetworkGuideItem currentGuide;
    /**
     * Confirm-box state; neither reopening the popup nor a new list resets it.
     */
    private boolean checked = false;

    public HandResetPopup(@NonNull Context context, LifecycleOwner lifecycleOwner) {
        super(context);
        binding = QuecSmartConfigActivityResetDevicePopBinding.inflate(LayoutInflater.from(context));
        setContentView(binding.getRoot());
        setPopupGravity(Gravity.BOTTOM);
        // The context must also be a ViewModelStoreOwner or this cast throws, and the view model
        // instance is shared with anything else using the same owner.
        viewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(ResetDeviceViewModel.class);

        // Runs before the listeners so the unticked icon matches the current light or dark mode
        // from the start.
        applyTheme();
        setupListeners();
        observeGuides(lifecycleOwner);
    }

    private void setupListeners() {
        // The dimming applies whatever page is shown, and showGuide puts alpha back to 1.0 on any
        // step that is not the last.
        binding.selectIcon.setOnClickListener(v -> {
            checked = !checked;
            if (checked) {
                binding.selectIcon.setImageResource(R.mipmap.quec_smart_config_reset_select);
                binding.nextStepText.setAlpha(1.0f);
            } else {
                if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
                    binding.selectIcon.setImageResource(R.mipmap.quec_smart_config_reset_unselect_dark);
                } else {
                    binding.selectIcon.setImageResource(R.mipmap.quec_smart_config_reset_unselect);
                }
                binding.nextStepText.setAlpha(0.3f);
            }
        });

        binding.nextStepText.setOnClickListener(v -> {
            if (guides.isEmpty()) return;
            // On the last index, next only dismisses when ticked and otherwise does nothing; for
            // example, with 3 guides, index 2 equals size-1.
            if (index == guides.size() - 1) {
                if (checked) {
                    dismiss();
                }
                return;
            }
            index++;
            currentGuide = guides.get(index);
            showGuide();
        });

        binding.lastStepText.setOnClickListener(v -> {
            // Back is ignored on the first step, so index never drops below 0.
            if (guides.isEmpty() || index == 0) return;
            index--;
            currentGuide = guides.get(index);
            showGuide();
        });

        // Both close controls dismiss without needing the confirm box.
        binding.closeView.setOnClickListener(view->dismiss());
        binding.closeIcon.setOnClickListener(view->dismiss());
    }

    private void applyTheme() {
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.lastStepText.setBackgroundResource(R.drawable.quec_smart_config_reset_device_dark_bg);
            binding.lastStepText.setTextColor(getContext().getColor(com.galrenex.ui.config.R.color.M0));
            binding.selectIcon.setImageResource(R.mipmap.quec_smart_config_reset_unselect_dark);
        } else {
            binding.lastStepText.setBackgroundResource(R.drawable.quec_smart_config_reset_device_gray_bg);
            binding.lastStepText.setTextColor(getContext().getColor(com.galrenex.ui.config.R.color.W2));
            binding.selectIcon.setImageResource(R.mipmap.quec_smart_config_reset_unselect);
        }
    }

    /**
     * The counter shows the item's own guideOrder over the list size, not index+1. Media are
     * chosen in order: video, then gif, then pic, then the default reset icon.
     */
    private void showGuide() {
        binding.stepText.setText(String.valueOf(currentGuide.getGuideOrder()));
        binding.stepLengthText.setText("/" + guides.size());

        String video = currentGuide.getVideo();
        String gif = currentGuide.getGif();
        String pic = currentGuide.getPic();

        if (!TextUtils.isEmpty(video)) {
            binding.icon.setVisibility(View.GONE);
            binding.videoView.setVisibility(View.VISIBLE);
            binding.videoView.setFullscreenIcon(R.drawable.quec_smart_config_ic_fullscreen);
            // Clears the previous step's playback before loading this step's video.
            binding.videoView.clearPlaying();
            binding.videoView.load(video, 0L, false);
            binding.videoView.setOnFullscreenClickListener((p, fullScreen) -> {
                // Pauses the inline player so only the fullscreen activity plays, passing it the
                // reported position.
                binding.videoView.pause();
                Activity activity = getContext();
                if (activity != null) {
                    VideoFullscreenActivity.start(activity, video, p, fullScreen);
                }
            });
        } else if (!TextUtils.isEmpty(gif)) {
            binding.videoView.clearPlaying();
            // Releases the player when switching to an image, so no video keeps running behind it.
            binding.videoView.release();
            binding.videoView.setVisibility(View.GONE);
            binding.icon.setVisibility(View.VISIBLE);
            // Blanks the icon first so the previous step's image does not show while the gif
            // loads.
            binding.icon.setImageResource(R.drawable.quec_smart_config_transparent_placeholder);
            ImageLoader.loadWithPlaceholder(getContext(),binding.icon,gif,R.drawable.quec_smart_config_transparent_placeholder);
        } else {
            binding.videoView.clearPlaying();
            binding.videoView.release();
            binding.videoView.setVisibility(View.GONE);
            binding.icon.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(pic)) {
                // The reset icon serves as the placeholder while loading and as the fallback when
                // there is no picture.
                ImageLoader.loadWithPlaceholder(getContext(),binding.icon,pic,R.mipmap.quec_smart_config_reset_icon);
            } else {
                binding.icon.setImageResource(R.mipmap.quec_smart_config_reset_icon);
            }
        }

        binding.tipText.setText(currentGuide.getContent() == null ? "" : currentGuide.getContent());

        // The last page is found by guideOrder equal to the list size; with orders 1..3 in a list
        // of 3, step 3 shows the confirm row, and next stays dimmed until it is ticked.
        if (currentGuide.getGuideOrder() == guides.size()) {
            binding.sureLayout.setVisibility(View.VISIBLE);
            binding.nextStepText.setAlpha(checked ? 1.0f : 0.3f);
        } else {
            binding.sureLayout.setVisibility(View.GONE);
            binding.nextStepText.setAlpha(1.0f);
        }

        // Back is hidden on the step whose guideOrder is 1.
        binding.lastStepText.setVisibility(currentGuide.getGuideOrder() != 1 ? View.VISIBLE : View.GONE);
    }

    private void observeGuides(LifecycleOwner lifecycleOwner) {
        viewModel.details.observe(lifecycleOwner, list -> {
            // Null or empty lists are ignored, so the steps already shown stay in place.
            if (list == null || list.size() == 0) return;
            guides.clear();
            guides.addAll(list);
            index = 0;
            currentGuide = guides.get(index);
            showGuide();
        });
    }

    public void refreshFor(String pk) {
        // Shows the cached first step at once. The response for pk then replaces it when the
        // observer fires.
        if (!guides.isEmpty()) {
            index = 0;
            currentGuide = guides.get(index);
            showGuide();
        }
        viewModel.loadDetails(pk);
        showPopupWindow();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Releases the video player after the base dismiss handling.
        binding.videoView.release();
    }
}
