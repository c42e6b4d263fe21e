/*
 * A RecyclerView decoration that leaves a half-dp gap under every item and draws nothing of its
 * own into it, so the parent's background shows through as a thin divider line between rows.
 */
package com.galrenex.business.device.share.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.galrenex.basic.common.utils.DisplayUtils;

public class BottomItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The dp value goes through DisplayUtils to become pixels. The result is set after the
        // superclass call, so this bottom inset replaces whatever bottom value super left in
        // outRect.
        outRect.bottom = DisplayUtils.dp2px(0.5f);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

    }

}
