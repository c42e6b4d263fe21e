package com.galrenex.business.device.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The device list's holder of the common-scene cards, above the devices. */
public class MyViewGroup extends FrameLayout {

    public MyViewGroup(Context context) {
        super(context);
    }

    public MyViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
