/*
 * List adapter that renders each automation condition in the shared condition-item layout,
 * choosing content by type code. Timers (1) show the time and a repeat description, and devices
 * (0) show a remote icon, the name and the chosen property. Other codes set only the arrow. Unlike
 * the action adapter, it never changes the title's constraints or the subtitle's visibility.
 */
package com.galrenex.business.automate.editauto.condition;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.basic.common.utils.ImageLoader;
import com.galrenex.business.automate.R;
import com.galrenex.business.automate.utils.AutomateTextUtils;
import com.galrenex.business.automate.utils.TslDisplayUtils;
import com.galrenex.sdk.automate.api.model.QuecAutoProductTSLModel;
import com.galrenex.sdk.automate.api.model.QuecAutomationConditionModel;

public class AutoConditionAdapter extends BaseQuickAdapter<QuecAutomationConditionModel, BaseViewHolder> {
    private final boolean showArrow;

    public AutoConditionAdapter(boolean showArrow) {
        super(R.layout.quec_automate_item_condition);
        this.showArrow = showArrow;
    }

    private String formatProperty(QuecAutoProductTSLModel tslModels) {
        return tslModels.getName() + " " + TslDisplayUtils.describeSimple(tslModels);
    }

    @SuppressLint("NewApi")
    @Override
    protected void convert(@NonNull BaseViewHolder holder, QuecAutomationConditionModel model) {
        // The arrow keeps its space when hidden because it is INVISIBLE, not GONE.
        holder.getView(R.id.ivRight).setVisibility(showArrow ? View.VISIBLE : View.INVISIBLE);
        switch (model.getType()) {
            case 1:
                holder.setImageResource(R.id.ivHead, R.mipmap.quec_automate_ic_timer);
                ((TextView) holder.getView(R.id.tvContent)).setTextColor(getContext().getColor(R.color.quec_automate_tip_1));
                // A missing timer blanks both texts, so a recycled row does not keep another
                // item's values.
                if (model.getTimer() != null) {
                    holder.setText(R.id.tvTitle, model.getTimer().getTime());
                    // The repeat text is built by AutomateTextUtils from the timer's repeat type
                    // and its day-of-week data.
                    holder.setText(R.id.tvContent, AutomateTextUtils.getRepeatText(getContext(), model.getTimer().getType(), model.getTimer().getDayOfWeek()));
                } else {
                    holder.setText(R.id.tvTitle, "");
                    holder.setText(R.id.tvContent, "");
                }
                break;
            case 0:
                // Conditions have no group variant, so the single-device placeholder is used while
                // the icon loads.
                int placeholderResId = com.galrenex.ui.config.R.mipmap.quec_device_icon;
                ImageLoader.loadWithPlaceholder(getContext(), holder.getView(R.id.ivHead), model.getIcon(), placeholderResId);
                holder.setText(R.id.tvTitle, model.getName() != null ? model.getName() : "");
                // Same rule as for actions: a set property becomes its name plus a short value
                // description; otherwise the row shows a not-set hint in its own color.
                if (model.getProperty() != null) {
                    holder.setText(R.id.tvContent, formatProperty(model.getProperty()));
                    ((TextView) holder.getView(R.id.tvContent)).setTextColor(getContext().getColor(R.color.quec_automate_tip_1));
                } else {
                    holder.setText(R.id.tvContent, getContext().getString(R.string.quec_scene_not_set_action));
                    ((TextView) holder.getView(R.id.tvContent)).setTextColor(getContext().getColor(R.color.quec_automate_not_set));
                }
                break;
        }
    }
}
