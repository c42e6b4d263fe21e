/*
 * Supplies pages to a ViewPager2. The number of pages follows the size of the given list, but the
 * list's contents are never read: the page position alone picks the fragment. Position 0 is a
 * scene list, position 1 and every later position are fragments built by the route manager from
 * fixed keys.
 */
package com.galrenex.business.scene.adapter;

import app.route.RouteManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.galrenex.business.scene.bean.IntelligenceModel;
import com.galrenex.business.scene.fragment.SceneFragment;

import java.util.List;

public class IntelligenceListFragmentAdapter extends FragmentStateAdapter {

    private List<IntelligenceModel> items;
    /**
     * Set only by the two-argument constructor; it supplies the context that the route manager
     * needs for positions 1 and above.
     */
    private Fragment fragment;

        public IntelligenceListFragmentAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

    public IntelligenceListFragmentAdapter(@NonNull Fragment fragment, List<IntelligenceModel> items) {
        this(fragment);
        this.fragment=fragment;
        this.items=items;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
          // Example: with three items, position 0 gives a SceneFragment, 1 the first routed key
          // and 2 the second routed key; a fourth item would also get the second key.
          if(position==0){
            return   SceneFragment.newInstance(null);
          }
          if(position==1){
            return  RouteManager.getInstance().createFragment(fragment.requireContext(),"QUEC_AUTOAUTO_MAIN_FRAGMENT",null);
          }

            return  RouteManager.getInstance().createFragment(fragment.requireContext(),"QUEC_DEVICE_GROUP_DEVICE_GROUP_FRAMENT",null);
        }

        @Override
        public int getItemCount() {
            // A null list, as left by the one-argument constructor, yields zero pages, so
            // createFragment is never called.
            return items==null?0:items.size();
        }
 }
