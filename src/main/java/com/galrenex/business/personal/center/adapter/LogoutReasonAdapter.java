/*
 * Binds each logout reason model to one row of a fixed item layout, copying the model's text into
 * the content view and mirroring its checked flag on the custom checkbox each time a row is bound.
 */
package com.galrenex.business.personal.center.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.basic.ui.checkbox.QuecCustomCheckbox;
import com.galrenex.business.personal.center.R;
import com.galrenex.business.personal.center.model.LogoutReasonModel;

public class LogoutReasonAdapter extends BaseQuickAdapter<LogoutReasonModel , BaseViewHolder> {

    public void setListener(LogoutReasonListener listener) {

    }
    @Override
    protected void convert(@NonNull BaseViewHolder helper, LogoutReasonModel item) {
        helper.setText(R.id.content, item.getContent());
        QuecCustomCheckbox quecCustomCheckbox = helper.findView(R.id.checkbox);
        // Set on every bind because rows are recycled; skipping it would let a reused row show the
        // previous item's check state.
        quecCustomCheckbox.setChecked(item.isChecked());
        quecCustomCheckbox.setOnClickListener(v-> {
            int itemPosition = getItemPosition(item);
        });
    }

    protected LogoutReasonAdapter() {
        super(R.layout.quec_personal_center_logout_reason_item);
    }

    public interface LogoutReasonListener {

    }
}
