// Stand-in for AndroidPicker's WheelView (not served): shows the selected item; a tap moves to the next and reports it.
package com.github.gzuliyujiang.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import wheel.WheelChangeListener;

public class WheelView extends TextView {
    private final List<Object> data = new ArrayList<>();
    private int position;
    private WheelChangeListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // A tap moves to the next item and wraps past the last, whereas AndroidPicker's WheelView
        // is scrolled by dragging.
        setOnClickListener(v -> {
            if (data.isEmpty()) {
                return;
            }
            position = (position + 1) % data.size();
            show();
            if (listener != null) {
                listener.onWheelSelected(this, position);
            }
        });
    }

    public void setData(List<?> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        position = 0;
        show();
    }

    public void setOnWheelChangedListener(WheelChangeListener listener) {
        this.listener = listener;
    }

    private void show() {
        setText(data.isEmpty() ? "" : String.valueOf(data.get(position)));
    }
}
