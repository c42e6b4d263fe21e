/*
 * Renders each DeviceDataPoint of an automation log as one row. The row has a styled name line
 * made from a device part and an action part, a localized success or failure label, and a status
 * icon. The bold device prefix and the plain action suffix share one SpannableStringBuilder, and
 * the prefix length marks where the second style begins. The row's position decides whether the
 * icon is the end variant, so only the last row gets the closing image.
 */
package com.galrenex.business.automate.log;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.business.automate.R;

import devicedata.DeviceDataPoint;

public class AutoLogListAdapter extends BaseQuickAdapter<DeviceDataPoint, BaseViewHolder> {


    public AutoLogListAdapter() {
        super(R.layout.quec_auto_item_log_detail);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, DeviceDataPoint item) {
        // Type 4 entries get the device name without the trailing ": ". Every other type always
        // gets the separator, even with no name, so a nameless entry starts with ": ".
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (TextUtils.isEmpty(item.getDeviceName())) {
            if (item.getType() != 4) {
                builder.append(": ");
            }
        } else {
            if (item.getType() != 4) {
                builder.append(item.getDeviceName() + ": ");
            } else {
                builder.append(item.getDeviceName());
            }
        }
        Context context = getContext();
        // start is the prefix length. Both prefix spans cover [0, start), and the action spans
        // begin here.
        int start = builder.length();
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.galrenex.ui.config.R.color.W1)), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With no action name the row shows only the device prefix, and no normal-weight span is
        // added.
        if (!TextUtils.isEmpty(item.getActionName())) {
            String valueText = "";
            if ("ARRAY".equals(item.getDataType())) {// 数组类型不显示取值
            } else {
                if ("BOOL".equals(item.getDataType()) || "ENUM".equals(item.getDataType())) {
                    // BOOL and ENUM entries show their sub name instead of the raw value.
                    valueText = item.getSubName();
                } else {
                    // Other types print the value followed by the unit when one is set, so value
                    // 25 with unit "%" and action "Humidity" gives "Humidity: 25%".
                    valueText = item.getValue().toString() + (TextUtils.isEmpty(item.getUnit()) ? "" : item.getUnit());
                }
            }
            builder.append(item.getActionName() + ": " + valueText);
            builder.setSpan(new StyleSpan(Typeface.NORMAL), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(com.galrenex.ui.config.R.color.W3)), start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        helper.setText(R.id.tvName, builder);

        // getItemPosition looks the item up in the adapter data. Comparing it with getItemCount()
        // - 1 picks the end icon for the final row only.
        int position = getItemPosition(item);

        // Success text uses color W3, the same as the action text, while failure uses M4.
        if (item.isActionResult()) {
            helper.setText(R.id.tvResult, context.getResources().getString(R.string.quec_scene_execute_success));
            helper.setTextColor(R.id.tvResult, getContext().getResources().getColor(com.galrenex.ui.config.R.color.W3));

            if (position == getItemCount() - 1) {
                helper.setImageResource(R.id.image, R.mipmap.quec_scene_success_end);
            } else {
                helper.setImageResource(R.id.image, R.mipmap.quec_scene_action_success);
            }
        } else {
            helper.setText(R.id.tvResult, context.getResources().getString(R.string.quec_scene_execute_fail));
            helper.setTextColor(R.id.tvResult, getContext().getResources().getColor(com.galrenex.ui.config.R.color.M4));

            if (position == getItemCount() - 1) {
                helper.setImageResource(R.id.image, R.mipmap.quec_scene_fail_end);
            } else {
                helper.setImageResource(R.id.image, R.mipmap.quec_scene_action_fail);
            }
        }
    }
}
