/*
 * Lists the choices of a boolean or enum property and highlights one of them. The choice is
 * tracked as a single selected index, not as a flag on each item.
 */
package com.galrenex.business.automate.editauto.property;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.app.device.bean.BooleanSpecs;
import com.galrenex.business.automate.R;

import java.util.List;

public  class DevicePropertyBoolEnumAdapter extends BaseQuickAdapter<BooleanSpecs, BaseViewHolder> {
    /**
     * Starts at the first row. Nothing here checks the range, so callers must keep the index
     * within the data. After changing it they must call a notify method for the highlight to move.
     */
    private int selectedPosition = 0;
    public DevicePropertyBoolEnumAdapter(@Nullable List<BooleanSpecs> data) {
        this(R.layout.quec_automate_item_bool_enum_pop, data);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public DevicePropertyBoolEnumAdapter(int layoutResId, @Nullable List<BooleanSpecs> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, BooleanSpecs item) {
        helper.setText(R.id.tv_name, item.getName());
        ImageView imgChoose = helper.getView(R.id.img_choose);

        // The position is found from the item itself. The selected row gets the B1 background and
        // a visible check. Every other row gets B2 and a hidden check that still takes up its
        // space.
        int position = getItemPosition(item);
        if (position == selectedPosition) {
            helper.setBackgroundResource(R.id.rootView, com.galrenex.ui.config.R.color.B1);
            imgChoose.setVisibility(View.VISIBLE);
        } else {
            helper.setBackgroundResource(R.id.rootView, com.galrenex.ui.config.R.color.B2);
            imgChoose.setVisibility(View.INVISIBLE);
        }
    }
}
