/*
 * Binds each struct row to its spec name, its entered attribute name and a checkbox. The checkbox
 * is visible only in select mode, and check changes are reported to a listener the activity
 * registers.
 */
package com.galrenex.business.device.group.ui.control;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.business.device.group.R;
import com.galrenex.business.device.group.model.StructModelBasic;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;

public class EvteMexStructAdapter extends BaseQuickAdapter<StructModelBasic, BaseViewHolder> {
    /**
     * Toggled only through showCheckBoxes and hideCheckBoxes, each of which rebinds every row.
     */
    private boolean checkable = false;
    private CheckedChangeListener checkedChangeListener;

    public interface CheckedChangeListener {
        void onCheckedChanged(int position, boolean isChecked);
    }

    public EvteMexStructAdapter() {
        this(R.layout.quec_device_group_item_batch_control_struct);
    }

    public EvteMexStructAdapter(int layoutResId) {
        super(layoutResId);
    }

    // 隐藏所有CheckBox
    public void hideCheckBoxes() {
        checkable = false;
        notifyDataSetChanged();
    }

    // 显示所有CheckBox
    public void showCheckBoxes() {
        checkable = true;
        notifyDataSetChanged();
    }

    // 设置CheckBox状态变化监听器
    public void setCheckedChangeListener(CheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, StructModelBasic item) {
        helper.setText(R.id.tv_name, item.getModelBasic().getName());
        helper.setText(R.id.tv_attr_name, item.getAttributeName());

        CheckBox checkBox = helper.getView(R.id.checkbox);
        if(QuecDarkModeUtil.INSTANCE.isDarkMode(getContext())) {
            checkBox.setBackgroundResource(R.drawable.quec_device_group_checkbox_dark);
        } else {
            checkBox.setBackgroundResource(R.drawable.quec_device_group_checkbox);
        }
        //临时清除监听器，避免设置状态时触发回调
        checkBox.setOnCheckedChangeListener(null);

        if (checkable) {
            checkBox.setVisibility(View.VISIBLE);
            // The checked state is taken from the row's selected flag on every bind, so recycled
            // views do not keep a stale check.
            checkBox.setChecked(item.isSelected());

            checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (checkedChangeListener != null) {
                    // The position is looked up when the box changes, not captured at bind time,
                    // so it follows the row if the list shifts.
                    int position = getItemPosition(item);
                    checkedChangeListener.onCheckedChanged(position, isChecked);
                }
            });
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }
}
