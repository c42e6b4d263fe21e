package com.galrenex.business.message.center.ui;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.business.message.center.R;
import com.galrenex.business.message.center.model.MessageListData;
import com.galrenex.business.message.center.view.FirstLineEndIconTextView;

public class MessageListAdapter extends BaseMultiItemQuickAdapter<MessageListData, BaseViewHolder> {
    public MessageListAdapter() {
        // 1: date header row, 2: message row
        addItemType(MessageListData.ITEM_TYPE_TIME, R.layout.quec_message_center_item_message_list_time);
        addItemType(MessageListData.ITEM_TYPE_DATA, R.layout.quec_message_center_item_message_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MessageListData data) {
        if (data.getItemType() == MessageListData.ITEM_TYPE_TIME) {
            helper.setText(R.id.tvDateTime, data.getDate());
        } else {
            FirstLineEndIconTextView tvTitle = helper.getView(R.id.tvTitle);
            tvTitle.setText(data.getTitle());
            helper.setText(R.id.tvTime, data.getTime());
            helper.setText(R.id.tvContent, data.getContent());
            if(data.isRead()){
                tvTitle.setEndDrawable(null);
            }else {
                tvTitle.setEndDrawable(ContextCompat.getDrawable(tvTitle.getContext(), R.mipmap.quec_message_center_badge));
            }
        }
    }
}
