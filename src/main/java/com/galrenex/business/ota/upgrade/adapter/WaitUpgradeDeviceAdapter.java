/*
 * Binds each WaitUpgradeDevice to a row with its icon, name, version and description, plus an
 * action area. The progress bar, label, text colour and background of that area are all chosen
 * from the device status and the confirmation status. Taps on the action area reach the hosting
 * screen through the adapter's child-click listener.
 */
package com.galrenex.business.ota.upgrade.adapter;

import ui.color.ColorStateUtil;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.basic.common.utils.ImageLoader;
import com.galrenex.business.ota.upgrade.R;
import com.galrenex.business.ota.upgrade.bean.WaitUpgradeDevice;

import java.util.Locale;

public class WaitUpgradeDeviceAdapter extends BaseQuickAdapter<WaitUpgradeDevice, BaseViewHolder> {

    public WaitUpgradeDeviceAdapter() {
        this(R.layout.quec_ota_upgrade_item_upgrade_device);
    }

    public WaitUpgradeDeviceAdapter(int layoutResId) {
        super(layoutResId);
        // The click is registered here rather than in the no-argument constructor, which delegates
        // to this one, so every instance reports taps on the action area.
        addChildClickViewIds(R.id.rl_progress);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WaitUpgradeDevice item) {
        if (!TextUtils.isEmpty(item.getProductIcon())) {
            // The default icon also serves as the placeholder while the remote image loads, and it
            // is set directly when no URL is given.
            ImageLoader.loadWithPlaceholder(getContext(), holder.getView(R.id.img_device_icon), item.getProductIcon(), com.galrenex.ui.config.R.mipmap.quec_device_icon);
        } else {
            ((ImageView) holder.getView(R.id.img_device_icon)).setImageResource(com.galrenex.ui.config.R.mipmap.quec_device_icon);
        }
        holder.setText(R.id.tv_device_name, item.getDeviceName());
        holder.setText(R.id.tv_version, getContext().getString(R.string.quec_ota_device_version) + ": " + item.getVersion());
        holder.setText(R.id.tv_introduction, getContext().getString(R.string.quec_ota_device_version_info) + ": " + item.getDesc());
        ProgressBar progressBar = holder.getView(R.id.progressBar);
        // Progress is shown while deviceStatus is 1, or while it is 0 and userConfirmStatus is 1.
        // Any other combination with status 0 falls through to the final branch and shows the
        // update label.
        if (item.getDeviceStatus() == 1 || (item.getUserConfirmStatus() == 1 && item.getDeviceStatus() == 0)) {
            int percent = item.getProgress();
            progressBar.setProgressTintList(ColorStateUtil.createTranslucentColorList());
            progressBar.setProgress(percent);
            holder.setTextColorRes(R.id.tv_upgrade, com.galrenex.ui.config.R.color.M0);
            // Locale.US keeps the digits ASCII whatever the device locale, so a progress of 42
            // becomes the text 42%.
            holder.setText(R.id.tv_upgrade, String.format(Locale.US, "%d%s", percent, "%"));
            holder.setBackgroundResource(R.id.rl_progress, R.drawable.quec_ota_upgrade_bg_button);
        } else if (item.getDeviceStatus() == 2) {
            // Each branch that does not show progress resets the bar to 0, because recycled rows
            // may still hold a previous device's progress.
            progressBar.setProgress(0);
            holder.setTextColorRes(R.id.tv_upgrade, com.galrenex.ui.config.R.color.W3);
            holder.setText(R.id.tv_upgrade, getContext().getString(R.string.quec_ota_updated));
            holder.setBackgroundResource(R.id.rl_progress, R.drawable.quec_ota_upgrade_bg_grey_button);
        } else if (item.getDeviceStatus() == 3 || item.getDeviceStatus() == 5) {
            progressBar.setProgress(0);
            if (item.getDeviceStatus() == 5) {
                holder.setTextColorRes(R.id.tv_upgrade, com.galrenex.ui.config.R.color.M4);
                holder.setText(R.id.tv_upgrade, getContext().getString(R.string.quec_upgrade_fail));
                holder.setBackgroundResource(R.id.rl_progress, R.drawable.quec_ota_upgrade_bg_transparent_button);
            } else {
                holder.setTextColorRes(R.id.tv_upgrade, com.galrenex.ui.config.R.color.M0);
                holder.setBackgroundResource(R.id.rl_progress, R.drawable.quec_ota_upgrade_bg_button);
                if (item.isNotFirstLoad()) {
                    holder.setText(R.id.tv_upgrade, getContext().getString(R.string.quec_ota_update));
                } else {
                    holder.setText(R.id.tv_upgrade, getContext().getString(com.galrenex.ui.config.R.string.quec_retry));
                }
            }
        } else {
            progressBar.setProgress(0);
            holder.setTextColorRes(R.id.tv_upgrade, com.galrenex.ui.config.R.color.M0);
            holder.setText(R.id.tv_upgrade, getContext().getString(R.string.quec_ota_update));
            if (item.getDeviceStatus() == 3) {
                holder.setText(R.id.tv_upgrade, getContext().getString(com.galrenex.ui.config.R.string.quec_retry));
            }
            holder.setBackgroundResource(R.id.rl_progress, R.drawable.quec_ota_upgrade_bg_button);
        }
    }
}
