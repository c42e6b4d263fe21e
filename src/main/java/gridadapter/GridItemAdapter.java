/*
 * Shows the icon addresses of a list as grid cells, loading each image into the cell's head view
 * and marking at most one position as picked.
 */
package gridadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galrenex.basic.common.utils.ImageLoader;
import com.galrenex.business.scene.R;

import java.util.List;

/**
 * The scene icons of the icon picker; the one picked is shown selected.
 */
public class GridItemAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> items;
    /**
     * -1 matches no position, so before a pick every icon is faded.
     */
    private int selectedPosition = -1;

    public GridItemAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Shows only when cells are next bound.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.quec_scene_head_item, parent, false);
        ImageLoader.load(context, view.findViewById(R.id.ivHead), items.get(position));
        // Recycled cells keep their old state, so both the flag and the alpha are set on every
        // bind: full alpha when picked, half otherwise.
        view.setSelected(position == selectedPosition);
        view.setAlpha(position == selectedPosition ? 1f : 0.5f);
        return view;
    }
}
