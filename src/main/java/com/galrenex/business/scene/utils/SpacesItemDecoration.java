/*
 * Spaces RecyclerView items by a fixed pixel gap, given in the constructor and applied as item
 * offsets on the left, right and bottom of each item.
 */
package com.galrenex.business.scene.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // Only the first item gets a top gap, so the list also starts with one gap.
        if (parent.getChildPosition(view) == 0) {
            outRect.top = space;
        }
    }
}
