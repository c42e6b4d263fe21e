/*
 * Binds QuecMyItemModel rows to one of two layouts chosen by item type; both layouts share the
 * title, icon and background ids set in convert.
 */
package com.galrenex.business.personal.center.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.business.personal.center.R;
import com.galrenex.business.personal.center.model.QuecMyItemModel;

/**
 * The "My" menu: item type 1 is a card row of a group, type 2 the large stand-alone entry.
 */
public class QuecMyItemAdapter extends BaseMultiItemQuickAdapter<QuecMyItemModel, BaseViewHolder> {

    /**
     * Only types 1 and 2 are mapped to layouts here.
     */
    public QuecMyItemAdapter() {
        addItemType(1, R.layout.quec_personal_center_my_item);
        addItemType(2, R.layout.quec_personal_center_my_item_large);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, QuecMyItemModel item) {
        // Sets the title text and icon image from the model.
        helper.setText(R.id.tv_my_item_title, item.getTitle());
        helper.setImageResource(R.id.iv_my_item_icon, item.getIconResId());
        // The row background comes from the model, so the model decides which card corners each
        // row shows.
        helper.itemView.setBackgroundResource(item.getCornerBgResId());
    }
}
