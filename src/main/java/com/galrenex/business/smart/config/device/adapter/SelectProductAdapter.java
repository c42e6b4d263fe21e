/*
 * Binds each SelectProductBean to a row with the product logo, its name and a checkbox reflecting
 * the bean's selected flag. The checkbox is disabled, so selection can only change through the
 * bean, and the row shows a new state only after it is rebound.
 */
package com.galrenex.business.smart.config.device.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.basic.common.utils.ImageLoader;
import com.galrenex.basic.ui.checkbox.QuecCustomCheckbox;
import com.galrenex.business.smart.config.R;
import com.galrenex.business.smart.config.device.bean.SelectProductBean;

public class SelectProductAdapter extends BaseQuickAdapter<SelectProductBean, BaseViewHolder> {
    public SelectProductAdapter() {
        this(R.layout.quec_smart_config_view_select_product_item);
    }

    public SelectProductAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, SelectProductBean item) {
        // Assumes getProductModel() is non-null. An empty logo URL shows the default icon;
        // otherwise that icon is the placeholder while loading.
        if (TextUtils.isEmpty(item.getProductModel().getLogoImage())) {
            helper.setImageResource(R.id.ivIcon, com.galrenex.ui.config.R.mipmap.quec_device_icon);
        } else {
            ImageLoader.loadWithPlaceholder(getContext(), helper.getView(R.id.ivIcon), item.getProductModel().getLogoImage(), com.galrenex.ui.config.R.mipmap.quec_device_icon);
        }

        helper.setText(R.id.tvName, item.getProductModel().getName());
        // Disabled so a tap cannot toggle it; its checked state is reset from item.isSelected() on
        // every bind, which also clears stale state on recycled rows.
        helper.setEnabled(R.id.checkbox, false);
        QuecCustomCheckbox checkbox = helper.findView(R.id.checkbox);
        checkbox.setChecked(item.isSelected());
    }
}
