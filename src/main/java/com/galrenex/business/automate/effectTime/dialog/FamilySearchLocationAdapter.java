/*
 * Binds each LocationItem of a location search list to one row of the
 * quec_family_location_search_item layout, showing its name and address.
 */
package com.galrenex.business.automate.effectTime.dialog;

import mapsearch.LocationItem;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.galrenex.business.automate.R;

import java.util.List;

public class FamilySearchLocationAdapter extends BaseQuickAdapter<LocationItem, BaseViewHolder> {

    private final Context context;

    public FamilySearchLocationAdapter(Context context, List<LocationItem> locationItemList) {
        // The given list becomes the adapter's data, and every row uses this one layout since no
        // other item type is registered.
        super(R.layout.quec_family_location_search_item, locationItemList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, LocationItem item) {
        holder.setText(R.id.tv_name, item.getName());
        holder.setText(R.id.tv_address, item.getAddress());
    }
}
