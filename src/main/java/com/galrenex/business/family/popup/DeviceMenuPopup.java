/*
 * Shows a bottom-sliding action menu for a selection of family devices and forwards the chosen
 * action to a DeviceListCallback. The constructor sets the layout, whose onViewCreated binds the
 * views and click listeners. It then stores the family and room and calls showDevices, which asks
 * DeviceMenuBuilder which actions apply and updates the entries. updateMenuState shows either the
 * add or the remove common-used entry depending on the room, then dims and disables the entries
 * that the model or an empty selection rules out. Click handlers read the listener and device list
 * when clicked, and the more entry opens DeviceMoreActionPopup with the same family, devices and
 * listener.
 */
package com.galrenex.business.family.popup;

import app.family.callback.DeviceListCallback;
import app.family.callback.DeviceMenuView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.family.R;
import com.galrenex.business.family.api.model.FamilyDeviceModel;
import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.api.model.RoomModel;
import com.galrenex.business.family.databinding.QuecFamilyLayoutDeviceMenuBinding;
import com.galrenex.business.family.model.EnableDeviceMenuModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import family.menu.DeviceMenuBuilder;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class DeviceMenuPopup extends BasePopupWindow implements DeviceMenuView {
    private QuecFamilyLayoutDeviceMenuBinding binding;
    /**
     * May stay null. Every click handler except more skips its callback when this is null, while
     * more passes it on to the new popup unchanged.
     */
    private DeviceListCallback listener;
    private final FamilyModel family;
    /**
     * In updateMenuState, a null room or a room whose getFrid is null selects the
     * remove-common-used entry.
     */
    private RoomModel room;
    private List<FamilyDeviceModel> devices;

    /**
     * The order of these steps matters. binding is set in onViewCreated, which the library calls
     * from setContentView, and it must exist before showDevices uses it. family and room must also
     * be stored before showDevices, because resolveMenu and updateMenuState read them.
     */
    public DeviceMenuPopup(Context context, @NonNull FamilyModel family, RoomModel room, List<FamilyDeviceModel> devices) {
        super(context);
        setContentView(R.layout.quec_family_layout_device_menu);
        this.family = family;
        setupPopup();
        this.room = room;
        showDevices(devices);
    }

    private void setupPopup() {
        setPopupGravity(Gravity.BOTTOM);
        setBackground(null);
        setOutSideTouchable(true);
        setOutSideDismiss(false);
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
    public boolean isAllowDismissWhenTouchOutside() {
        return true;
    }

    @Override
    public void dismissMenu() {
        dismiss();
    }

    /**
     * Can be called again with a new selection to rebuild the menu; devices must be non-null,
     * because updateMenuState calls size on it.
     */
    @Override
    public void showDevices(List<FamilyDeviceModel> devices) {
        this.devices = devices;
        EnableDeviceMenuModel model = DeviceMenuBuilder.INSTANCE.resolveMenu(devices,family);
        updateMenuState(model);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        // The listeners are attached here, before any updateMenuState call, so the later
        // setClickable(false) calls are not undone by setOnClickListener, which makes a view
        // clickable.
        binding = QuecFamilyLayoutDeviceMenuBinding.bind(contentView);
        bindClickListeners();
    }

    private void updateMenuState(EnableDeviceMenuModel model) {
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.addCommonUsedIcon.setImageResource(R.mipmap.quec_home_page_add_common_used_dark);
            binding.removeCommonUsedIcon.setImageResource(R.mipmap.quec_home_page_remove_common_used_dark);
            binding.moveDeviceIcon.setImageResource(R.mipmap.quec_home_page_move_device_dark);
            binding.deleteDeviceIcon.setImageResource(R.mipmap.quec_home_page_delete_device_dark);
        } else {
            binding.addCommonUsedIcon.setImageResource(R.mipmap.quec_home_page_add_common_used);
            binding.removeCommonUsedIcon.setImageResource(R.mipmap.quec_home_page_remove_common_used);
            binding.moveDeviceIcon.setImageResource(R.mipmap.quec_home_page_move_device);
            binding.deleteDeviceIcon.setImageResource(R.mipmap.quec_home_page_delete_device);
        }
        // With no room, or a room without a frid, only the remove entry is shown; otherwise only
        // the add entry is shown.
        if (room == null || room.getFrid() == null) {//移除常用操作

            binding.removeCommonUsedLayout.setVisibility(View.VISIBLE);
            binding.addCommonUsedLayout.setVisibility(View.GONE);

            binding.removeCommonUsedLayout.setClickable(model.isEnableRemoveCommonUsed());
            if (model.isEnableRemoveCommonUsed()) {
                binding.removeCommonUsedLayout.setAlpha(1F);
            } else {
                binding.removeCommonUsedLayout.setAlpha(0.4F);
            }
        } else {
            //添加常用设备中的条目
            binding.removeCommonUsedLayout.setVisibility(View.GONE);
            binding.addCommonUsedLayout.setVisibility(View.VISIBLE);

            binding.addCommonUsedLayout.setClickable(model.isEnableAddCommonUsed());
            if (model.isEnableAddCommonUsed()) {
                binding.addCommonUsedLayout.setAlpha(1F);
            } else {
                binding.addCommonUsedLayout.setAlpha(0.4F);
            }
        }

        binding.moveDeviceLayout.setClickable(model.isEnableMoveDevice());
        if (model.isEnableMoveDevice()) {
            binding.moveDeviceLayout.setAlpha(1F);
        } else {
            binding.moveDeviceLayout.setAlpha(0.4F);
        }

        binding.deleteDeviceLayout.setClickable(model.isEnableDeleteDevice());
        if (model.isEnableDeleteDevice()) {
            binding.deleteDeviceLayout.setAlpha(1F);
        } else {
            binding.deleteDeviceLayout.setAlpha(0.4F);
        }

        binding.addGroupLayout.setClickable(model.isEnableCreateGroup());
        if (model.isEnableCreateGroup()) {
            binding.addGroupLayout.setAlpha(1F);
        } else {
            binding.addGroupLayout.setAlpha(0.4F);
        }

        //设备列表为空则不支持其他操作
        if (devices.size() == 0) {
            // An empty selection overrides the model: more, add and remove are disabled even when
            // their flags are true. For example, with a room set, enableAddCommonUsed true and
            // zero devices, the add entry first gets alpha 1, then goes back to 0.4 and becomes
            // unclickable. Move, delete and create-group keep the state the model gave them.
            binding.moreLayout.setClickable(false);
            binding.moreLayout.setAlpha(0.4F);

            binding.addCommonUsedLayout.setClickable(false);
            binding.addCommonUsedLayout.setAlpha(0.4F);

            binding.removeCommonUsedLayout.setClickable(false);
            binding.removeCommonUsedLayout.setAlpha(0.4F);
        } else {
            // The more entry is re-enabled explicitly, because an earlier call with an empty list
            // may have disabled it.
            binding.moreLayout.setAlpha(1F);
            binding.moreLayout.setClickable(true);
        }
    }

    private void bindClickListeners() {
        binding.addCommonUsedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && devices != null) {
                    listener.onDevicesAdded(devices);
                }
            }
        });
        binding.removeCommonUsedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && devices != null) {
                    listener.onDevicesSelected(devices);
                }
            }
        });
        binding.moveDeviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && devices != null) {
                    listener.onDevicesMoved(devices);
                }
            }
        });
        binding.deleteDeviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike add, remove and move, delete also requires at least one device before it
                // calls the listener.
                if (listener != null && devices != null && devices.size() > 0) {
                    listener.onDevicesRemoved(devices);
                }
            }
        });
        binding.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no listener check here, so the new popup gets whatever listener is
                // currently set, possibly null.
                DeviceMoreActionPopup popup = new DeviceMoreActionPopup(getContext(), family, devices);
                popup.setOnDeviceMenuPopListener(listener);
                popup.showMenu();
            }
        });
        binding.addGroupLayout.setOnClickListener(v -> {
            if (listener != null && devices != null && !devices.isEmpty()) {
                listener.onDevicesUpdated(devices);
            }
        });
    }

    @Override
    public void showMenu() {
        showPopupWindow();
    }

    @Override
    public void setOnDeviceMenuPopListener(DeviceListCallback listener) {
        this.listener = listener;
    }
}
