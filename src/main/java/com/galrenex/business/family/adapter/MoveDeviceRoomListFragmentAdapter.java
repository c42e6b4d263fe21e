/*
 * Supplies one room-list page per family to a ViewPager2. Each page is built from the family at
 * the same index.
 */
package com.galrenex.business.family.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.galrenex.business.family.api.model.FamilyModel;
import com.galrenex.business.family.home.ui.MoveDeviceRoomListFragment;

import java.util.List;

public class MoveDeviceRoomListFragmentAdapter extends FragmentStateAdapter {
    private List<FamilyModel> families;

    /**
     * With this constructor the families list stays null, so getItemCount reports 0 and
     * createFragment is never asked for a page.
     */
    public MoveDeviceRoomListFragmentAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    public MoveDeviceRoomListFragmentAdapter(@NonNull FragmentActivity fragmentActivity
            , List<FamilyModel> families) {
        this(fragmentActivity);
        this.families = families;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Position maps straight to the list index, so a list of three families gives pages 0, 1
        // and 2.
        return MoveDeviceRoomListFragment.newInstance(families.get(position), 1);
    }

    @Override
    public int getItemCount() {
        return families == null ? 0 : families.size();
    }
}
