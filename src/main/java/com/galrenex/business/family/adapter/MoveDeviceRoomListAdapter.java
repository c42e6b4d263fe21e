/*
 * Binds rooms into a checkable list for the move-device screen. Each row shows the room name and a
 * checkbox whose look follows the current dark-mode setting and whose state mirrors the room's
 * selected flag.
 */
package com.galrenex.business.family.adapter;

import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.business.family.R;
import com.galrenex.business.family.api.model.RoomModel;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;

public class MoveDeviceRoomListAdapter extends BaseQuickAdapter<RoomModel, BaseViewHolder> {
    public MoveDeviceRoomListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RoomModel item) {
        helper.setText(R.id.tv_move_device_room_name, item.getRoomName());
        CheckBox checkBox = helper.getView(R.id.cb_move_device_check);
        // The listener is cleared before setChecked. Otherwise, on a recycled row, any listener
        // still attached would fire for this bind and treat a programmatic state change as a user
        // tap.
        checkBox.setOnCheckedChangeListener(null);
        if(QuecDarkModeUtil.INSTANCE.isDarkMode(getContext())) {
            checkBox.setBackgroundResource(R.drawable.quec_family_checkbox_dark);
        }else {
            checkBox.setBackgroundResource(R.drawable.quec_family_checkbox);
        }
        // The checked state comes only from the model, so toggling a room must update isSelected
        // and rebind the row, or the old state comes back on scroll.
        checkBox.setChecked(item.isSelected());

    }
}
