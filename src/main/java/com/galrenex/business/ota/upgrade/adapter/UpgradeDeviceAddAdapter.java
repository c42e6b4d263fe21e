/*
 * Binds each AutoUpgradeModel to a selectable row showing an icon, the device name and a checked
 * or unchecked mark. The adapter only reads the selection flag, so changing a selection means
 * updating the model and then refreshing the row.
 */
package com.galrenex.business.ota.upgrade.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.basic.common.utils.ImageLoader;
import com.galrenex.business.ota.upgrade.R;
import com.galrenex.business.ota.upgrade.bean.AutoUpgradeModel;

public class UpgradeDeviceAddAdapter extends BaseQuickAdapter<AutoUpgradeModel, BaseViewHolder> {

    public UpgradeDeviceAddAdapter() {
        this(R.layout.quec_ota_upgrade_item_add_auto_upgrade_device);
    }

    public UpgradeDeviceAddAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, AutoUpgradeModel item) {
        // The icon is chosen in this order: the logo image, then the product icon, then the
        // bundled default. For example, an item with an empty logo but a product icon URL loads
        // the product icon, and one with neither shows the default.
        if (!TextUtils.isEmpty(item.getLogoImage())) {
            ImageLoader.load(getContext(), holder.getView(R.id.img_device_icon), item.getLogoImage());
        } else if (!TextUtils.isEmpty(item.getProductIcon())) {
            ImageLoader.load(getContext(), holder.getView(R.id.img_device_icon), item.getProductIcon());
        } else {
            ((ImageView) holder.getView(R.id.img_device_icon)).setImageResource(com.galrenex.ui.config.R.mipmap.quec_device_icon);
        }
        holder.setText(R.id.tv_device_name, item.getDeviceName());
        // The mark always mirrors isCheck() at bind time, so a recycled row never shows another
        // item's selection.
        holder.setImageResource(R.id.iv_check_status, item.isCheck() ? com.galrenex.ui.config.R.mipmap.quec_checked_red : com.galrenex.ui.config.R.mipmap.quec_uncheck_grey);
    }
}
