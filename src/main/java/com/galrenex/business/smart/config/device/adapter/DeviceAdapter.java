/*
 * Binds each DevicePairingState to a list row that shows the device's icon, name, pairing progress
 * and result, and passes taps on to a registered OnDeviceItemClickListener. convert first fills
 * the parts common to every row, then switches on the pair status to choose which of the add icon,
 * progress bar, retry icon and view-detail link are visible. The FAIL and SUCCESS branches go
 * through updateResultMessage, which picks the texts that showStatusMessages lays out. tv_un_bind
 * and tv_smart_config_status are written by several of these methods, so the order in which
 * convert calls them decides what stays on screen. The view-detail link opens DeviceFailActivity
 * with the error code, the device keys and a failure scene.
 */
package com.galrenex.business.smart.config.device.adapter;

import app.ble.info.QuecBleDevice;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.basic.common.utils.ImageLoader;
import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.customView.SmartConfigProgressView;
import com.galrenex.business.smart.config.device.fail.DeviceFailActivity;
import com.galrenex.business.smart.config.device.fail.DeviceFailGuide;
import com.galrenex.business.smart.config.utils.DeviceUtil;

import AppStateCallbacks.ClickListener;
import app.devicepairing.DevicePairingState;
import device.smartconfig.ConfigCallback;

public class DeviceAdapter extends BaseQuickAdapter<DevicePairingState, BaseViewHolder> {

    /**
     * Set through setOnAddItemClickListener or directly. The click handlers read it when a tap
     * happens, not when the row is bound, so a listener set later also works for rows that are
     * already bound.
     */
    public OnDeviceItemClickListener addItemClickListener;

    /**
     * The helpers below look views up by id, so any custom layout passed to the other constructor
     * must contain the same ids.
     */
    public DeviceAdapter() {
        this(R.layout.quec_smart_config_view_item_device);
    }

    public DeviceAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * 动态配网/添加过程状态消息对应的文案资源id
     *
     * @param pairingStateName {@link ConfigCallback.ConfigStep} 枚举类型值
     * @return 有效的文案资源ID，若无匹配的则返回0
     */
    private int getPairingStepResId(String pairingStateName) {
        // The name is compared as a string with TextUtils.equals, so a null name or any other step
        // name keeps 0. updatePairingStatus reads 0 as "no status text".
        int stringResId = 0;
        if (TextUtils.equals(pairingStateName, ConfigCallback.ConfigStep.CONNECTING.name())) {
            stringResId = R.string.quec_smart_config_pairing_step_connecting;
        } else if (TextUtils.equals(pairingStateName, ConfigCallback.ConfigStep.DEVICE_ONLINE_WAITING.name())) {
            stringResId = R.string.quec_smart_config_pairing_step_device_onlineing;
        } else if (TextUtils.equals(pairingStateName, ConfigCallback.ConfigStep.BINDING.name())) {
            stringResId = R.string.quec_smart_config_pairing_step_binding;
        }
        return stringResId;
    }


