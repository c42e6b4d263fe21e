/*
 * Turns a flat list of SceneLogData into a scene execution log with two kinds of row, date headers
 * and execution entries. Each entry shows its icon, name, time, a coloured result label and an up
 * or down arrow. It also holds a nested list that SceneLogListAdapter fills from the entry's
 * action details. The entry's isOpen flag drives both the arrow and whether the nested list is
 * visible. convert reads the flag only when the row is bound, so the row changes only after the
 * item is bound again.
 */
package com.galrenex.business.scene.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.basic.common.utils.ImageLoader;
import com.galrenex.business.scene.R;
import com.galrenex.business.scene.bean.SceneLogData;

public class SceneLogAdapter extends BaseMultiItemQuickAdapter<SceneLogData, BaseViewHolder> {

    /**
     * The value each item returns from getItemType picks one of these two layouts, so itemType
     * must be ITEM_TYPE_TIME or ITEM_TYPE_DATA.
     */
    public SceneLogAdapter() {
        addItemType(SceneLogData.ITEM_TYPE_TIME, R.layout.quec_scene_item_scene_log_date);
        addItemType(SceneLogData.ITEM_TYPE_DATA, R.layout.quec_scene_item_scene_log);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, SceneLogData item) {
        getItemPosition(item);
        if (item.getItemType() == SceneLogData.ITEM_TYPE_TIME) {
            helper.setText(R.id.tvDate, item.getDate());
        } else if (item.getItemType() == SceneLogData.ITEM_TYPE_DATA) {
            ImageLoader.load(getContext(), helper.getView(R.id.ivHead), item.getHeading());
            helper.setText(R.id.tvSceneName, item.getSceneName());
            helper.setText(R.id.tvTime, item.getTime());
            // Result codes map as 1 success and 3 partial success, both in colour W3, and 2
            // failure in colour M4; any other value sets neither text nor colour on tvResult.
            if (item.getResultType() == 1) {
                helper.setText(R.id.tvResult, getContext().getString(R.string.quec_scene_execute_success));
                helper.setTextColor(R.id.tvResult, getContext().getResources().getColor(R.color.W3));
            } else if (item.getResultType() == 3) {
                helper.setText(R.id.tvResult, getContext().getString(R.string.quec_scene_execute_part_success));
                helper.setTextColor(R.id.tvResult, getContext().getResources().getColor(R.color.W3));
            } else if (item.getResultType() == 2) {
                helper.setText(R.id.tvResult, getContext().getString(R.string.quec_scene_execute_fail));
                helper.setTextColor(R.id.tvResult, getContext().getResources().getColor(R.color.M4));
            }
            // The arrow follows the same flag that hides or shows the nested recycler below, so
            // the two stay in step.
            if (item.isOpen()) {
                helper.setImageResource(R.id.ivUpOrDown, R.mipmap.quec_scene_up);
            } else {
                helper.setImageResource(R.id.ivUpOrDown, R.mipmap.quec_scene_down);
            }
            RecyclerView recycler = helper.getView(R.id.recycler);
            // The nested adapter is only set up when the entry has actions. An empty or null list
            // clears the nested recycler's adapter.
            if (item.getList() != null && item.getList().size() > 0) {
                // A fresh layout manager and SceneLogListAdapter are built on every bind; the
                // detail list is handed over through setList after the adapter is attached.
                recycler.setLayoutManager(new LinearLayoutManager(getContext()));
                SceneLogListAdapter listAdapter = new SceneLogListAdapter();
                recycler.setAdapter(listAdapter);
                listAdapter.setList(item.getList());
            } else {
                recycler.setAdapter(null);
            }
            // Visibility depends only on isOpen, so an open entry with no details shows the
            // recycler with its adapter cleared.
            helper.setGone(R.id.recycler, !item.isOpen());
        }
    }
}
