/*
 * Runs a one-second countdown on a text view: startTimer disables the view, and a java.util.Timer
 * posts to a Handler each second, which shows the remaining whole seconds with an "s" suffix. Once
 * time falls below zero, the view is re-enabled, its earlier text and any setColor colour are
 * restored, and the timer is released. Detaching pauses the countdown and reattaching resumes it.
 */
package com.galrenex.basic.ui.text;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.galrenex.basic.common.utils.FastClickFilter;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownTimerTextView extends AppCompatTextView implements View.OnClickListener {
    private Context context;
    /**
     * Milliseconds; the first tick shows duration / 1000, so setDuration also takes milliseconds.
     */
    private long duration = 60 * 1000;
    private Timer timer;
    private TimerTask timerTask;
    private int color;
    private String beforClickTxt = "";
    private final String unit = "s";
    private View.OnClickListener listener;
    private long time;
    private boolean resumeOnAttach;


    public CountDownTimerTextView(Context context) {
        super(context);
        this.context = context;
        this.setOnClickListener(this);
    }

    public CountDownTimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        beforClickTxt = getText().toString();
        this.setOnClickListener(this);

    }

    /**
     * Created with no Looper argument, so it is bound to the looper of the thread that constructs
     * the view; the Timer thread only sends messages here so that setText runs on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setText((time / 1000) + unit);
            time = time - 1000;
            // With the 60 000 ms default, ticks show 60s down to 1s; on the 61st tick time goes
            // from 0 to -1000 and the original text replaces the label in that same call.
            if (time < 0) {
                setEnabled(true);
                setText(beforClickTxt);
                stopTimer();

            }
        }
    };

    /**
     * Applies the stored color only when setColor() was called with a non-zero value.
     */
    private void stopTimer() {
        if (color != 0) {
            setTextColor(color);
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void startTimer() {
        time = duration;
        setEnabled(false);
        resumeOnAttach = false;
        if (timer != null) {
            timer.cancel();
        }
        schedule();
    }

    private void schedule() {
        timer = new Timer();
        timerTask = new CountDownTask();
        timer.schedule(timerTask, 0, 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            resumeOnAttach = false;
            // The time >= 0 check skips resuming when the countdown already finished.
            if (timer == null && time >= 0) {
                schedule();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            resumeOnAttach = true;
            timer.cancel();
            timer = null;
            timerTask = null;
        }
    }


    @Override
    public void onClick(View v) {
        if (!FastClickFilter.instance.isFastClick()) {
            if (listener != null) {
                listener.onClick(v);
            }
        }

    }

    public void setClickBeffor(String str) {
        this.beforClickTxt = str;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The constructors register this view itself as the framework listener; any other listener
        // is kept in listener and called from onClick only when FastClickFilter does not report a
        // fast click.
        if (l instanceof CountDownTimerTextView) {
            super.setOnClickListener(l);
        } else {
            listener = l;
        }
    }

    private class CountDownTask extends TimerTask {
        @Override
        public void run() {
            handler.sendEmptyMessage(1);
        }
    }


}
