/*
 * Renders the automation log as a mixed list: type 1 items are date headers and type 2 items are
 * log entries with name, time, result and a collapsible list of detail rows. Each log entry gets
 * its own nested RecyclerView with a new AutoLogListAdapter, shown only while the entry's open
 * flag is set.
 */
package com.galrenex.business.automate.log;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.business.automate.R;
import com.galrenex.business.automate.log.bean.AutoLogData;

public class AutoLogAdapter extends BaseMultiItemQuickAdapter<AutoLogData, BaseViewHolder> {

    public AutoLogAdapter() {
        // The numbers passed here must match what AutoLogData.getItemType returns for each item.
        addItemType(1, R.layout.quec_auto_item_auto_log_date);
        addItemType(2, R.layout.quec_auto_item_auto_log);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, AutoLogData autoLogData) {
        getItemPosition(autoLogData);
        if (autoLogData.getItemType() == 1) {//日期
            baseViewHolder.setText(R.id.tvDate, autoLogData.getDate());
        } else if (autoLogData.getItemType() == 2) {//日志
            baseViewHolder.setText(R.id.tvSceneName, autoLogData.getName());
            baseViewHolder.setText(R.id.tvTime, autoLogData.getTime());
            // Result type 0 means success and 2 partial success, both in colour W3; type 1 means
            // failure in colour M4.
            if (autoLogData.getResultType() == 0) {
                baseViewHolder.setText(R.id.tvResult, getContext().getString(R.string.quec_scene_execute_success));
                baseViewHolder.setTextColor(R.id.tvResult, getContext().getResources().getColor(com.galrenex.ui.config.R.color.W3));
            } else if (autoLogData.getResultType() == 2) {
                baseViewHolder.setText(R.id.tvResult, getContext().getString(R.string.quec_scene_execute_part_success));
                baseViewHolder.setTextColor(R.id.tvResult, getContext().getResources().getColor(com.galrenex.ui.config.R.color.W3));
            } else if (autoLogData.getResultType() == 1) {
                baseViewHolder.setText(R.id.tvResult, getContext().getString(R.string.quec_scene_execute_fail));
                baseViewHolder.setTextColor(R.id.tvResult, getContext().getResources().getColor(com.galrenex.ui.config.R.color.M4));
            }

            // The arrow mirrors the open flag toggled by the activity's item click.
            if (autoLogData.isOpen()) {
                baseViewHolder.setImageResource(R.id.ivUpOrDown, R.mipmap.quec_auto_up);
            } else {
                baseViewHolder.setImageResource(R.id.ivUpOrDown, R.mipmap.quec_auto_down);
            }

            // A new adapter is attached on every bind; with a null or empty list the adapter is
            // removed so a recycled view shows no stale rows.
            RecyclerView recycler = baseViewHolder.getView(R.id.recycler);
            if (autoLogData.getList() != null && autoLogData.getList().size() > 0) {
                recycler.setLayoutManager(new LinearLayoutManager(getContext()));
                AutoLogListAdapter autoLogListAdapter = new AutoLogListAdapter();
                recycler.setAdapter(autoLogListAdapter);
                autoLogListAdapter.setList(autoLogData.getList());
            } else {
                recycler.setAdapter(null);
            }

            // The nested list is hidden while the entry is collapsed.
            baseViewHolder.setGone(R.id.recycler, !autoLogData.isOpen());
        }
    }
}
