/*
 * Lists enum options in a popup layout, showing each option's name. The check icon appears only on
 * rows whose integer value equals selectedValue, and -1 means nothing is selected.
 */
package com.galrenex.business.device.list.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.app.device.bean.EnumSpecs;
import com.galrenex.business.device.list.R;

import java.util.List;

public class DeviceListQuickEnumAdapter extends BaseQuickAdapter<EnumSpecs, BaseViewHolder> {
private Context context;


    public DeviceListQuickEnumAdapter(Context context, @Nullable List<EnumSpecs> data) {
        super(R.layout.quec_device_list_quick_enum_pop_item, data);
        this.context = context;

    }

    public int getSelectedValue() {
        return selectedValue;
    }

    /**
     * Affects only rows bound after this call, because the setter triggers no redraw.
     */
    public void setSelectedValue(int selectedValue) {
        this.selectedValue = selectedValue;
    }

    //选择的枚举通用值
    private int selectedValue = -1;

    @Override
    protected void convert(@NonNull BaseViewHolder helper, EnumSpecs item) {
        // With no selection, the check icon is hidden on every row.
        if (selectedValue != -1) {
            if (item.getValue().intValue() == selectedValue) {
                helper.setVisible(R.id.iv_enum_item_choose, true);
            } else {
                // Hidden explicitly so a recycled row does not keep a check from its earlier
                // option.
                helper.setGone(R.id.iv_enum_item_choose, true);
            }
        } else {
            helper.setGone(R.id.iv_enum_item_choose, true);
        }
        helper.setText(R.id.tv_enum_item_title, item.getName());
    }


}
