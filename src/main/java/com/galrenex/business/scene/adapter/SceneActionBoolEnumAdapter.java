/*
 * Shows boolean or enum options one per row and marks a single row as selected with background B1
 * and a visible check image. Every other row gets B2 with the check image hidden. The selection is
 * a plain index that callers read and write. Setting it does not redraw any row, so a change shows
 * only after the rows are bound again.
 */
package com.galrenex.business.scene.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.app.device.bean.BooleanSpecs;
import com.galrenex.business.scene.R;

import java.util.List;

public class SceneActionBoolEnumAdapter extends BaseQuickAdapter<BooleanSpecs, BaseViewHolder> {

    public SceneActionBoolEnumAdapter(@Nullable List<BooleanSpecs> data) {
        this(R.layout.quec_scene_item_bool_enum_pop, data);
    }

    public SceneActionBoolEnumAdapter(int layoutResId, @Nullable List<BooleanSpecs> data) {
        super(layoutResId, data);
    }

    /**
     * Starts at 0, so the first option is marked until a caller sets another index; it is an index
     * into the data, not a spec value.
     */
    private int selectedPosition = 0;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, BooleanSpecs booleanSpecs) {

        baseViewHolder.setText(R.id.tv_name, booleanSpecs.getName());

        ImageView img_choose = baseViewHolder.getView(R.id.img_choose);
        // The row's index is found from the item itself and compared with the stored selection.
        if (getItemPosition(booleanSpecs) == selectedPosition) {
            baseViewHolder.setBackgroundResource(R.id.rootView, com.galrenex.ui.config.R.color.B1);
            img_choose.setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.setBackgroundResource(R.id.rootView, com.galrenex.ui.config.R.color.B2);
            // INVISIBLE keeps the image's space, so selected and unselected rows keep the same
            // layout.
            img_choose.setVisibility(View.INVISIBLE);
        }
    }
}
