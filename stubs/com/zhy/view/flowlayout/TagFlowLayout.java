// Stand-in for hongyang's FlowLayout (not served by any registry): one view per adapter item; a tapped tag becomes the selected one and is reported.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private OnTagClickListener listener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setSelected(adapter.selected.contains(i));
            final int position = i;
            // A tap selects only the tapped tag and never deselects it. The library's
            // TagFlowLayout toggles tags within its max_select limit.
            tag.setOnClickListener(v -> {
                for (int c = 0; c < getChildCount(); c++) getChildAt(c).setSelected(c == position);
                if (listener != null) listener.onTagClick(v, position, this);
            });
            addView(tag);
        }
    }
}
