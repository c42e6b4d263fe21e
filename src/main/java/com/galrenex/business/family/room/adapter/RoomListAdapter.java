/*
 * Binds rooms to list rows showing the room name, and shows or hides each row's arrow based on the
 * member role of the family passed to the constructor.
 */
package com.galrenex.business.family.room.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.business.family.R;
import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.api.model.RoomModel;

import java.util.List;

public class RoomListAdapter extends BaseQuickAdapter<RoomModel, BaseViewHolder> {
    private final Context context;
    private final FamilyModel family;

    public RoomListAdapter(Context context, List data, FamilyModel family) {
        super(R.layout.quec_family_room_manager_item, data);
        this.context = context;
        this.family = family;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomModel model) {
        helper.setText(R.id.tv_room_name, model.getRoomName());
        // Without a family, arrow visibility is left untouched, so a recycled row keeps whatever
        // its layout or previous binding set.
        if (family == null){
            return;
        }
        int roles = family.getMemberRole();
        // Role 3 hides the arrow and every other role shows it; both branches set visibility, so a
        // recycled row is reset for its new item.
        if (roles == 3) {
            helper.setGone(R.id.iv_room_arrow, true);
        } else {
            helper.setGone(R.id.iv_room_arrow, false);
        }
    }
}
