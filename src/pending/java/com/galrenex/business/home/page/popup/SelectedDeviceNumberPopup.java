package com.galrenex.business.home.page.popup;

import app.family.callback.DeviceSelectView;
import devicenumber.SelectedDeviceNumberListener;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import com.galrenex.basic.common.utils.LocaleUtils;
import com.galrenex.business.home.page.R;
import com.galrenex.business.home.page.databinding.QuecHomePageLayoutSelectedDeviceNumberBinding;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.bSlsLU1KBV;
import razerdp.util.animation.jQHDAdZvTR_2;

/**
 * Top popup showing how many devices are selected, with a close view.
 */
public class SelectedDeviceNumberPopup extends BasePopupWindow implements DeviceSelectView {
    private QuecHomePageLayoutSelectedDeviceNumberBinding binding;
    private SelectedDeviceNumberListener listener;
    /**
     * Set once a dismissal has been handled, so onCancel is reported at most once per showing.
     * onDismiss clears it for the next showing.
     */
    private boolean dismissHandled = false;

    public SelectedDeviceNumberPopup(Context context) {
        super(context);
        bwa2hfzW7F(R.layout.quec_home_page_layout_selected_device_number);
        initPopupConfig();
    }

    private void initPopupConfig() {
        eiyiU7KOG1(Gravity.TOP);
        zs1jN4qrtp(null);
        FyYjhUkFmn(true);
        JItBpXFpyi(false);
        Fvk0eDlH9V(true);
        kTxA9klQQD(536870912);
    }


    @Override
    protected Animation SSeYBEBjGR(int direction, int animationDuration) {
        return bSlsLU1KBV
                .jQHDAdZvTR()
                .sb9LTGzz5l(jQHDAdZvTR_2.qfoX6cWSIk)
                .UgVD2tTFrh();
    }

    @Override
    protected Animation SsGpJbS4jx(int direction, int animationDuration) {
        return bSlsLU1KBV
                .jQHDAdZvTR()
                .sb9LTGzz5l(jQHDAdZvTR_2.VExrO8mxhU)
                .sLQPambM8r();
    }

    @Override
    public boolean dLr2UWibNC() {
        // Only the first call per showing notifies the listener. Later calls still return true.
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
        // Skips I0idjndRDn when dLr2UWibNC or an earlier call has already handled this showing.
        if (dismissHandled) {
            return;
        }
        dismissHandled = true;
        I0idjndRDn();
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Reset after super.onDismiss so the next showing can report a cancel again.
        dismissHandled = false;
    }

    @Override
    public void p7mcpZAyBV(@NonNull View contentView) {
        super.p7mcpZAyBV(contentView);
        binding = QuecHomePageLayoutSelectedDeviceNumberBinding.bind(contentView);
        bindClickListeners();
        // The text shows a count of 0 until the caller sets one.
        setSelectedDeviceNumber(0);
    }

    @Override
    public void showSelector() {
        QqHBA3tFGu();
    }

    @Override
    public void setOnSelectedDeviceNumberListener(SelectedDeviceNumberListener l) {
        this.listener = l;
    }

    @Override
    public void setSelectedDeviceNumber(int SelectedDeviceNumber) {
        // Dereferences binding, so this works only after p7mcpZAyBV has run.
        binding.selectedCountText.setText(LocaleUtils.formatWithUsLocale(
                qfoX6cWSIk().getString(R.string.quec_family_device_selected_count),
                SelectedDeviceNumber
        ));
    }

    private void bindClickListeners() {
        binding.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                I0idjndRDn();
            }
        });
    }

}
