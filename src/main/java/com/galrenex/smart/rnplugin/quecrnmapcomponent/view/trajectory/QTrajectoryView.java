/*
 * Sets out the Android View contract through which a React Native map component loads a
 * trajectory's points, colors, icons, sizes and speed, and controls playback and progress.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.trajectory;

import android.content.Context;
import android.view.View;

import com.facebook.react.bridge.ReadableMap;

public abstract class QTrajectoryView extends View {

    /**
     * Public, static and not final, so all instances of every subclass share this one value and
     * any code can change it.
     */
    public static int defaultSpeed = 1;

    public QTrajectoryView(Context context) {
        super(context);
    }

    public abstract void remove();

    public abstract void setSpeed(int speed);

    public abstract void setLineColor(String lineColor);

    public abstract void start();

    public abstract void play();

    public abstract void setTrajectoryType(int type);

    public abstract void setLineWidth(float lineWidth);

    public abstract void setTrackPoints(ReadableMap points);

    public abstract void setPointIcon(String pointIcon);

    public abstract void setPinIcon(String pinIcon);

    public abstract void setActiveLineColor(String lineColor);

    public abstract void setActivePointIcon(String pointIcon);

    public abstract void setPinIconHeight(float height);

    public abstract void setPinIconWidth(float width);

    public abstract void updateTrajectory();

    public abstract void setPlayProgress(float percent);

}
