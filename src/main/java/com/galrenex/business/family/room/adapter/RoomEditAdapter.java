/*
 * Binds each room to an editable row showing its name and a delete icon; tapping the icon hands
 * that row's RoomModel to the registered OnDeleteListener, which does the actual removal.
 */
package com.galrenex.business.family.room.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.business.family.R;
import com.galrenex.business.family.api.model.RoomModel;

import java.util.List;

public class RoomEditAdapter extends BaseQuickAdapter<RoomModel, BaseViewHolder> {
    private final Context context;
    private OnDeleteListener deleteListener;

    public RoomEditAdapter(Context context, List data) {
        super(R.layout.quec_family_room_eidt_item, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomModel model) {
        helper.setText(R.id.tv_room_name, model.getRoomName());
        // The click listener captures the model this row was bound with, so a recycled row reports
        // the room it was last bound to; with no listener set, taps do nothing.
        helper.getView(R.id.ivDelete).setOnClickListener(new AppStateCallbacks.ClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteListener != null) {
                    deleteListener.onDelete(model); // 通过接口传递删除事件
                }
            }
        });
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.deleteListener = listener;
    }

    public interface OnDeleteListener {
        void onDelete(RoomModel model);
    }
}
