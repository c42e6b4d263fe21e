/*
 * Adapter for location search results. setLocations swaps in a new list and redraws every row.
 * Each row shows a LocationItem's name and address with a theme-dependent pin icon, and tapping a
 * row hands that LocationItem to the registered LocationClickListener. The listener is optional
 * and may be set before or after the list.
 */
package com.galrenex.business.family.family.adapter;

import mapsearch.LocationItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.business.family.R;
import com.galrenex.oem.config.utils.QuecDarkModeUtil;

import java.util.ArrayList;
import java.util.List;

public class FamilySearchLocationAdapter extends RecyclerView.Adapter<FamilySearchLocationAdapter.LocationViewHolder> {
    /**
     * Starts as an empty list, so getItemCount is zero before any results arrive.
     */
    private List<LocationItem> locations = new ArrayList<>();
    private LocationClickListener itemClickListener;

    @NonNull
    @Override
    public LocationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LocationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.quec_family_location_search_item2, parent, false));
    }

    @Override
    public int getItemCount() {
        return locations.size();
    }

    /**
     * Keeps the caller's list reference rather than copying it, then notifyDataSetChanged rebinds
     * all rows.
     */
    public void setLocations(List<LocationItem> list) {
        this.locations = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull LocationViewHolder holder, int position) {
        LocationItem locationItem = locations.get(position);
        holder.nameView.setText(locationItem.getName());
        holder.addressView.setText(locationItem.getAddress());
        // The dark-mode check runs on every bind, so each row picks the matching icon whenever it
        // is rebound.
        if (QuecDarkModeUtil.INSTANCE.isDarkMode(QuecBaseApp.getInstance())) {
            holder.iconView.setImageResource(R.mipmap.quec_family_location_dark);
        } else {
            holder.iconView.setImageResource(R.mipmap.quec_family_location);
        }
        // The lambda captures this row's item. Because itemClickListener is read at click time, a
        // listener set after binding is still used; with none set, the tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onLocationClick(locationItem);
            }
        });
    }

    public void setOnItemClickListener(LocationClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    static class LocationViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView addressView;
        ImageView iconView;


        public LocationViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            addressView = itemView.findViewById(R.id.tv_address);
            iconView = itemView.findViewById(R.id.iv_location);
        }
    }

    public interface LocationClickListener {
        void onLocationClick(LocationItem locationItem);
    }
}
