/*
 * Shows a top-anchored bar with the number of selected devices and a close button, and reports
 * user-driven closing through CancelCallback.onCancel. The dismissHandled flag separates the two
 * ways of closing. hideSelector sets it before dismissing, so onBeforeDismiss skips onCancel. The
 * close button, or any other dismiss, finds the flag clear and fires onCancel once. onDismiss
 * clears the flag so the next showing starts fresh.
 */
package com.galrenex.business.home.page.popup;

import app.family.callback.DeviceSelectView;
import app.family.callback.CancelCallback;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import com.galrenex.basic.common.utils.LocaleUtils;
import com.galrenex.business.home.page.R;
import com.galrenex.business.home.page.databinding.QuecHomePageLayoutSelectedDeviceNumberBinding;

import razerdp.basepopup.BasePopupFlag;
import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class SelectedDeviceNumberPopup extends BasePopupWindow implements DeviceSelectView {
    private QuecHomePageLayoutSelectedDeviceNumberBinding binding;
    private CancelCallback listener;
    /**
     * True once the current showing's dismissal has been claimed, and reset in onDismiss.
     */
    private boolean dismissHandled = false;

    public SelectedDeviceNumberPopup(Context context) {
        super(context);
        setContentView(R.layout.quec_home_page_layout_selected_device_number);
        initPopupConfig();
    }

    private void initPopupConfig() {
        setPopupGravity(Gravity.TOP);
        setBackground(null);
        setOutSideTouchable(true);
        setOutSideDismiss(false);
        // Lets the top-anchored content draw over the status bar.
        setOverlayStatusbar(true);
        setOverlayStatusbarMode(BasePopupFlag.OVERLAY_CONTENT);
    }


    @Override
    protected Animation onCreateShowAnimation(int direction, int animationDuration) {
        return AnimationHelper
                .asAnimation()
                .withTranslation(TranslationConfig.FROM_BOTTOM)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation(int direction, int animationDuration) {
        return AnimationHelper
                .asAnimation()
                .withTranslation(TranslationConfig.TO_BOTTOM)
                .toDismiss();
    }

    @Override
    public boolean onBeforeDismiss() {
        // Only the first dismissal of a showing notifies the listener. Returning true lets the
        // dismiss go ahead in both branches.
        if (!dismissHandled) {
            dismissHandled = true;
            if (null != listener) {
                listener.onCancel();
            }
        }
        return true;
    }

    @Override
    public void hideSelector() {
        // Skips dismiss when onBeforeDismiss or an earlier call has already handled this showing.
        if (dismissHandled) {
            return;
        }
        // Set before dismiss so the onBeforeDismiss it triggers skips onCancel.
        dismissHandled = true;
        dismiss();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Cleared after the popup closes so the next showing can report a cancel again.
        dismissHandled = false;
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        binding = QuecHomePageLayoutSelectedDeviceNumberBinding.bind(contentView);
        bindClickListeners();
        // Starts the label at a count of zero until setSelectedDeviceNumber is called again.
        setSelectedDeviceNumber(0);
    }

    @Override
    public void showSelector() {
        showPopupWindow();
    }

    @Override
    public void setOnSelectedDeviceNumberListener(CancelCallback l) {
        this.listener = l;
    }

    @Override
    public void setSelectedDeviceNumber(int SelectedDeviceNumber) {
        // Dereferences binding, so this works only after onViewCreated has run.
        binding.selectedCountText.setText(LocaleUtils.formatWithUsLocale(
                getContext().getString(R.string.quec_family_device_selected_count),
                SelectedDeviceNumber
        ));
    }

    private void bindClickListeners() {
        binding.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBeforeDismiss with the flag clear, so the listener's onCancel
                // fires.
                dismiss();
            }
        });
    }

}
