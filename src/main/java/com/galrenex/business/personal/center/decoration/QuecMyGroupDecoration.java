/*
 * Item decoration for the "my" menu list. For each laid-out child it reads the matching item from
 * QuecMyItemAdapter and converts that item's top gap from dp to pixels.
 */
package com.galrenex.business.personal.center.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.business.personal.center.adapter.QuecMyItemAdapter;

/** Puts each row's top gap (topGapDp) above it, so the menu groups stand apart as cards. */
public class QuecMyGroupDecoration extends RecyclerView.ItemDecoration {
    private final QuecMyItemAdapter adapter;

    public QuecMyGroupDecoration(QuecMyItemAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view being removed gets NO_POSITION (-1). The range check skips it and any position
        // past the data, leaving outRect at zero.
        int position = parent.getChildAdapterPosition(view);
        if (position >= 0 && position < adapter.getData().size()) {
            // For example, a 12 dp gap at density 2.75 gives 33 px. Math.round rounds the
            // fractional pixels to the nearest whole one.
            outRect.top = Math.round(adapter.getData().get(position).getTopGapDp() * view.getResources().getDisplayMetrics().density);
        }
    }
}
