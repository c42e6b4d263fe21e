/*
 * Feeds a list of image sources to an AdapterView as head icons, loading each through Glide and
 * outlining at most one selected position with a different background. Rows are recycled through a
 * ViewHolder kept in each view's tag. setSelectedPosition only stores the index, so the caller
 * must have the view redrawn for a new selection to show.
 */
package app.personal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.galrenex.business.personal.center.R;

import java.util.List;

public class HeadAdapter extends BaseAdapter {
    private Context context;
    private List items;
    /**
     * -1 matches no position, so no icon starts selected.
     */
    private int selectedPosition = -1;

    public HeadAdapter(Context context, List urls) {
        this.context = context;
        this.items = urls;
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
        // The position doubles as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered; a recycled view already holds
        // its holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.quec_personal_center_head_item, null, false);
            viewHolder = new ViewHolder();
            viewHolder.icon = convertView.findViewById(R.id.iv_head);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Glide
                .with(context)
                .load(items.get(position))
                .into(viewHolder.icon);
        // Both branches set a background so that a recycled view that showed the selection loses
        // it when reused for another position.
        if (selectedPosition == position) {
            viewHolder.icon.setBackgroundResource(R.drawable.quec_personal_center_head_bg_select);
        } else {
            viewHolder.icon.setBackgroundResource(R.drawable.quec_personal_center_head_white_bg);
        }
        return convertView;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    class ViewHolder {
        AppCompatImageView icon;
    }
}
