/*
 * Title bar of the device home, inflating its own layout into itself and wiring two icons. The
 * news icon opens the message list, and the more icon opens an add-device popup. That popup is
 * built on first use and reused, and its two choices first dismiss it, then start either the
 * add-device menu or a scan. Callers toggle the unread marker and the message button through the
 * two public setters; both need initView to have run, which each constructor does.
 */
package com.galrenex.business.home.page.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.LinearLayout;

import com.galrenex.business.home.page.R;
import com.galrenex.business.home.page.databinding.QuecHomePageHomeTitleBinding;
import com.galrenex.business.home.page.popup.HomeTitleAddDevicePopup;

import app.smartconfig.SmartConfigManager;
import message.LoadingHelper;
import razerdp.basepopup.BasePopupWindow;
import scan.ScanRouter;

/**
 * Header of the device home (no family mode): the message entry and the add-device menu.
 */
public class HomeTitleBar extends LinearLayout {
    /**
     * Created on the first tap of the more icon, then kept for later taps.
     */
    private HomeTitleAddDevicePopup addDevicePopup;
    /**
     * Set in initView and used by the click handlers and setters, so it is non-null once
     * construction ends.
     */
    private QuecHomePageHomeTitleBinding binding;

    public HomeTitleBar(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public HomeTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Orientation and gravity are set in code because this view is itself the LinearLayout holding
     * the inflated children.
     */
    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Inflating with this as root attaches the layout's children directly to the bar.
        View.inflate(context, R.layout.quec_home_page_home_title, this);
        // Binds against this because the children were just added to it; binding before the
        // inflate would find no views and throw.
        binding = QuecHomePageHomeTitleBinding.bind(this);
        binding.moreIcon.setOnClickListener(v -> showAddDevicePopup());
        binding.newsIcon.setOnClickListener(v -> LoadingHelper.openMessageList(getContext()));
    }

    private void showAddDevicePopup() {
        // Lazy creation means the outside-dismiss setting, gravity and listener are applied only
        // once.
        if (addDevicePopup == null) {
            addDevicePopup = new HomeTitleAddDevicePopup(getContext());
            addDevicePopup.setOutSideDismiss(true);
            // Anchors the popup to a side of the more icon, using the top and right gravity flags.
            addDevicePopup.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.TOP | Gravity.RIGHT);
            addDevicePopup.setListener(new HomeTitleAddDevicePopup.OnAddDeviceListener() {
                @Override
                public void onScanClick() {
                    // Dismisses before routing so the popup does not stay open over the next
                    // screen.
                    addDevicePopup.dismiss();
                    SmartConfigManager.instance().openAddDeviceMenu(getContext(), 0);
                }

                @Override
                public void onNearFindClick() {
                    // Same order as the scan choice: dismiss first, then start scanning.
                    addDevicePopup.dismiss();
                    ScanRouter.getInstance().startScan(getContext(), null, null);
                }
            });
        }
        // Skipping the show while the popup is open keeps repeated taps from showing it again.
        if (!addDevicePopup.isShowing()) {
            addDevicePopup.showPopupWindow(binding.moreIcon);
        }
    }

    public void setHasMessageUnread(boolean hasUnread) {
        // GONE rather than INVISIBLE, so the hidden marker takes no space in the bar.
        binding.newsRemindIcon.setVisibility(hasUnread ? VISIBLE : GONE);
    }

    public void setMessageBtnVisible(boolean visible) {
        // Hides only the news icon; the unread marker keeps its own visibility.
        binding.newsIcon.setVisibility(visible ? VISIBLE : GONE);
    }
}
