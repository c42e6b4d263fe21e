/*
 * List adapter that renders each automation action in the shared condition-item layout, choosing
 * icon, title and subtitle by the model's type code. Delay items (1) show a formatted delay with a
 * fixed icon and a hidden subtitle. Device (2) and device-group (3) items load a remote icon and
 * describe the chosen property, or show a not-set hint. Scene items (4) show the name with a scene
 * label. Any other code sets only the arrow, which the constructor flag shows or hides for every
 * row.
 */
package com.galrenex.business.automate.editauto.action;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.basic.common.utils.ImageLoader;
import com.galrenex.business.automate.R;
import com.galrenex.business.automate.utils.AutomateTextUtils;
import com.galrenex.business.automate.utils.TslDisplayUtils;
import com.galrenex.sdk.automate.api.model.QuecAutoProductTSLModel;
import com.galrenex.sdk.automate.api.model.QuecAutomationActionModel;

public class AutoActionAdapter extends BaseQuickAdapter<QuecAutomationActionModel, BaseViewHolder> {
    private final boolean showArrow;

    public AutoActionAdapter(boolean showArrow) {
        super(R.layout.quec_automate_item_condition);
        this.showArrow = showArrow;
    }


    /**
     * Joins the property name and its short value description from TslDisplayUtils with a single
     * space.
     */
    private String formatProperty(QuecAutoProductTSLModel tslModels) {
        return tslModels.getName() + " " + TslDisplayUtils.describeSimple(tslModels);
    }


    /**
     * Changes the title's bottom constraint and the subtitle's visibility together. Passing a view
     * id anchors the title's bottom to that view, while -1 (ConstraintLayout's unset value)
     * removes the anchor.
     */
    private void setTitleLayout(@NonNull BaseViewHolder holder, int topToTop, int childheight) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.getView(R.id.tvTitle).getLayoutParams();
        params.bottomToBottom = topToTop;
        holder.getView(R.id.tvTitle).setLayoutParams(params);
        holder.getView(R.id.tvContent).setVisibility(childheight);
    }

    @SuppressLint("NewApi")
    @Override
    protected void convert(@NonNull BaseViewHolder holder, QuecAutomationActionModel model) {
        // INVISIBLE rather than GONE keeps the arrow's space, so the rest of the row does not
        // shift when it is hidden.
        holder.getView(R.id.ivRight).setVisibility(showArrow ? View.VISIBLE : View.INVISIBLE);
        switch (model.getType()) {
            case 1:
                holder.setImageResource(R.id.ivHead, R.mipmap.quec_automate_action_delay);
                holder.setText(R.id.tvTitle, AutomateTextUtils.formatDelay(getContext(), model.getDelayTime()));
                ((TextView) holder.getView(R.id.tvContent)).setTextColor(getContext().getColor(R.color.quec_automate_tip_1));
                // delay items show only the title, aligned to the icon
                setTitleLayout(holder, holder.getView(R.id.ivHead).getId(), View.GONE);
                break;
            case 2:
            case 3:
                // While the remote icon loads, groups (3) show the group placeholder and single
                // devices (2) show the device one.
                int placeholderResId = model.getType() == 3 ? com.galrenex.ui.config.R.mipmap.quec_device_group_icon :
                        com.galrenex.ui.config.R.mipmap.quec_device_icon;
                ImageLoader.loadWithPlaceholder(getContext(), holder.getView(R.id.ivHead), model.getIcon(), placeholderResId);
                holder.setText(R.id.tvTitle, model.getName() != null ? model.getName() : "");
                // Without a property, the subtitle becomes a not-set hint in the not-set color
                // instead of the usual tip color.
                if (model.getProperty() != null) {
                    holder.setText(R.id.tvContent, formatProperty(model.getProperty()));
                    ((TextView) holder.getView(R.id.tvContent)).setTextColor(getContext().getColor(R.color.quec_automate_tip_1));
                } else {
                    holder.setText(R.id.tvContent, getContext().getString(R.string.quec_scene_not_set_action));
                    ((TextView) holder.getView(R.id.tvContent)).setTextColor(getContext().getColor(R.color.quec_automate_not_set));
                }
                // Rows are recycled, so this undoes the delay layout a previous binding may have
                // left: the title is unanchored and the subtitle is visible again.
                setTitleLayout(holder, -1, View.VISIBLE);
                break;
            case 4:
                holder.setText(R.id.tvTitle, model.getName() != null ? model.getName() : "");
                holder.setText(R.id.tvContent, getContext().getString(R.string.quec_scene_menu_title));
                ((TextView) holder.getView(R.id.tvContent)).setTextColor(getContext().getColor(R.color.quec_automate_tip_1));
                // Scene rows fall back to the scene home image while their icon loads.
                ImageLoader.loadWithPlaceholder(getContext(), holder.getView(R.id.ivHead), model.getIcon(), R.mipmap.quec_auto_scene_home);
                setTitleLayout(holder, -1, View.VISIBLE);
                break;
        }
    }
}
