/*
 * Binds SecondLevelItem rows that show an icon, a name and a network-type label in parentheses,
 * and forwards a row tap to an optional listener.
 */
package com.galrenex.business.smart.config.device.config.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.guide.model.SecondLevelItem;

import click.DebouncedClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.basic.common.utils.ImageLoader;
import com.galrenex.business.smart.config.R;

public class RightAdapter extends BaseQuickAdapter<SecondLevelItem, BaseViewHolder> {

    private OnItemClickListener2 listener;

    public RightAdapter() {
        this(R.layout.quec_smart_config_view_hand_right);
    }

    public RightAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Parses netWay as an int and maps 1 to Wi-Fi plus the BLE string, 2 to 4G, 3 to NB-IoT and 5
     * to the BLE string. Any other number returns null, so a netWay of "4" shows as "(null)" in
     * convert. A null or non-numeric netWay makes Integer.parseInt throw NumberFormatException.
     */
    private String getNetWayLabel(String netWay) {
        switch (Integer.parseInt(netWay)) {
            case 1:
                return "Wi-Fi+" + getContext().getString(R.string.quec_pairing_ble);
            case 2:
                return "4G";
            case 3:
                return "NB-IoT";
            case 5:
                return getContext().getString(R.string.quec_pairing_ble);
        }
        return null;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SecondLevelItem binding) {
        // An empty or null icon string sets the default device icon directly; otherwise the same
        // icon serves as the placeholder while the image loads.
        if (TextUtils.isEmpty(binding.getIcon())) {
            holder.setImageResource(R.id.ivIcon, com.galrenex.ui.config.R.mipmap.quec_device_icon);
        } else {
            ImageView ivIcon = holder.getView(R.id.ivIcon);
            ImageLoader.loadWithPlaceholder(getContext(), ivIcon, binding.getIcon(), com.galrenex.ui.config.R.mipmap.quec_device_icon);
        }
        holder.setText(R.id.tvName, binding.getShowItemValue());
        holder.setText(R.id.tvCategory, "(" + getNetWayLabel(binding.getNetWay()) + ")");
        // A new click listener is set on each bind, so it holds the item last bound to that row;
        // with no listener set the tap does nothing.
        holder.getView(R.id.rootView).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                if (listener != null) listener.onItemClick(binding);
            }
        });

    }

    public void setListener(OnItemClickListener2 listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener2 {
        void onItemClick(SecondLevelItem item);
    }
}
