/*
 * Binds automation list cards: the title, an on/off switch image, and three trigger and four
 * action icon slots sized from the item's lists. Switch taps go to the switch listener. Card taps,
 * filtered by FastClickUtil, go to the card listener, and both listeners receive the bound item.
 * Icon slots are first shown or hidden by list size. Images are then set only in visible slots,
 * using a local resource or a remote icon with a placeholder depending on each entry's type.
 */
package com.galrenex.business.automate.main;

import automation.model.AutoListItemActionModel;
import automation.model.AutoListItemConditionModel;
import automation.model.AutoListItemModel;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.basic.common.utils.ImageLoader;
import com.galrenex.basic.ui.cardView.AnimationCardView;
import com.galrenex.business.automate.R;
import com.galrenex.business.automate.utils.FastClickUtil;

public class AutomateAdapter extends BaseQuickAdapter<AutoListItemModel, BaseViewHolder> {

    public interface OnSwitchListener {
        void onSwitch(AutoListItemModel model);
    }

    private OnSwitchListener switchListener;

    public interface OnCardClickListener {
        void onCardClick(AutoListItemModel model);
    }

    private OnCardClickListener listener;

    public AutomateAdapter() {
        super(R.layout.quec_automate_item_auto);
    }

    /**
     * Null is ignored, so once a listener is set it cannot be cleared through this method.
     */
    public void setSwitchListener(OnSwitchListener listener) {
        if (listener != null)
            this.switchListener = listener;
    }

    public void setListener(OnCardClickListener listener) {
        if (listener != null)
            this.listener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, AutoListItemModel item) {

        // A null name shows as an empty title.
        helper.setText(R.id.tvTitle, item.getName() != null ? item.getName() : "");

        // The switch is only a background image. A tap reports the item and leaves any change of
        // state to the listener.
        if (item.getStatus()) {
            helper.setBackgroundResource(R.id.ivSwitch, com.galrenex.basic.ui.R.drawable.quec_basic_ui_custom_switch_on);
        } else {
            helper.setBackgroundResource(R.id.ivSwitch, com.galrenex.basic.ui.R.drawable.quec_basic_ui_custom_switch_off);
        }

        helper.getView(R.id.ivSwitch).setOnClickListener(v -> {
            if (switchListener != null) {
                switchListener.onSwitch(item);
            }
        });
        AnimationCardView cardView = helper.getView(R.id.cardView);
        // FastClickUtil is keyed by the card view id, so it can drop rapid repeat taps before they
        // reach the listener.
        cardView.setOnClickListener(v -> {
            if (!FastClickUtil.isFastClick(cardView.getId())) {
                if (listener != null) {
                    listener.onCardClick(item);
                }
            }
        });

        // A null list counts as zero, which hides all of that list's slots below.
        int conditionSize = 0;
        if (item.getTriggerList() != null)
            conditionSize = item.getTriggerList().size();

        // Example: 2 triggers and 5 actions show iv1, iv2 and iv5 through iv8, and hide iv3.
        int actionSize = 0;
        if (item.getActionList() != null)
            actionSize = item.getActionList().size();

        //1. iv1 - iv3 显示判断
        helper.getView(R.id.iv1).setVisibility(conditionSize > 0 ? View.VISIBLE : View.GONE);
        helper.getView(R.id.iv2).setVisibility(conditionSize > 1 ? View.VISIBLE : View.GONE);
        helper.getView(R.id.iv3).setVisibility(conditionSize > 2 ? View.VISIBLE : View.GONE);

        //1.2 iv5 - iv8 显示判断
        helper.getView(R.id.iv5).setVisibility(actionSize > 0 ? View.VISIBLE : View.GONE);
        helper.getView(R.id.iv6).setVisibility(actionSize > 1 ? View.VISIBLE : View.GONE);
        helper.getView(R.id.iv7).setVisibility(actionSize > 2 ? View.VISIBLE : View.GONE);
        helper.getView(R.id.iv8).setVisibility(actionSize > 3 ? View.VISIBLE : View.GONE);

        //2.1 iv1 - iv2 加载图片
        if (helper.getView(R.id.iv1).getVisibility() == View.VISIBLE)
            bindTriggerIcon(helper.getView(R.id.iv1), item.getTriggerList().get(0));
        // Images follow the visibility set above, so that step must come first, and a visible slot
        // guarantees its list index exists. iv3 and iv8 are only shown or hidden here and get no
        // image.
        if (helper.getView(R.id.iv2).getVisibility() == View.VISIBLE)
            bindTriggerIcon(helper.getView(R.id.iv2), item.getTriggerList().get(1));

        //2.2 iv5 - iv7 加载图片
        if (helper.getView(R.id.iv5).getVisibility() == View.VISIBLE)
            bindActionIcon(helper.getView(R.id.iv5), item.getActionList().get(0));
        if (helper.getView(R.id.iv6).getVisibility() == View.VISIBLE)
            bindActionIcon(helper.getView(R.id.iv6), item.getActionList().get(1));
        if (helper.getView(R.id.iv7).getVisibility() == View.VISIBLE)
            bindActionIcon(helper.getView(R.id.iv7), item.getActionList().get(2));
    }


    /**
     * Type 0 loads the entry's icon with the device placeholder, and type 1 shows the timer image.
     * Any other type leaves the view's image unchanged.
     */
    private void bindTriggerIcon(ImageView iv, AutoListItemConditionModel conditionModel) {
        switch (conditionModel.getType()) {
            case 0:
                ImageLoader.loadWithPlaceholder(getContext(), iv, conditionModel.getIcon(), com.galrenex.ui.config.R.mipmap.quec_device_icon);
                break;
            case 1:
                iv.setImageResource(R.mipmap.quec_automate_ic_timer);
                break;
        }
    }

    /**
     * Types 2 and 3 load the remote icon with a device or group placeholder, and type 1 shows the
     * delay image. Type 4 loads the icon with the scene-home placeholder, and other types set
     * nothing.
     */
    private void bindActionIcon(ImageView iv, AutoListItemActionModel actionModel) {
        switch (actionModel.getType()) {
            case 2:
            case 3:
                // 3 为群组，其余为设备
                int placeHolder = actionModel.getType() == 3 ? com.galrenex.ui.config.R.mipmap.quec_device_group_icon : com.galrenex.ui.config.R.mipmap.quec_device_icon;
                ImageLoader.loadWithPlaceholder(getContext(), iv, actionModel.getIcon(), placeHolder);
                break;
            case 1:
                iv.setImageResource(R.mipmap.quec_automate_action_delay);
                break;
            case 4:
                ImageLoader.loadWithPlaceholder(getContext(), iv, actionModel.getIcon(), R.mipmap.quec_auto_scene_home);
                break;
        }
    }

}
