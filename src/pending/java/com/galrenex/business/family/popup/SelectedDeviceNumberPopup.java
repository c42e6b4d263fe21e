package com.galrenex.business.family.popup;

import app.family.callback.DeviceSelectView;
import deviceselect.OnSelectedDeviceNumberListener;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import com.galrenex.business.family.R;
import com.galrenex.business.family.databinding.QuecFamilyLayoutSelectedDeviceNumberBinding;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.bSlsLU1KBV;
import razerdp.util.animation.jQHDAdZvTR_2;

/**
 * Top-anchored popup showing how many devices are selected. It is driven through the
 * DeviceSelectView methods.
 */
public class SelectedDeviceNumberPopup extends BasePopupWindow implements DeviceSelectView {

    private QuecFamilyLayoutSelectedDeviceNumberBinding binding;
    private OnSelectedDeviceNumberListener listener;

    /**
     * True from the first close request until onDismiss. This makes onCancel fire at most once per
     * showing and stops hideSelector closing twice.
     */
    private boolean dismissing = false;

    public SelectedDeviceNumberPopup(Context context) {
        super(context);
        bwa2hfzW7F(R.layout.quec_family_layout_selected_device_number);
        setupPopup();
    }

    private void setupPopup() {
        eiyiU7KOG1(Gravity.TOP);
        zs1jN4qrtp(null);
        FyYjhUkFmn(true);
        JItBpXFpyi(false);
        Fvk0eDlH9V(true);
        kTxA9klQQD(536870912);
    }

    private void bindClickListeners() {
        binding.backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                I0idjndRDn();
            }
        });
    }

    @Override
    protected Animation SSeYBEBjGR(int width, int height) {
        return bSlsLU1KBV.jQHDAdZvTR()
                .sb9LTGzz5l(jQHDAdZvTR_2.qfoX6cWSIk)
                .UgVD2tTFrh();
    }

    @Override
    protected Animation SsGpJbS4jx(int width, int height) {
        return bSlsLU1KBV.jQHDAdZvTR()
                .sb9LTGzz5l(jQHDAdZvTR_2.VExrO8mxhU)
                .sLQPambM8r();
    }

    @Override
    public boolean dLr2UWibNC() {
        // Only the first request of a showing reports onCancel. True is returned in every case.
        if (!dismissing) {
            dismissing = true;
            if (listener != null) {
                listener.onCancel();
            }
        }
        return true;
    }

    @Override
    public void hideSelector() {
        if (dismissing) {
            return;
        }
        // Set before closing, so a dLr2UWibNC call in the same cycle finds the flag and skips
        // onCancel.
        dismissing = true;
        I0idjndRDn();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Cleared after super so the next showing can close and report a cancel again.
        dismissing = false;
    }

    @Override
    public void p7mcpZAyBV(@NonNull View contentView) {
        super.p7mcpZAyBV(contentView);
        binding = QuecFamilyLayoutSelectedDeviceNumberBinding.bind(contentView);
        bindClickListeners();
        // The label starts at a count of 0.
        setSelectedDeviceNumber(0);
    }

    @Override
    public void showSelector() {
        // Cleared before showing so the first close request of this showing is acted on.
        dismissing = false;
        QqHBA3tFGu();
    }

    @Override
    public void setOnSelectedDeviceNumberListener(OnSelectedDeviceNumberListener listener) {
        this.listener = listener;
    }

    @Override
    public void setSelectedDeviceNumber(int i) {
        // binding exists only after p7mcpZAyBV, so an earlier call throws NullPointerException.
        // The count is passed as a format argument, e.g. 3 fills the string's placeholder.
        binding.chooseNumberText.setText(qfoX6cWSIk().getString(R.string.quec_family_device_selected_count, i));
    }
}
