/*
 * Binds rooms into a plain picker list that shows only each room's name.
 */
package com.galrenex.business.family.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.business.family.R;
import com.galrenex.business.family.api.model.RoomModel;

public class RoomSelectAdapter extends BaseQuickAdapter<RoomModel, BaseViewHolder> {

    /**
     * The no-argument form uses the home page room item layout. That layout must contain
     * txt_family_name for convert to work.
     */
    public RoomSelectAdapter() {
        this(R.layout.quec_home_page_select_room_item);
    }

    public RoomSelectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, RoomModel item) {
        helper.setText(R.id.txt_family_name, item.getRoomName());
    }
}
