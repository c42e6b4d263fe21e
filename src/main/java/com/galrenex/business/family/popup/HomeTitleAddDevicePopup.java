/*
 * Small menu with two entries for adding a device, at the fixed dp_110 width, sliding in from the
 * bottom and out toward it. The layout is set in the constructor. The binding and the dark or
 * light icons are set up only when onViewCreated runs. Each entry's click is forwarded to the
 * AddDeviceListener if one is set.
 */
package com.galrenex.business.family.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.DisplayUtils;
import com.galrenex.business.family.R;
import com.galrenex.business.family.databinding.QuecFamilyHomeTitleAddDevicePopupBinding;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 *  popup title add device
 */
public class HomeTitleAddDevicePopup extends BasePopupWindow {

    /**
     * Null until onViewCreated runs. setupViews is only called from there.
     */
    private QuecFamilyHomeTitleAddDevicePopupBinding binding;
    private AddDeviceListener listener;

    public HomeTitleAddDevicePopup(Context context) {
        super(context);
        // This is a fixed width, not a maximum, so the menu does not size to its content.
        setWidth((int) DisplayUtils.dimenResToPxFloat(getContext(), com.galrenex.ui.config.R.dimen.dp_110));
        setContentView(R.layout.quec_family_home_title_add_device_popup);
    }

    private void setupViews() {
        // The theme is read when the view is created, so the icons match the mode at that moment
        // only.
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.ivNearFind.setImageResource(R.mipmap.quec_family_icon_near_find_dark);
            binding.ivScan.setImageResource(R.mipmap.quec_family_icon_scan_dark);
        } else {
            binding.ivNearFind.setImageResource(R.mipmap.quec_family_icon_near_find);
            binding.ivScan.setImageResource(R.mipmap.quec_family_icon_scan);
        }
        binding.llScan.setOnClickListener(view -> {
            // The null check lets the menu be shown before setListener; clicks then do nothing.
            if (listener != null) {
                listener.onNearFindClick();
            }
        });
        binding.llNearSearch.setOnClickListener(view -> {
            if (listener != null) {
                listener.onScanClick();
            }
        });
    }

    public void setListener(AddDeviceListener listener) {
        this.listener = listener;
    }

    @Override
    protected Animation onCreateShowAnimation(int i, int i1) {
        // Builds a translation entering from the bottom edge; i and i1 are ignored.
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_BOTTOM)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation(int i, int i1) {
        // Mirrors the show animation, leaving toward the bottom edge; i and i1 are again ignored.
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_BOTTOM)
                .toDismiss();
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        // Assigned before setupViews, which dereferences it on its first line.
        this.binding = QuecFamilyHomeTitleAddDevicePopupBinding.bind(contentView);
        setupViews();
    }

    public interface AddDeviceListener {
        void onScanClick();
        void onNearFindClick();
    }
}
