/*
 * Top bar shown during device selection that displays how many devices are selected and offers a
 * back button. It implements DeviceSelectView so a caller can show it, hide it and update the
 * count. The dismissing flag separates a close started by the user (back button or any other
 * dismiss), which notifies the CancelCallback, from a close through hideSelector, which does not.
 * onDismiss clears the flag, so each show-and-close cycle starts fresh.
 */
package com.galrenex.business.family.popup;

import app.family.callback.DeviceSelectView;
import app.family.callback.CancelCallback;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import com.galrenex.business.family.R;
import com.galrenex.business.family.databinding.QuecFamilyLayoutSelectedDeviceNumberBinding;

import razerdp.basepopup.BasePopupFlag;
import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class SelectedDeviceNumberPopup extends BasePopupWindow implements DeviceSelectView {

    private QuecFamilyLayoutSelectedDeviceNumberBinding binding;
    private CancelCallback listener;

    /**
     * True from the start of a close until onDismiss; it makes onBeforeDismiss fire onCancel at
     * most once per close.
     */
    private boolean dismissing = false;

    public SelectedDeviceNumberPopup(Context context) {
        super(context);
        setContentView(R.layout.quec_family_layout_selected_device_number);
        setupPopup();
    }

    private void setupPopup() {
        setPopupGravity(Gravity.TOP);
        // With no background, and with outside touches neither blocked nor closing the popup, the
        // content under the bar stays usable.
        setBackground(null);
        setOutSideTouchable(true);
        setOutSideDismiss(false);
        // OVERLAY_CONTENT mode lets the bar cover the status bar area at the very top of the
        // screen.
        setOverlayStatusbar(true);
        setOverlayStatusbarMode(BasePopupFlag.OVERLAY_CONTENT);
    }

    private void bindClickListeners() {
        binding.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    protected Animation onCreateShowAnimation(int width, int height) {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_BOTTOM)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation(int width, int height) {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_BOTTOM)
                .toDismiss();
    }

    @Override
    public boolean onBeforeDismiss() {
        // Example: the back button is pressed while dismissing is false, so the flag is set and
        // onCancel runs once. After hideSelector the flag is already true, so no callback is made.
        if (!dismissing) {
            dismissing = true;
            if (listener != null) {
                listener.onCancel();
            }
        }
        // Always true, so a dismiss is never vetoed here.
        return true;
    }

    @Override
    public void hideSelector() {
        if (dismissing) {
            return;
        }
        // Set before closing, so a onBeforeDismiss call in the same cycle finds the flag and skips
        // onCancel.
        dismissing = true;
        dismiss();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Reset once the close finishes, so a later user-started close reports onCancel again.
        dismissing = false;
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        binding = QuecFamilyLayoutSelectedDeviceNumberBinding.bind(contentView);
        bindClickListeners();
        // Starts at 0 so the text shows a count before any update arrives.
        setSelectedDeviceNumber(0);
    }

    @Override
    public void showSelector() {
        // Cleared so a close after this show counts as user-started unless hideSelector runs.
        dismissing = false;
        showPopupWindow();
    }

    @Override
    public void setOnSelectedDeviceNumberListener(CancelCallback listener) {
        this.listener = listener;
    }

    @Override
    public void setSelectedDeviceNumber(int i) {
        // binding exists only after onViewCreated, so an earlier call throws NullPointerException.
        // The count is passed as a format argument, e.g. 3 fills the string's placeholder.
        binding.chooseNumberText.setText(getContext().getString(R.string.quec_family_device_selected_count, i));
    }
}
