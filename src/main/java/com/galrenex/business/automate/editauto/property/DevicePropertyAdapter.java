/*
 * Binds the device's properties to list rows and marks each row as set or not set by looking up
 * its code in a map of chosen TSL models. The map is kept by reference, not copied. A caller that
 * changes the map and then notifies the adapter sees the row drawn again in its new state.
 */
package com.galrenex.business.automate.editauto.property;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.app.device.bean.ModelBasic;
import com.galrenex.business.automate.R;
import com.galrenex.business.automate.utils.TslDisplayUtils;
import com.galrenex.sdk.automate.api.model.QuecAutoProductTSLModel;

import java.util.List;
import java.util.Map;

/**
 * 设备属性选择适配器
 */
public class DevicePropertyAdapter extends BaseQuickAdapter<ModelBasic<?>, BaseViewHolder> {

    /**
     * Keyed by property code. A row counts as configured only when its code has an entry here.
     */
    private final Map<String, QuecAutoProductTSLModel> tslModels;

    public DevicePropertyAdapter(List<ModelBasic<?>> data, Map<String, QuecAutoProductTSLModel> tslModels) {
        super(R.layout.quec_auto_item_device_property, data);
        this.tslModels = tslModels;
    }

    private String describeValue(QuecAutoProductTSLModel model, ModelBasic basic) {
        return TslDisplayUtils.describeWithModel(model, basic);
    }

    @Override
    protected void convert(BaseViewHolder helper, ModelBasic item) {
        helper.setText(R.id.tvTitle, item.getName());
        // A missing code gives null, which picks the unset style below: grey W3 text, the plain
        // arrow and the "not set" label in place of a value description.
        QuecAutoProductTSLModel model = tslModels.get(item.code);
        if (model != null) {
            helper.setTextColor(R.id.tvContent, getContext().getResources().getColor(com.galrenex.ui.config.R.color.M1));
            helper.setImageResource(R.id.ivRight, com.galrenex.business.automate.R.drawable.quec_auto_right_arrow_blue);
            helper.setText(R.id.tvContent, describeValue(model, item));
        } else {
            helper.setText(R.id.tvContent, getContext().getText(com.galrenex.business.automate.R.string.quec_scene_not_set_action));
            helper.setTextColor(R.id.tvContent, getContext().getResources().getColor(com.galrenex.ui.config.R.color.W3));
            helper.setImageResource(R.id.ivRight, R.mipmap.quec_auto_arrow_right);
        }
    }

}
