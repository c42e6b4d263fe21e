/*
 * Shows a bottom-anchored menu with rename, share and delete actions for the devices passed in,
 * and greys out and disables the actions the selection doesn't allow. setDevices copies the
 * devices, and buildMenuModel turns them into one EnableDeviceMenuModel by collecting one model
 * per matching rule and AND-merging them. applyMenuModel then paints that result onto the view
 * binding. The binding is created in onViewCreated, which also wires the click handlers, so it
 * must exist before setDevices runs. Clicks go to the DeviceMenuPopListener: rename and share act
 * on the first stored device, and delete acts on the whole list.
 */
package com.galrenex.business.home.page.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.NonNull;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.BindingStatusChecker;
import com.galrenex.business.device.list.api.model.DeviceModel;
import com.galrenex.business.home.page.R;
import com.galrenex.business.home.page.databinding.QuecHomePageLayoutDeviceWithoutFamilyMenuBinding;
import com.galrenex.business.family.model.EnableDeviceMenuModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;

import java.util.ArrayList;
import java.util.List;

import devicemenu.DeviceMenuView;
import devicemenu.DeviceMenuPopListener;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class DeviceMenuWithoutFamilyPopup extends BasePopupWindow implements DeviceMenuView {
    /**
     * Null until onViewCreated binds the inflated content, and every view access goes through it.
     */
    private QuecHomePageLayoutDeviceWithoutFamilyMenuBinding binding;
    /**
     * Set through setOnDeviceMenuPopListener; while it is null, item clicks do nothing.
     */
    private DeviceMenuPopListener listener;
    /**
     * Holds a copy of the last list given to setDevices, and the click handlers read from it
     * rather than from the caller's list.
     */
    private List<DeviceModel> deviceList = new ArrayList<>();

    public DeviceMenuWithoutFamilyPopup(Context context, List<DeviceModel> deviceList) {
        super(context);
        setContentView(R.layout.quec_home_page_layout_device_without_family_menu);
        initPopupConfig();
        // Runs last because applyMenuModel dereferences binding, which is only assigned in
        // onViewCreated.
        setDevices(deviceList);
    }

    /**
     * Anchors the menu at the bottom and lets touches outside pass through without closing it, so
     * closing is left to hideDeviceMenu.
     */
    private void initPopupConfig() {
        setPopupGravity(Gravity.BOTTOM);
        setBackground(null);
        setOutSideTouchable(true);
        setOutSideDismiss(false);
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

    /**
     * Returns true without calling dismiss, so a back press does not close the menu here;
     * hideDeviceMenu does.
     */
    @Override
    public boolean onBackPressed() {
        return true;
    }

    @Override
    public void showDeviceMenu() {
        showPopupWindow();
    }

    @Override
    public void hideDeviceMenu() {
        dismiss();
    }

    @Override
    public void setOnDeviceMenuPopListener(DeviceMenuPopListener l) {
        this.listener = l;
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        binding = QuecHomePageLayoutDeviceWithoutFamilyMenuBinding.bind(contentView);
        // Listeners are attached here, before setDevices calls applyMenuModel. setOnClickListener
        // makes a view clickable, so the later setClickable calls are what switch disabled items
        // off.
        bindClickListeners();
    }

    private void bindClickListeners() {
        binding.renameItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rename hands over only the first stored device, and the size check keeps an
                // empty selection from reaching get(0).
                if (listener != null && deviceList != null && deviceList.size() > 0)
                    listener.onDeviceSelected(deviceList.get(0));

            }
        });
        binding.shareItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share also passes only the first device.
                if (listener != null && deviceList != null && deviceList.size() > 0)
                    listener.onDeviceMenuItemClicked(deviceList.get(0));

            }
        });
        binding.deleteItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete passes the whole stored list, so a multi-device selection reaches the
                // listener in one call.
                if (listener != null && deviceList != null && deviceList.size() > 0)
                    listener.onDevicesChanged(deviceList);

            }
        });
    }

    @Override
    public void setDevices(List<DeviceModel> devices) {
        // devices must be non-null because addAll runs before buildMenuModel's null check.
        // Clearing first replaces the previous selection rather than appending to it.
        deviceList.clear();
        deviceList.addAll(devices);
        applyMenuModel(buildMenuModel(devices));
    }

    private void applyMenuModel(EnableDeviceMenuModel menuModel) {
        boolean enableRename = menuModel.isEnableRenameDevice();
        boolean enableShare = menuModel.isEnableShareDevice();
        boolean enableDelete = menuModel.isEnableDeleteDevice();

        // Disabled items stop reacting to taps here; without this, the listeners attached in
        // bindClickListeners would still fire.
        binding.renameItem.setClickable(enableRename);
        binding.shareItem.setClickable(enableShare);
        binding.deleteItem.setClickable(enableDelete);

        // Icons are reloaded on every call so they follow the current dark-mode setting.
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            binding.renameIcon.setImageResource(R.mipmap.quec_home_page_rename_device_dark);
            binding.shareIcon.setImageResource(R.mipmap.quec_home_share_device_dark);
            binding.deleteIcon.setImageResource(R.mipmap.quec_home_page_delete_device_dark);
        } else {
            binding.renameIcon.setImageResource(R.mipmap.quec_home_page_rename_device);
            binding.shareIcon.setImageResource(R.mipmap.quec_home_share_device);
            binding.deleteIcon.setImageResource(R.mipmap.quec_home_page_delete_device);
        }

        // Enabled items show at full opacity with colour W1, and disabled ones drop to 0.3 alpha
        // with W3.
        if (enableRename) {
            binding.renameIcon.setAlpha(1f);
            binding.renameText.setTextColor(getContext().getResources().getColor(com.galrenex.ui.config.R.color.W1));
        } else {
            binding.renameIcon.setAlpha(0.3f);
            binding.renameText.setTextColor(getContext().getResources().getColor(com.galrenex.ui.config.R.color.W3));
        }

        if (enableShare) {
            binding.shareIcon.setAlpha(1f);
            binding.shareText.setTextColor(getContext().getResources().getColor(com.galrenex.ui.config.R.color.W1));
        } else {
            binding.shareIcon.setAlpha(0.3f);
            binding.shareText.setTextColor(getContext().getResources().getColor(com.galrenex.ui.config.R.color.W3));
        }

        if (enableDelete) {
            binding.deleteIcon.setAlpha(1f);
            binding.deleteText.setTextColor(getContext().getResources().getColor(com.galrenex.ui.config.R.color.W1));
        } else {
            binding.deleteIcon.setAlpha(0.3f);
            binding.deleteText.setTextColor(getContext().getResources().getColor(com.galrenex.ui.config.R.color.W3));
        }
    }
    
    /**
     * Merges the given menu models into the first one: a menu item stays
     * enabled only if every model enables it.
     */
    private EnableDeviceMenuModel mergeMenuModels(List<EnableDeviceMenuModel> models) {
        // A null or empty list yields a fresh model with its default flags.
        if (models == null || models.isEmpty()) {
            return new EnableDeviceMenuModel();
        }

        // The first model is reused as the accumulator and modified in place. Looping over it
        // again is harmless because x && x equals x.
        EnableDeviceMenuModel merged = models.get(0);

        // Each flag survives only if every model sets it. Example: merging {share, rename, delete
        // all true} with {share false, rename and delete true} leaves share false and rename and
        // delete true.
        for (EnableDeviceMenuModel m : models) {
            merged.setEnableAddCommonUsed(
                    merged.isEnableAddCommonUsed() && m.isEnableAddCommonUsed());
            merged.setEnableRemoveCommonUsed(
                    merged.isEnableRemoveCommonUsed() && m.isEnableRemoveCommonUsed());
            merged.setEnableMoveDevice(
                    merged.isEnableMoveDevice() && m.isEnableMoveDevice());
            merged.setEnableShareDevice(
                    merged.isEnableShareDevice() && m.isEnableShareDevice());
            merged.setEnableDeleteDevice(
                    merged.isEnableDeleteDevice() && m.isEnableDeleteDevice());
            merged.setEnableRenameDevice(
                    merged.isEnableRenameDevice() && m.isEnableRenameDevice());
        }

        return merged;
    }

    /**
     * Returns the combined menu state for the selection, and a null or empty list gives a default
     * model.
     */
    public EnableDeviceMenuModel buildMenuModel(List<DeviceModel> devices) {
        if (devices == null || devices.isEmpty()) {
            return new EnableDeviceMenuModel();
        }

        int deviceCount = devices.size();

        boolean hasBinddeviced = false;
        boolean hasUnBinded = false;
        boolean hasBindMode1 = false;
        boolean hasBindMode0 = false;
        boolean hasBindingBypassed = false;
        boolean hasUpgradeOrVerify = false;
        List<EnableDeviceMenuModel> modelList = new ArrayList<>();

        // Each device that isn't delete-only sets exactly one flag of each pair: share-restricted
        // or not, and bind mode 1 or not.
        for (DeviceModel dev : devices) {
            // A delete-only device adds a delete-only model and ends the scan, so later devices
            // are not examined. Flags already set by earlier devices still add their models below.
            if (devicerules.DeviceMenuRules.isDeleteOnly(dev)) {
                modelList.add(createDeleteOnlyMenuModel(deviceCount));
                break;
            }
            if (devicerules.DeviceMenuRules.isShareRestricted(dev)) {
                hasBinddeviced = true;
            } else {
                hasUnBinded = true;
            }

            if (isBindModeOne(dev)) {
                hasBindMode1 = true;
            } else {
                hasBindMode0 = true;
            }

            // Bypassed binding adds a model that sets rename and delete but leaves share at its
            // default.
            if (BindingStatusChecker.isBindingBypassed(dev.getCapabilitiesBitmask(), dev.getVerified())) {
                hasBindingBypassed = true;
            }

            // A device with upgrade status 1 or user-confirm status 1 keeps rename and share, and
            // allows delete only when some scanned device was share-restricted.
            if (dev.getUpgradeStatus() == 1 || dev.getUserConfirmStatus() == 1) {
                hasUpgradeOrVerify = true;
            }

        }

        // Each flag adds one model, and because mergeMenuModels ANDs them, every extra model can
        // only turn actions off.
        if (hasBinddeviced) {
            modelList.add(createDeleteRenameModel());
        }
        if (hasBindMode1) {
            modelList.add(createShareRenameDeleteModelAlt());
        }
        if (hasBindMode0) {
            modelList.add(createShareRenameDeleteModel());
        }
        if (hasBindingBypassed) {
            modelList.add(createRenameDeleteModel());
        }
        if (hasUpgradeOrVerify) {
            modelList.add(createRenameShareMenuModel(hasBinddeviced));
        }

        // Delete stays enabled unless the selection mixes both kinds of devices
        boolean isSelectedDeleteRole = !hasUnBinded || !hasBinddeviced;
        // Always added. Example: one share-restricted device plus one unrestricted device sets
        // both hasBinddeviced and hasUnBinded, so this model disables delete and the merged result
        // has delete off.
        modelList.add(createDeleteMenuModel(devices, isSelectedDeleteRole));

        return mergeMenuModels(modelList);
    }


    /**
     * Sets only delete, and every other flag keeps the model's default.
     */
    private EnableDeviceMenuModel createDeleteOnlyMenuModel(int deviceCount) {
        EnableDeviceMenuModel model = new EnableDeviceMenuModel();
        model.setEnableDeleteDevice(true);
        return model;
    }

    /**
     * Delete follows isSelectedRole, and share and rename are forced on only for a single device.
     * For larger selections they keep the model's defaults, which then cap the merged result.
     */
    private EnableDeviceMenuModel createDeleteMenuModel(List<DeviceModel> devices, boolean isSelectedRole) {
        EnableDeviceMenuModel model = new EnableDeviceMenuModel();
        model.setEnableDeleteDevice(isSelectedRole);

        if (devices.size() == 1) {
            model.setEnableShareDevice(true);
            model.setEnableRenameDevice(true);
        }

        return model;
    }

    private EnableDeviceMenuModel createDeleteRenameModel() {
        EnableDeviceMenuModel model = new EnableDeviceMenuModel();
        model.setEnableRenameDevice(true);
        model.setEnableDeleteDevice(true);
        return model;
    }

    private EnableDeviceMenuModel createShareRenameDeleteModel() {
        EnableDeviceMenuModel model = new EnableDeviceMenuModel();
        model.setEnableShareDevice(true);
        model.setEnableRenameDevice(true);
        model.setEnableDeleteDevice(true);
        return model;
    }
    private EnableDeviceMenuModel createShareRenameDeleteModelAlt() {
        EnableDeviceMenuModel model = new EnableDeviceMenuModel();
        model.setEnableShareDevice(true);
        model.setEnableRenameDevice(true);
        model.setEnableDeleteDevice(true);
        return model;
    }

    private EnableDeviceMenuModel createRenameDeleteModel() {
        EnableDeviceMenuModel model = new EnableDeviceMenuModel();
        model.setEnableRenameDevice(true);
        model.setEnableDeleteDevice(true);
        return model;
    }

    /**
     * Delete is switched on only when isSelectedRole is true, and buildMenuModel passes whether
     * any share-restricted device was seen.
     */
    private EnableDeviceMenuModel createRenameShareMenuModel( boolean isSelectedRole ) {
        EnableDeviceMenuModel model = new EnableDeviceMenuModel();
        model.setEnableRenameDevice(true);
        model.setEnableShareDevice(true);
        model.setEnableDeleteDevice(isSelectedRole);
        return model;
    }

    /**
     * A null device counts as not bind mode 1, so buildMenuModel records it as bind mode 0.
     */
    private boolean isBindModeOne(DeviceModel dev) {
        if (dev == null) {
            return false;
        }
        return dev.getBindMode() == 1;
    }
}
