// Stand-in for TickSeekBar (not served): a plain SeekBar over [min, max] with a decimal scale and tick count.
package com.warkiz.tickseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class TickSeekBar extends SeekBar {
    private static final int STEPS = 10000;
    private float min, max = 100;
    private int scale = 1;
    private OnSeekChangeListener listener;

    public TickSeekBar(Context context) {
        this(context, null);
    }

    public TickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setMax(STEPS);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int step, boolean fromUser) {
                if (listener != null) listener.onSeeking(new SeekParams(TickSeekBar.this, getProgressFloat(), fromUser));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStartTrackingTouch(TickSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) listener.onStopTrackingTouch(TickSeekBar.this);
            }
        });
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    public void setMin(float min) {
        this.min = min;
    }

    public void setMax(float max) {
        this.max = max;
    }

    /** The library's bar is a View with float bounds only: a whole-number bound is one of those. */
    @Override
    public synchronized void setMin(int min) {
        setMin((float) min);
    }

    @Override
    public synchronized void setMax(int max) {
        setMax((float) max);
    }

    public void setDecimalScale(int scale) {
        this.scale = scale;
    }

    /** The bar moves in count - 1 equal steps between min and max. */
    public void setTickCount(int count) {
        if (count > 1) super.setMax(count - 1);
    }

    /** A value between min and max (not a step of the bar). */
    @Override
    public synchronized void setProgress(int progress) {
        setProgress((float) progress);
    }

    public void setProgress(float progress) {
        float clamped = Math.max(min, Math.min(max, progress));
        super.setProgress(max == min ? 0 : Math.round((clamped - min) / (max - min) * getMax()));
    }

    /** The value, rounded to a whole number. */
    @Override
    public synchronized int getProgress() {
        return Math.round(getProgressFloat());
    }

    public float getProgressFloat() {
        float value = min + (max - min) * super.getProgress() / Math.max(1, getMax());
        return new BigDecimal(value).setScale(scale, RoundingMode.HALF_UP).floatValue();
    }
}
