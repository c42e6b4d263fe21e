/*
 * Adapter for the family manager list that binds each FamilyModel row to its family name, and
 * shows the tv_text message only while that family is waiting to be joined.
 */
package com.galrenex.business.family.family.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.business.family.R;
import com.galrenex.business.family.api.model.FamilyModel;

import java.util.List;

public class FamilyListAdapter extends BaseQuickAdapter<FamilyModel, BaseViewHolder> {
    private final Context context;

    public FamilyListAdapter(Context context, List data) {
        super(R.layout.quec_family_family_manager_item, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, FamilyModel model) {
        holder.setText(R.id.tv_family_name, model.getFamilyName());
        TextView messageText = holder.getView(R.id.tv_text);
        if (model.isWaitingJoin()) {
            messageText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the message's layout space, so rows with and
            // without the pending-join text keep the same layout.
            messageText.setVisibility(View.INVISIBLE);
        }
    }
}
