/*
 * Renders each UpgradeDevice as a row with its icon and name. When built with the no-argument
 * constructor, taps on the row's remove control reach the hosting screen through the adapter's
 * child-click listener, and the screen decides what removal means.
 */
package com.galrenex.business.ota.upgrade.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.basic.common.utils.ImageLoader;
import com.galrenex.business.ota.upgrade.R;
import com.galrenex.business.ota.upgrade.bean.UpgradeDevice;

public class AutoUpgradeDeviceAdapter extends BaseQuickAdapter<UpgradeDevice, BaseViewHolder> {

    public AutoUpgradeDeviceAdapter() {
        this(R.layout.quec_ota_upgrade_item_auto_upgrade_device);
        // Only this constructor registers the remove control, so code that uses the layout-id
        // constructor gets no child-click events from it.
        addChildClickViewIds(R.id.tv_remove);
    }

    public AutoUpgradeDeviceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, UpgradeDevice item) {
        // An empty or null icon URL sets the bundled default icon explicitly, so a recycled row
        // never keeps the previous device's image.
        if (!TextUtils.isEmpty(item.getProductIcon())) {
            ImageLoader.load(getContext(), holder.getView(R.id.img_device_icon), item.getProductIcon());
        } else {
            ((ImageView) holder.getView(R.id.img_device_icon)).setImageResource(com.galrenex.ui.config.R.mipmap.quec_device_icon);
        }
        holder.setText(R.id.tv_device_name, item.getDeviceName());
    }
}