    /**
     * 更新消息显示
     *
     * @param messageTxt       通用消息 若传null则不显示
     * @param bleMessageTxt    蓝牙消息 若传null则不显示
     * @param wifiMessageTxt   wifi消息 若传null则不显示
     */
    private void showStatusMessages(@NonNull BaseViewHolder helper, boolean isSuccess, String messageTxt,
                                    String bleMessageTxt, String wifiMessageTxt) {
        // messageTxt 通用消息
        if (messageTxt != null) {
            // When the general message is shown, the step status line is hidden. Each of the three
            // message kinds also hides tv_un_bind when it is non-null, so a shown message replaces
            // the needs-reset hint that convert may have set before.
            helper.getView(R.id.tv_smart_config_status).setVisibility(View.GONE);
            helper.getView(R.id.tv_message).setVisibility(View.VISIBLE);
            // The text color is theme color M3 for success and the fail tip color otherwise.
            helper.setTextColor(R.id.tv_message,
                    getContext().getResources().getColor(isSuccess ? com.galrenex.ui.config.R.color.M3
                            : R.color.quec_smart_config_fail_tip));
            helper.setText(R.id.tv_message, messageTxt);
            helper.getView(R.id.tv_un_bind).setVisibility(View.GONE);
        } else {
            // Only the message view is hidden here. tv_smart_config_status is left as
            // updatePairingStatus set it.
            helper.getView(R.id.tv_message).setVisibility(View.GONE);
        }
        // bleMessageTxt 蓝牙消息
        if (bleMessageTxt != null) {
            helper.getView(R.id.ll_ble_message).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_ble_message, bleMessageTxt);
            helper.getView(R.id.tv_un_bind).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_ble_message).setVisibility(View.GONE);
        }
        // wifiMessageTxt wifi消息
        if (wifiMessageTxt != null) {
            helper.getView(R.id.ll_wifi_message).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_wifi_message, wifiMessageTxt);
            helper.getView(R.id.tv_un_bind).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.ll_wifi_message).setVisibility(View.GONE);
        }
    }

    /**
     * 动态配网/添加过程状态信息，显示在tv_smart_config_status
     */
    private void updatePairingStatus(@NonNull BaseViewHolder helper, DevicePairingState data) {
        // Status text appears only while the status is PAIRING and the step is known. For example,
        // PAIRING with BINDING shows the binding string followed by "...". In every other case the
        // view is hidden and cleared, so a reused row does not keep the old text.
        int stringResId = getPairingStepResId(data.getPairingStateName());
        if (data.getPairStatus() == DevicePairingState.PAIR_STATUS_PAIRING && stringResId != 0) {
            helper.getView(R.id.tv_smart_config_status).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_smart_config_status, getContext().getString(stringResId) + "...");
        } else {
            helper.getView(R.id.tv_smart_config_status).setVisibility(View.GONE);
            helper.setText(R.id.tv_smart_config_status, "");
        }
    }


    /**
     * 解析error信息 显示在对应模块下面 通用区域
     */
    private void updateResultMessage(@NonNull BaseViewHolder helper, DevicePairingState data) {
        // A successful result shows only the general success text. A failure uses the error code's
        // message only when it is non-empty, and otherwise passes null.
        if (data.isSuccess()) {
            showStatusMessages(helper, true, getContext().getString(R.string.quec_smart_config_add_success), null, null);
        } else {
            String errorMessage = null;
            if (data.getErrorCode() != null && !TextUtils.isEmpty(data.getErrorCode().getMessage())) {
                errorMessage = data.getErrorCode().getMessage();
            }
            // This is a failure while the pair status is SUCCESS. The BLE area gets the
            // network-config fail hint and the wifi area gets the error text, which is hidden if
            // it is null.
            if (data.getPairStatus() == DevicePairingState.PAIR_STATUS_SUCCESS) {
                showStatusMessages(helper, false, null,
                        getContext().getString(R.string.quec_smart_config_wifi_device_net_config_fail_hint),
                        errorMessage);
            }  else {
                // The error goes to the general area. If errorMessage is null, all three message
                // areas end up hidden.
                showStatusMessages(helper, false, errorMessage, null, null);
            }
        }
    }

    public void setOnAddItemClickListener(OnDeviceItemClickListener listener) {
        this.addItemClickListener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal adapter positions, so they follow the row slot and not the device.
        return position;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DevicePairingState item) {
        // Looked up once at bind time. The three click handlers below pass this captured value.
        int position = getItemPosition(item);
        int downloadProgressBarId = R.id.progress;
        int statusImageId = R.id.iv_status;
        int deviceNameTextId = R.id.tv_device_name;
        // Runs before the needs-reset check, so that branch can still hide the step status this
        // call may have shown.
        updatePairingStatus(holder, item);
        String url = item.getPairDeviceBean().getProductLogo();
        // A null or empty logo URL gives the default icon. Otherwise the image is loaded with that
        // icon as the placeholder.
        if (TextUtils.isEmpty(url)) {
            holder.setImageResource(R.id.img_device_icon, com.galrenex.ui.config.R.mipmap.quec_device_icon);
        } else {
            ImageView imageView = holder.getView(R.id.img_device_icon);
            ImageLoader.loadWithPlaceholder(getContext(), imageView, url, com.galrenex.ui.config.R.mipmap.quec_device_icon);
        }

        String deviceName = item.getPairDeviceBean().getDeviceName();
        // An empty name leaves the text view unchanged, so it keeps whatever it showed before.
        if (!TextUtils.isEmpty(deviceName)) {
            holder.setText(deviceNameTextId, item.getPairDeviceBean().getDeviceName());
        }
        // tv_added is visible only when the item is added and its status is not SUCCESS.
        holder.setGone(R.id.tv_added, item.getPairStatus() == DevicePairingState.PAIR_STATUS_SUCCESS || !item.isAdded());
        // The BLE logo shows only when the capabilities bitmask is exactly 4. The same test
        // selects the PURE_BLE fail scene further down.
        holder.setGone(R.id.iv_ble_logo,
                item.getPairDeviceBean().getBleDevice().getCapabilitiesBitmask() != 4);

        SmartConfigProgressView progressBar = holder.getView(downloadProgressBarId);
        // Scale of 0–100, matching the percentage computed in the PAIRING branch.
        progressBar.setMax(100);

        // 处理不可绑定状态的设备
        try {
            // A V3 BLE device that cannot bind shows the needs-reset hint and hides the step
            // status. Any exception from these lookups hides the hint instead of failing the bind.
            if (item.getPairDeviceBean().getBleDevice().getBleVersion() == QuecBleDevice.BleVersion.V3
                    && !item.getPairDeviceBean().getBleDevice().isEnableBind()) {
                holder.setText(R.id.tv_un_bind, getContext().getResources().getString(R.string.quec_smart_config_needs_reset));
                holder.getView(R.id.tv_un_bind).setVisibility(View.VISIBLE);
                holder.getView(R.id.tv_smart_config_status).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.tv_un_bind).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            holder.getView(R.id.tv_un_bind).setVisibility(View.GONE);
        }

        // 表示按钮的状态
        // 1-当前已添加且状态就是等待添加状态，2-当前已添加并且已经添加成功，3-当前已添加但是添加失败
        switch (item.getPairStatus()) {
            // Waiting: only the enabled add icon is shown, and all message areas are hidden.
            case DevicePairingState.PAIR_STATUS_WAIT:
                holder.getView(statusImageId).setVisibility(View.VISIBLE);
                holder.getView(downloadProgressBarId).setVisibility(View.GONE);
                holder.getView(R.id.iv_retry).setVisibility(View.GONE);
                holder.getView(R.id.tv_view_detail).setVisibility(View.GONE);
                holder.setImageResource(statusImageId, R.drawable.quec_smart_config_add);
                holder.getView(statusImageId).setEnabled(true);
                showStatusMessages(holder, false, null, null, null);
                break;
            case DevicePairingState.PAIR_STATUS_PAIRING:
                holder.getView(statusImageId).setVisibility(View.GONE);
                holder.getView(downloadProgressBarId).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_retry).setVisibility(View.GONE);
                holder.getView(R.id.tv_view_detail).setVisibility(View.GONE);
                // 进度最高显示为 90
                int targetProgressValue = (int) (item.getProgress() * 100.0F);
                int displayProgress = Math.min(targetProgressValue, 90);
                progressBar.setCurrent(displayProgress);
                // 绑定流程中，不显示消息，只显示状态文本
                showStatusMessages(holder, false, null, null, null);
                break;
            case DevicePairingState.PAIR_STATUS_FAIL:
                // Retryable failures show the retry icon. Other failures show the view-detail link
                // instead. The status icon and progress bar are hidden either way.
                if (item.isRetry()) {
                    holder.getView(statusImageId).setVisibility(View.GONE);
                    holder.getView(R.id.progress).setVisibility(View.GONE);
                    holder.getView(R.id.iv_retry).setVisibility(View.VISIBLE);
                    // 错误码，查看详情区域不显示
                    holder.getView(R.id.tv_view_detail).setVisibility(View.GONE);
                } else {
                    holder.getView(statusImageId).setVisibility(View.GONE);
                    holder.getView(R.id.progress).setVisibility(View.GONE);
                    holder.getView(R.id.iv_retry).setVisibility(View.GONE);
                    holder.getView(R.id.tv_view_detail).setVisibility(View.VISIBLE);
                }
                // 配网 绑定流程需要处理的消息展示
                updateResultMessage(holder, item);
                break;
            // The success icon is disabled so it no longer takes taps. Status values other than
            // these four change none of the views handled in this switch.
            case DevicePairingState.PAIR_STATUS_SUCCESS:
                holder.getView(statusImageId).setVisibility(View.VISIBLE);
                holder.getView(downloadProgressBarId).setVisibility(View.GONE);
                holder.getView(R.id.iv_retry).setVisibility(View.GONE);
                holder.getView(R.id.tv_view_detail).setVisibility(View.GONE);
                holder.setImageResource(statusImageId, R.drawable.quec_smart_config_bind_success);
                holder.getView(statusImageId).setEnabled(false);
                // 配网 绑定流程需要处理的消息展示
                updateResultMessage(holder, item);
                break;
        }

        // Rebinding replaces the listener, so each tap reports the item and position of the latest
        // bind.
        holder.getView(statusImageId).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                if (addItemClickListener != null) {
                    addItemClickListener.onStatusClick(item, position);
                }
            }
        });

        holder.getView(R.id.iv_retry).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                if (addItemClickListener != null) {
                    addItemClickListener.onRetryClick(item, position);
                }
            }
        });

        // 点击查看详情
        holder.getView(R.id.tv_view_detail).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // Missing error text, bean or BLE device give empty strings for the message,
                // productKey and deviceKey.
                String errorTxt = (item.getErrorCode() != null && item.getErrorCode().getMessage() != null)
                        ? item.getErrorCode().getMessage() : "";
                // 获取productKey和deviceKey
                String productKey = (item.getPairDeviceBean() != null &&
                        item.getPairDeviceBean().getBleDevice() != null)
                        ? item.getPairDeviceBean().getBleDevice().getProductKey() : "";

                // 获取deviceKey
                String deviceKey = (item.getPairDeviceBean() != null &&
                        item.getPairDeviceBean().getBleDevice() != null)
                        ? item.getPairDeviceBean().getBleDevice().getDeviceKey() : "";

                // PURE_BLE is used when the bean is active over Bluetooth or the bitmask equals 4;
                // otherwise DEFAULT.
                DeviceFailGuide.FailScene scene = DeviceFailGuide.FailScene.DEFAULT;
                if (item.getPairDeviceBean().isActiveBluetooth()
                        || item.getPairDeviceBean().getBleDevice().getCapabilitiesBitmask() == 4) {
                    scene = DeviceFailGuide.FailScene.PURE_BLE;
                }
                // Worked out over all adapter data at tap time, not at bind time.
                boolean anyPairing = DeviceUtil.anyPairing(DeviceAdapter.this.getData());
                // With an error code, its code and subcode are passed on. Without one, the plain
                // start is called with null in that place.
                if (item.getErrorCode() != null) {
                    DeviceFailActivity.Companion.startWithErrorCodes(v.getContext(), errorTxt, productKey, deviceKey,
                            item.getErrorCode().getCode(), item.getErrorCode().getSubCode(),
                            scene, anyPairing);
                } else {
                    DeviceFailActivity.Companion.start(v.getContext(), errorTxt, productKey, deviceKey,
                            null, scene, anyPairing);
                }
            }
        });
    }

    /**
     * Receives the tapped item and the position captured when its row was last bound.
     */
    public interface OnDeviceItemClickListener {
        void onStatusClick(DevicePairingState item, int position);

        void onRetryClick(DevicePairingState item, int position);
    }
}
