/*
 * Feeds the scene picker's list, one row per SceneItem, drawing its icon, name and picked state.
 * The list passed in is the one getItems returns, so changes to it show on the next redraw.
 */
package com.galrenex.business.automate.selectScene;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrenex.basic.common.utils.ImageLoader;
import com.galrenex.business.automate.R;

import java.util.List;

/**
 * The scenes of the scene picker: icon and name, picked ones shown selected.
 */
public class SceneSelectAdapter extends BaseAdapter {
    private final Context context;
    private final List<SceneItem> items;

    public SceneSelectAdapter(Context context, List<SceneItem> items) {
        this.context = context;
        this.items = items;
    }

    public List<SceneItem> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // A row's id is its position, not anything derived from sceneId.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the list offers one, so every row must set all of its views
        // below. Otherwise it would keep another scene's values.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.quec_auto_select_scene_item, parent, false);
        SceneItem item = items.get(position);
        ImageLoader.load(context, view.findViewById(R.id.ivHead), item.getIcon());
        ((TextView) view.findViewById(R.id.tvSceneName)).setText(item.getName());
        view.setSelected(item.isSelected());
        // Picked rows draw fully opaque, and others draw at half opacity (1 vs 0.5).
        view.setAlpha(item.isSelected() ? 1f : 0.5f);
        return view;
    }
}
