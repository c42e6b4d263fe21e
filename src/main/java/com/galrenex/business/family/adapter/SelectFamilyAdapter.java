/*
 * Binds families into a picker list. The family at the stored selected index shows a marker icon,
 * and families still waiting to be joined carry a status label.
 */
package com.galrenex.business.family.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.business.family.R;
import com.galrenex.business.family.api.model.FamilyModel;

/**
 * 选择家庭列表页面Adapter
 */
public class SelectFamilyAdapter extends BaseQuickAdapter<FamilyModel, BaseViewHolder> {

    /**
     * The first family starts out marked until a caller changes it.
     */
    private int selectedPosition = 0;

    public SelectFamilyAdapter() {
        this(R.layout.quec_family_select_family_item);
    }

    public SelectFamilyAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * This only stores the index. Rows show the new marker only when convert runs again, for
     * example after the caller calls notifyDataSetChanged.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, FamilyModel item) {
        helper.setText(R.id.txt_family_name, item.getFamilyName());
        helper.setVisible(R.id.img_vactor, getItemPosition(item) == selectedPosition);
        // The empty string on the else branch clears a label left from a recycled row.
        helper.setText(R.id.tvStatus, item.isWaitingJoin() ? getContext().getString(R.string.quec_family_wait_add) : "");
    }
}
