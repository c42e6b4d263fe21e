/*
 * Lists devices or device groups for a scene, each with an icon, its name and either a summary of
 * its chosen actions or a hint saying why there are none. One flag shared by all rows controls the
 * right arrow, and the separator line is hidden under the last row only.
 */
package com.galrenex.business.scene.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.basic.common.utils.ImageLoader;
import com.galrenex.business.scene.R;
import com.galrenex.sdk.scene.bean.QuecMetaDataModel;

import util.ArrayValueFormatter;

public class SceneDeviceAdapter extends BaseQuickAdapter<QuecMetaDataModel, BaseViewHolder> {

    /**
     * Applies to every row and takes effect only when rows are bound again, because the setter
     * does not refresh them.
     */
    private boolean arrowVisible = false;

    public SceneDeviceAdapter() {
        super(R.layout.quec_scene_item_scene_device);
    }

    /**
     * 为 true 时隐藏右侧箭头
     *
     * @param arrowVisible 是否隐藏箭头
     */
    public void setArrowVisible(boolean arrowVisible) {
        this.arrowVisible = arrowVisible;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, QuecMetaDataModel model) {
        baseViewHolder.setGone(R.id.ivRight, arrowVisible);
        // 设备类型 2 为设备组
        int imgRes = model.getDeviceType() == 2 ? com.galrenex.ui.config.R.mipmap.quec_device_group_icon : com.galrenex.ui.config.R.mipmap.quec_device_icon;
        // The fallback image is chosen by device type and passed along with the logo URL.
        ImageLoader.loadWithPlaceholder(getContext(), baseViewHolder.getView(R.id.ivHead), model.getLogoImage(), imgRes);
        baseViewHolder.setText(R.id.tvTitle, model.getDeviceName());
        // A null or empty action list leads to a hint instead of a summary; the no-TSL flag picks
        // which hint.
        if (model.getActionList() != null && model.getActionList().size() > 0) {
            baseViewHolder.setText(R.id.tvContent, ArrayValueFormatter.formatActionList(model.getActionList()));
            baseViewHolder.setTextColor(R.id.tvContent, getContext().getResources().getColor(com.galrenex.ui.config.R.color.W3));
        } else {
            if (model.isNoTSLData()) {
                baseViewHolder.setText(R.id.tvContent, getContext().getText(R.string.quec_scene_device_action_no_attr));

            } else {
                baseViewHolder.setText(R.id.tvContent, getContext().getText(R.string.quec_scene_device_action_attr_notset));
            }
            // Hints use M2, while the action summary above uses W3.
            baseViewHolder.setTextColor(R.id.tvContent, getContext().getResources().getColor(com.galrenex.ui.config.R.color.M2));
        }

        // Example: with three devices, the row at index 2 hides its line and rows 0 and 1 show it;
        // visibility is set on each bind because views are reused.
        if (getData().size() > 0) {
            int index = getItemPosition(model);
            if ((getData().size() - 1) == index) {
                baseViewHolder.getView(R.id.viewLine).setVisibility(View.GONE);
            } else {
                baseViewHolder.getView(R.id.viewLine).setVisibility(View.VISIBLE);
            }
        }
    }
}
