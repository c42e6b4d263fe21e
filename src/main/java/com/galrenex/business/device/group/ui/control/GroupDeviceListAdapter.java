/*
 * Binds device models to grid cells showing an icon, the name, an optional room label, the
 * connection status and an optional selection checkbox. Three flags fixed at construction decide
 * whether the room label and the checkbox appear, and whether Bluetooth is considered when the
 * status is derived. The status comes from the device list manager and is mapped to a color and a
 * text, with an update animation only while upgrading.
 */
package com.galrenex.business.device.group.ui.control;

import app.iot.device.ConnectionState;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.basic.common.utils.ContextHolder;
import com.galrenex.basic.common.utils.ImageLoader;
import com.galrenex.business.device.group.R;
import com.galrenex.business.device.group.view.colorpanel.QuecTextIndicatorView;
import com.galrenex.business.device.list.api.DeviceListManager;
import com.galrenex.business.device.list.api.model.DeviceModel;
import com.galrenex.business.family.api.model.FamilyDeviceModel;

/**
 * @类名：GroupDeviceListAdapter
 * @描述：分组控制设备item列表
 * @包名：com.galrenex.business.device.group.ui.control
 */
public class GroupDeviceListAdapter extends BaseQuickAdapter<DeviceModel, BaseViewHolder> {

    private boolean showCheckbox = false;
    private boolean showRoom = false;
    private boolean supportBle = false;

    /**
     * Picks the room label by priority: a non-empty room name wins, otherwise a share code gives
     * the shared-device text, otherwise bind mode 1 gives the multi-bind text, and anything else
     * gives the not-joined text; e.g. no room name plus a share code gives the shared label even
     * when bind mode is 1.
     */
    private String getRoomText(FamilyDeviceModel item){
        if (!TextUtils.isEmpty(item.getRoomName())){
            return item.getRoomName();
        }else if(!TextUtils.isEmpty(item.getShareCode())){
            return getContext().getString(R.string.quec_device_shared_device);
        }else if (item.getBindMode() == 1){
            return getContext().getString(R.string.quec_device_multi_bind_device);
        }else {
            return getContext().getString(R.string.quec_device_not_joined_room);
        }
    }

    /**
     * Chains to the layout constructor first and then stores the flags; the other two constructors
     * leave all three flags false, so they show neither the room label nor the checkbox.
     */
    public GroupDeviceListAdapter(boolean showCheckbox,boolean showRoom,boolean supportBle) {
        this(R.layout.quec_device_group_grid_item);
        this.showCheckbox = showCheckbox;
        this.showRoom = showRoom;
        this.supportBle = supportBle;
    }

    public GroupDeviceListAdapter() {
        this(R.layout.quec_device_group_grid_item);

    }

    /**
     * A layout passed here must contain every view id that convert reads.
     */
    public GroupDeviceListAdapter(int layoutResId) {
        super(layoutResId);

    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, DeviceModel item) {
        // Icon source order is logo image, then product icon, then the bundled default, so an
        // empty logo falls through to the product icon.
        if(!TextUtils.isEmpty(item.getLogoImage())){
            ImageLoader.load(getContext(), holder.getView(R.id.img_device_icon), item.getLogoImage());
        }else if (!TextUtils.isEmpty(item.getProductIcon())){
            ImageLoader.load(getContext(), holder.getView(R.id.img_device_icon), item.getProductIcon());
        }else {
            ImageView img_device_icon=holder.getView(R.id.img_device_icon);
            img_device_icon.setImageResource(com.galrenex.ui.config.R.mipmap.quec_device_icon);
        }
        holder.setText(R.id.tv_device_name, item.getDeviceName());
        // The room label and its separator are both hidden when rooms are off; the branch below
        // may still hide the label on its own.
        holder.setGone(R.id.tv_room_name, !showRoom);
        holder.setGone(R.id.tv_symbol_isolation, !showRoom);
        if (showRoom){
            // With rooms on, every item must be a FamilyDeviceModel, or this cast throws
            // ClassCastException.
            String roomName = getRoomText((FamilyDeviceModel) item);
            if (TextUtils.isEmpty(roomName)){
                holder.setGone(R.id.tv_room_name,true);
            }else {
                holder.setGone(R.id.tv_room_name,false);
                holder.setText(R.id.tv_room_name, roomName);
            }
        }
        bindStatus(item,holder);
        CheckBox checkBox = holder.getView(R.id.checkbox);
        if (showCheckbox) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(item.isSelected());
            checkBox.setEnabled(item.isEnabled());
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

    private void bindStatus(DeviceModel item,BaseViewHolder holder){
        QuecTextIndicatorView tv_device_status= holder.getView(R.id.tv_device_status);
        // The manager turns the model and the Bluetooth flag into one connection state; the
        // Bluetooth-only connected and disconnected states share the online and offline styles.
        ConnectionState connectionState = DeviceListManager.getInstance().createCardView(item,supportBle);
        switch (connectionState) {
            case ONLINE:
            case ONLY_BLE_CONNECT:
                tv_device_status.setTextColor(ContextHolder.getColor(R.color.quec_list_online_status_color));
                tv_device_status.setText(getContext().getString(R.string.quec_home_device_status_online));
                break;
            case OFFLINE:
            case ONLY_BLE_NOT_CONNECT:
                tv_device_status.setTextColor(ContextHolder.getColor(R.color.quec_device_list_offline));
                tv_device_status.setText(getContext().getString(R.string.quec_device_offline));
                break;
            case LOW_POWER:
                tv_device_status.setTextColor(ContextHolder.getColor(R.color.quec_list_lowpower_color));
                tv_device_status.setText(getContext().getString(R.string.quec_home_device_low_power));
                break;
            case INVALID:
                tv_device_status.setTextColor(ContextHolder.getColor(com.galrenex.ui.config.R.color.M0));
                tv_device_status.setText(getContext().getString(R.string.quec_device_invalid));
                break;
            case UPGRADING:
                tv_device_status.setTextColor(ContextHolder.getColor(R.color.quec_device_list_update));
                tv_device_status.setText(getContext().getString(R.string.quec_ota_upgrading));
                break;
        }
        // Set after the switch on every bind, so a recycled cell that was upgrading stops
        // animating when its new item is not upgrading.
        tv_device_status.setUpdateAnimation(connectionState == ConnectionState.UPGRADING);
    }

}
