/*
 * A home-screen title bar that inflates its own layout into itself and wires its icons. The more
 * icon opens an add-device popup with scan and nearby-find actions, the news icon opens the
 * message list, and the family name forwards to the listener. showFamilyPopup creates a family
 * selection popup on first use, refreshes its list and selection, and anchors it to a placeholder
 * view. Choosing a family updates the shown name and reports the model. Every listener call is
 * skipped while no FamilyListener is set.
 */
package com.galrenex.business.family.view;

import AppStateCallbacks.ClickListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.family.callback3.FamilyListener;
import app.family.callback3.FamilyStatusListener;
import app.smartconfig.SmartConfigManager;

import com.galrenex.business.family.R;
import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.databinding.QuecFamilyHomeTitleBinding;
import com.galrenex.business.family.popup.HomeSelectFamilyPopup;
import com.galrenex.business.family.popup.HomeTitleAddDevicePopup;

import scan.ScanRouter;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import message.LoadingHelper;

public class HomeTitleBar extends ConstraintLayout {

    /**
     * Created on the first tap of the more icon and reused afterwards.
     */
    private HomeTitleAddDevicePopup addDevicePopup;
    /**
     * Created by showFamilyPopup. setFamilyPopupListener dereferences it, so it may run only after
     * creation.
     */
    private HomeSelectFamilyPopup familyPopup;
    private QuecFamilyHomeTitleBinding binding;
    /**
     * Set through setOnFamilyTitleBarListener and null-checked before each use.
     */
    private FamilyListener familyListener;

    public HomeTitleBar(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public HomeTitleBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HomeTitleBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void bindClickListeners() {
        binding.imgMore.setOnClickListener(new ClickListener() {
            @Override
            public void onClick(View view) {
                showAddDevicePopup();
            }
        });
        binding.imgNews.setOnClickListener(new ClickListener() {
            @Override
            public void onClick(View view) {
                LoadingHelper.openMessageList(getContext());
            }
        });
        binding.txtFamilyName.setOnClickListener(new ClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the family name is reported through onFailure, the callback this bar
                // uses for that tap.
                if (familyListener != null) {
                    familyListener.onFailure();
                }
            }
        });
    }

    private void showAddDevicePopup() {
        // The popup's dismissal, gravity and action listener are set once here; later calls only
        // show it again.
        if (addDevicePopup == null) {
            addDevicePopup = new HomeTitleAddDevicePopup(getContext());
            addDevicePopup.setOutSideDismiss(true);
            // Aligned to the side of the more icon with top and right gravity.
            addDevicePopup.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.TOP | Gravity.RIGHT);
            addDevicePopup.setListener(new HomeTitleAddDevicePopup.AddDeviceListener() {
                @Override
                public void onScanClick() {
                    // Dismissed before navigating so the popup does not stay over the next screen.
                    addDevicePopup.dismiss();
                    SmartConfigManager.instance().openAddDeviceMenu(getContext(), 0);
                }

                @Override
                public void onNearFindClick() {
                    addDevicePopup.dismiss();
                    ScanRouter.getInstance().startScan(getContext(), null, null);
                }
            });
        }
        // Repeated taps while the popup is open do nothing.
        if (addDevicePopup.isShowing()) {
            return;
        }
        addDevicePopup.showPopupWindow(binding.imgMore);
    }

    /**
     * Called on every showFamilyPopup, so the callback's captured list is always the latest one
     * passed in.
     */
    private void setFamilyPopupListener(List<FamilyModel> models) {
        familyPopup.setFamilyList(models);
        familyPopup.setSelectListener(new FamilyStatusListener() {
            @Override
            public void onStatusChanged(int oldPosition) {
                // The callback's position is used as an index into models; an index outside the
                // list throws.
                FamilyModel model = models.get(oldPosition);
                // A family still waiting to join leaves the title unchanged but is still reported
                // to the listener.
                if (!model.isWaitingJoin()) {
                    binding.txtFamilyName.setText(model.getFamilyName());
                }
                familyPopup.dismiss();
                if (familyListener != null) {
                    familyListener.onSuccess(model);
                }
            }

            @Override
            public void onError() {
                // An error in the popup dismisses it and reports through onStart.
                familyPopup.dismiss();
                if (familyListener != null) {
                    familyListener.onStart();
                }
            }
        });
        familyPopup.setOnBeforeShowCallback((view, otherView, flag) -> true);
        familyPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    private void initView(Context context) {
        // Inflating with this as root adds the layout's views under this bar, so bind(this) can
        // find them. The binding must exist before the click listeners are set.
        View.inflate(context, R.layout.quec_family_home_title, this);
        binding = QuecFamilyHomeTitleBinding.bind(this);
        bindClickListeners();
    }

    /**
     * 选择家庭弹层
     */
    public void showFamilyPopup(List<FamilyModel> families, int selectId) {
        // On the first call the item is selected here and again below.
        if (familyPopup == null) {
            familyPopup = new HomeSelectFamilyPopup(getContext());
            familyPopup.setOutSideDismiss(true);
            familyPopup.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.TOP | Gravity.LEFT);
            familyPopup.selectItem(selectId);
        }
        // Runs even when the popup is already open, so an open popup gets the new list and
        // listener but keeps its selection.
        setFamilyPopupListener(families);
        if (familyPopup.isShowing()) {
            return;
        }
        familyPopup.setFamilyList(families);
        familyPopup.selectItem(selectId);
        // Anchored to the placeholder view, not to the family name text.
        familyPopup.showPopupWindow(binding.placeholder);
    }

    public void setAddDeviceBtnVisible(boolean isShow) {
        if (isShow) {
            binding.imgMore.setVisibility(VISIBLE);
        } else {
            binding.imgMore.setVisibility(GONE);
        }
    }

    public void setCurrentFamily(FamilyModel model) {
        // A null model clears the name instead of throwing.
        if (model == null) {
            binding.txtFamilyName.setText("");
            return;
        }
        binding.txtFamilyName.setText(model.getFamilyName());
    }

    public void setHasMessageUnread(boolean hasUnread) {
        if (hasUnread) {
            binding.imgNewsRemind.setVisibility(VISIBLE);
        } else {
            binding.imgNewsRemind.setVisibility(GONE);
        }
    }

    public void setOnFamilyTitleBarListener(FamilyListener familyListener) {
        this.familyListener = familyListener;
    }
}
