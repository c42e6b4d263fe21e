/*
 * Renders system permission models as rows of title, description and status label, and styles each
 * row by comparing the status text with a localized string resource: a match gets the M0 color
 * with a tinted blue arrow, anything else gets the W3 color with a gray arrow.
 */
package com.galrenex.business.personal.center.adapter;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.business.personal.center.R;
import com.galrenex.business.personal.center.model.SystemPermissionModel;

import java.util.List;

public class PermissionListAdapter extends BaseQuickAdapter<SystemPermissionModel, BaseViewHolder> {

    public PermissionListAdapter(int layoutResId, @Nullable List<SystemPermissionModel> data) {
        super(R.layout.quec_personal_center_permission_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SystemPermissionModel item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_status, item.getIsOpen());
        TextView tvStatus = helper.findView(R.id.tv_status);
        // The match is exact and case-sensitive against the current locale's text; a null status
        // from the model compares unequal and takes the gray branch.
        if (getContext().getResources().getString(R.string.quec_message_go_open).equals(item.getIsOpen())) {
            Drawable drawable = getContext().getDrawable(R.drawable.quec_personal_center_next_blue);
            drawable.setTint(ContextCompat.getColor(getContext(), com.galrenex.ui.config.R.color.M0));
            tvStatus.setTextColor(getContext().getResources().getColor(com.galrenex.ui.config.R.color.M0));
            helper.setImageDrawable(R.id.iv_image, drawable);
        } else {
            // Both branches set both text color and icon, so a recycled row never keeps the
            // styling of the item it showed before.
            tvStatus.setTextColor(getContext().getResources().getColor(com.galrenex.ui.config.R.color.W3));
            helper.setImageResource(R.id.iv_image, R.drawable.quec_personal_center_next_gray);
        }
    }

}
