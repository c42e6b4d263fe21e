/*
 * Binds each device model in the category list to a row that shows the product name and the
 * product icon, falling back to a bundled default icon when the model has none.
 */
package com.galrenex.business.device.group.ui.control;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.basic.common.utils.ImageLoader;
import com.galrenex.business.device.group.R;
import com.galrenex.business.device.list.api.model.DeviceModel;

import java.util.List;

/**
 * @類名：GroupControlCategoryAdapter
 * @描述：分類控制設備分類item列表
 * @包名：com.galrenex.business.device.group.ui.control
 */
public class GroupControlCategoryAdapter extends BaseQuickAdapter<DeviceModel, BaseViewHolder> {

    public GroupControlCategoryAdapter(@Nullable List<DeviceModel> data) {
        super(R.layout.quec_device_group_item_control_categroy, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DeviceModel item) {
        //pn
        holder.setText(R.id.tv_name, item.getProductName());
        //logo
        ImageView img_logo = holder.getView(R.id.img_logo);
        // The default icon is set first on every bind, so a recycled row never keeps the previous
        // item's picture and rows with no icon still show something.
        img_logo.setImageResource(com.galrenex.ui.config.R.mipmap.quec_device_icon);
        // Only a non-empty icon string starts a load; null or empty keeps the default.
        if (!TextUtils.isEmpty(item.getProductIcon())) {
            ImageLoader.load(getContext(), holder.getView(R.id.img_logo), item.getProductIcon());
        }
    }

}
