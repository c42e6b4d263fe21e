/*
 * Shows one row per FirstLevelItem and keeps a single selection among them. convert colors each
 * row from its select flag and the current theme. A tap moves the flag to that row, redraws every
 * row and then tells the listener.
 */
package com.galrenex.business.smart.config.device.config.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.guide.model.FirstLevelItem;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.business.smart.config.R;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;

import java.util.List;

public class LeftAdapter extends BaseQuickAdapter<FirstLevelItem, BaseViewHolder> {

    private OnItemSelectListener listener;

    public LeftAdapter() {
        this(R.layout.quec_smart_config_view_hand_left);
    }

    public LeftAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, FirstLevelItem item) {
        // Index of the item in the data list, looked up at bind time and captured by the click
        // handler below.
        int position = getItemPosition(item);
        holder.setText(R.id.tvName, item.getShowItemValue());
        final TextView tv = holder.getView(R.id.tvName);
        // Selected rows use color B2; unselected rows use B1 in dark mode and a fixed light gray
        // otherwise.
        if (item.isSelect()) {
            tv.setBackgroundColor(getContext().getColor(com.galrenex.ui.config.R.color.B2));
        } else {
            if (QuecDarkModeUtil.INSTANCE.isDarkMode(getContext())) {
                tv.setBackgroundColor(getContext().getColor(com.galrenex.ui.config.R.color.B1));
            } else { // 浅色模式
                tv.setBackgroundColor(Color.parseColor("#FAFAFA"));
            }
        }

        // Clearing every flag before setting one keeps at most one item selected.
        // notifyDataSetChanged rebinds all rows, so the old selection loses its highlight. The
        // listener then receives the new selection and is skipped when none is set.
        tv.setOnClickListener(v -> {
            List<FirstLevelItem> data = getData();
            for (FirstLevelItem entity : data) {
                entity.setSelect(false);
            }
            data.get(position).setSelect(true);
            notifyDataSetChanged();

            if (listener != null) {
                listener.onItemSelect(data.get(position));
            }
        });

    }

    public void setListener(OnItemSelectListener listener) {
        this.listener = listener;
    }

    public interface OnItemSelectListener {
        void onItemSelect(FirstLevelItem item);
    }
}
