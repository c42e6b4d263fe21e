/*
 * Renders each action detail of one scene execution as a row with a styled description, a success
 * or failure label and a step icon. The description is one SpannableStringBuilder with two ranges:
 * a bold W1 prefix from the title, then a normal-weight W3 part with the property name and
 * formatted value. The icon has an "end" variant for the last row and a plain variant for the
 * others.
 */
package com.galrenex.business.scene.adapter;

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
import com.galrenex.business.scene.R;

import util.ArrayValueFormatter;

import scenelog.SceneLogDetail;

public class SceneLogListAdapter extends BaseQuickAdapter<SceneLogDetail, BaseViewHolder> {
    public SceneLogListAdapter() {
        super(R.layout.quec_scene_item_log_detail);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SceneLogDetail item) {
        String statusStr;
        String dataStr = "";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The prefix is never empty: a null or empty title still gives ": ". For example, the
        // title "Light" gives "Light: " with length 7.
        if (TextUtils.isEmpty(item.getTitle())) {
            builder.append(": ");
        } else {
            builder.append(item.getTitle() + ": ");
        }
        Context context = getContext();
        // length marks where the prefix ends; both later spans start here so the two styles never
        // overlap.
        int length = builder.length();
        builder.setSpan(
                new StyleSpan(Typeface.BOLD),
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.W1)),
                0,
                length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // With an empty name only the bold prefix is shown and dataStr stays unused.
        if (!TextUtils.isEmpty(item.getName())) {
            // ARRAY values go through ArrayValueFormatter. BOOL and ENUM show the ready-made
            // getValueText. Any other type uses the value's toString with the unit appended if one
            // is set, so a value printing "25" with unit "%" gives "25%".
            if ("ARRAY".equals(item.getDataType())) {
                dataStr = ArrayValueFormatter.format(item.getValue());
            } else if ("BOOL".equals(item.getDataType()) || "ENUM".equals(item.getDataType())) {
                dataStr = item.getValueText();
            } else {
                dataStr = item.getValue().toString() + (TextUtils.isEmpty(item.getUnit()) ? "" : item.getUnit());
            }
            // For example, this gives "Light: Brightness: 25%", with "Brightness: 25%" in the
            // normal W3 span.
            builder.append(item.getName() + ": " + dataStr);
            builder.setSpan(
                    new StyleSpan(Typeface.NORMAL),
                    length,
                    builder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.W3)),
                    length,
                    builder.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        helper.setText(R.id.tvName, builder);
        // The item's index is compared with getItemCount() - 1, so with 3 items only the row at
        // position 2 gets an end icon.
        int position = getItemPosition(item);
        // The label colours match the parent adapter: W3 for success and M4 for failure.
        if (item.isSuccess()) {
            statusStr = context.getResources().getString(R.string.quec_scene_execute_success);
            helper.setText(R.id.tvResult, statusStr);
            helper.setTextColor(R.id.tvResult, getContext().getResources().getColor(R.color.W3));
            if (position == getItemCount() - 1) {
                helper.setImageResource(R.id.image, R.mipmap.quec_scene_success_end);
            } else {
                helper.setImageResource(R.id.image, R.mipmap.quec_scene_action_success);
            }
        } else {
            statusStr = context.getResources().getString(R.string.quec_scene_execute_fail);
            helper.setText(R.id.tvResult, statusStr);
            helper.setTextColor(R.id.tvResult, getContext().getResources().getColor(R.color.M4));
            if (position == getItemCount() - 1) {
                helper.setImageResource(R.id.image, R.mipmap.quec_scene_fail_end);
            } else {
                helper.setImageResource(R.id.image, R.mipmap.quec_scene_action_fail);
            }

        }
    }
}
