/*
 * Supplies one device-list page per room to a ViewPager2 inside a fragment. Page creation is
 * delegated to DeviceListManager, which gets the host fragment's context, the family, and either
 * one room or none.
 */
package com.galrenex.business.family.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.galrenex.business.device.list.api.DeviceListManager;
import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.api.model.RoomModel;

import java.util.List;

public class RoomListFragmentAdapter extends FragmentStateAdapter {
    private List<RoomModel> rooms;
    private Fragment fragment;
    private FamilyModel family;

    public RoomListFragmentAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    public RoomListFragmentAdapter(@NonNull Fragment fragment, List<RoomModel> rooms
            ,@NonNull FamilyModel family) {
        // The host fragment is stored as well as passed to super because createFragment later
        // needs its context.
        this(fragment);
        this.fragment = fragment;
        this.rooms = rooms;
        this.family = family;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Page 0 always gets a null room with isAll false, whatever rooms[0] holds. For rooms [X,
        // Y], page 0 gets (null, false) and page 1 gets (Y, false). Only a later position holding
        // the "-1" room gets (null, true).
        RoomModel room = position > 0 ? rooms.get(position) : null;
        boolean isAll = false;
        // A room id of "-1" stands for all rooms
        if(room!= null && room.getFrid().equalsIgnoreCase("-1")) {
            room = null;
            isAll = true;
        }
        return DeviceListManager.getInstance().createFamilyFragment(fragment.requireContext(), family, room, isAll);
    }

    @Override
    public int getItemCount() {
        // The page count equals the list size, with index 0 included, and is 0 while rooms is
        // null.
        return rooms == null ? 0 : rooms.size();
    }
}
