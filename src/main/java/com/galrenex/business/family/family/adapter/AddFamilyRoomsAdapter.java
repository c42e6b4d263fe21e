/*
 * RecyclerView adapter that shows room names as plain strings, one row per name, each filling the
 * tv_room_name text of the add-family item layout.
 */
package com.galrenex.business.family.family.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.business.family.R;

import java.util.List;

public class AddFamilyRoomsAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private final Context context;

    public AddFamilyRoomsAdapter(Context context, List data) {
        super(R.layout.quec_family_add_family_item, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, String s) {
        holder.setText(R.id.tv_room_name, s);
    }
}
