/*
 * Registers the React Native view RCTTrajectoryView, whose native view is picked from MapConfig's
 * map type, so JS drives trajectory playback without knowing which map SDK draws it. Props from JS
 * (type, track points, speed, colours, width, icons, pin size) are forwarded one by one to the
 * QTrajectoryView. A null map or a null or empty colour string skips the view's setter. Commands
 * arrive by string id in receiveCommand. Progress goes back to JS through the direct event
 * onProgressEvent.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.manager;

import app.geo.ApiKeyReader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.trajectory.AmapTrajectoryView;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.trajectory.BaiduTrajectoryView;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.trajectory.GoogleTrajectoryView;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.trajectory.QTrajectoryView;

import java.util.HashMap;
import java.util.Map;

/**
 * 轨迹动画基础视图，不需要关心底图类型。
 */
public class QTrajectoryViewManager extends SimpleViewManager<QTrajectoryView> {
    /**
     * Name under which JS looks up this component; it must match the name used on the JS side.
     */
    public static final String VIEW_NAME = "RCTTrajectoryView";
    // 命令名称
    private static final String ACTION_PLAY = "play";
    private static final String ACTION_PAUSE = "pause";
    private static final String ACTION_RESET = "reset";
    private static final String ACTION_SET_PLAY_PROGRESS = "setPlayProgress";

    /**
     * Used as both the native event name and its registrationName, so the JS callback prop is also
     * called onProgressEvent.
     */
    public static final String JS_EVENT_ON_PROGRESS_EVENT = "onProgressEvent";

    @Nullable
    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // React Native reads registrationName as the JS prop that receives the event; a direct
        // event goes only to the view that sent it, without bubbling.
        Map<String, Map<String, String>> eventMapping = new HashMap<>();

        Map<String, String> valuesMap = MapBuilder.of(
                "registrationName", JS_EVENT_ON_PROGRESS_EVENT
        );

        eventMapping.put(JS_EVENT_ON_PROGRESS_EVENT, valuesMap);

        return eventMapping;
    }

    @NonNull
    @Override
    public String getName() {
        return VIEW_NAME;
    }

    @Override
    @NonNull
    protected QTrajectoryView createViewInstance(@NonNull ThemedReactContext reactContext) {
        QTrajectoryView trajectoryView = null;
        // Map type 1 gives a Baidu view, 2 a Google view and 3 an Amap view; any other value
        // leaves trajectoryView null.
        if (MapConfig.getInstance(null).getMapType() == 1) {
            trajectoryView = new BaiduTrajectoryView(reactContext);
        } else if (MapConfig.getInstance(null).getMapType() == 2) {
            trajectoryView = new GoogleTrajectoryView(reactContext);
        } else if (MapConfig.getInstance(null).getMapType() == 3) {
            trajectoryView = new AmapTrajectoryView(reactContext);
        }
        return trajectoryView;
    }

    /**
     * When JS omits or clears the prop, React Native passes the default 0.
     */
    @ReactProp(defaultInt = 0, name = "trajectoryType")
    public void setTrajectoryType(@NonNull QTrajectoryView view, int trajectoryType) {
        view.setTrajectoryType(trajectoryType);
    }

    @ReactProp(name = "trackPoints")
    public void setTrackPoints(@NonNull QTrajectoryView view, ReadableMap trackPoints) {
        // A null map means the prop was unset or cleared, and the view's setter is not called.
        if (trackPoints == null) {
            return;
        }
        view.setTrackPoints(trackPoints);
    }

    /**
     * Speed becomes 1 when JS omits it.
     */
    @ReactProp(defaultInt = 1, name = "speed")
    public void setSpeed(@NonNull QTrajectoryView view, int speed) {
        view.setSpeed(speed);
    }

    @ReactProp(name = "color")
    public void setActiveLineColor(@NonNull QTrajectoryView view, String color) {
        // Null or empty strings skip the call, so clearing the color prop does not reach the view.
        if (color == null || color.length() == 0) {
            return;
        }
        view.setActiveLineColor(color);
    }

    @ReactProp(defaultFloat = 10.0f, name = "width")
    public void setLineWidth(@NonNull QTrajectoryView view, float width) {
        // The width (default 10) goes through ApiKeyReader.dpToPx with the view's context, unlike
        // the pin width and height, which are passed unchanged.
        view.setLineWidth(ApiKeyReader.dpToPx(view.getContext(), width));
    }

    @ReactProp(name = "playedPointIcon")
    public void setActivePointIcon(@NonNull QTrajectoryView view, ReadableMap playedPointIcon) {
        // Only the "uri" entry of the image source map is passed to the view. A null map is ignored.
        if (playedPointIcon == null) {
            return;
        }
        view.setActivePointIcon(playedPointIcon.getString("uri"));
    }

    @ReactProp(name = "bgColor")
    public void setLineColor(@NonNull QTrajectoryView view, String bgColor) {
        if (bgColor == null || bgColor.length() == 0) {
            return;
        }
        view.setLineColor(bgColor);
    }

    @ReactProp(name = "unplayedPointIcon")
    public void setPointIcon(@NonNull QTrajectoryView view, ReadableMap unplayedPointIcon) {
        // As with the played icon, only the "uri" entry is forwarded.
        if (unplayedPointIcon == null) {
            return;
        }
        view.setPointIcon(unplayedPointIcon.getString("uri"));
    }

    @ReactProp(name = "pinIcon")
    public void setPinIcon(@NonNull QTrajectoryView view, ReadableMap pinIcon) {
        if (pinIcon == null) {
            return;
        }
        view.setPinIcon(pinIcon.getString("uri"));
    }

    /**
     * The pin defaults to width 100 and height 0.
     */
    @ReactProp(defaultFloat = 100.0f, name = "pinIconWidth")
    public void setPinIconWidth(@NonNull QTrajectoryView view, float pinIconWidth) {
        view.setPinIconWidth(pinIconWidth);
    }

    @ReactProp(defaultFloat = 0.0f, name = "pinIconHeight")
    public void setPinIconHeight(@NonNull QTrajectoryView view, float height) {
        view.setPinIconHeight(height);
    }

    @Override
    public void receiveCommand(@NonNull QTrajectoryView root, String commandId, @Nullable ReadableArray args) {
        // commandId is compared with the string constants above, and unknown ids do nothing. Pause
        // calls updateTrajectory on the view and reset calls start.
        switch (commandId) {
            case ACTION_PLAY:
                root.play();
                break;
            case ACTION_PAUSE:
                root.updateTrajectory();
                break;
            case ACTION_RESET:
                root.start();
                break;
            case ACTION_SET_PLAY_PROGRESS:
                // Reads the progress from the first argument as a double and narrows it to float,
                // so args must hold at least one number.
                root.setPlayProgress((float) args.getDouble(0));
                break;
            default:
                break;
        }
    }

}
