/*
 * Shows a recorded track on a Baidu map as a React Native view. Track points arrive from
 * JavaScript, are converted to BD09 and optionally denoised and thinned. They are then handed,
 * with colours, width, speed and icons, to a player chosen by setTrajectoryType. Drawing happens
 * in redraw, which runs only once the map (from onMapReady), the player and the point list all
 * exist; setTrackPoints, setSpeed, setTrajectoryType and onMapReady each call it, so these can
 * arrive in any order. Icons given as URIs load through Fresco and are applied later on the
 * handler thread, while resource names apply at once; player progress goes back to JavaScript as
 * onProgressEvent.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.trajectory;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;

import coordinate.MultiCoordinateLatLng;
import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度轨迹实现
 */
public class BaiduTrajectoryView extends QTrajectoryView implements OverlayApi.MapReadyCallback<BaiduMap>, TrajectoryListener {
    /**
     * Created with no looper argument, so it is bound to the constructing thread's looper, and
     * posted work such as delayed camera moves and icons decoded by Fresco runs there.
     */
    private final Handler handler;
    /**
     * Points actually drawn, which are rawPoints after optional denoising and thinning; null until
     * setTrackPoints runs, which keeps redraw from drawing.
     */
    private List<LatLng> latLngs;
    /**
     * Every incoming point in BD09, before filtering; the pin is placed at its first entry, not at
     * the first filtered point.
     */
    private List<TrajectoryUtils.LatLngPoint> rawPoints;
    /**
     * Pin overlay on the map; stays null until the map, the pin icon and at least one raw point
     * all exist.
     */
    private Marker marker;
    private int speed;
    /**
     * Playback strategy chosen by setTrajectoryType; play, start, updateTrajectory and
     * setPlayProgress call it without a null check, so setTrajectoryType must run before them.
     */
    private BaiduTrajectoryPlayer trajectoryImpl;
    private BitmapDescriptor pinIcon;
    private float pinIconWidth;
    private float pinIconHeight;
    private BitmapDescriptor activePointIcon;
    private BitmapDescriptor pointIcon;
    private int activeLineColor;
    private int lineColor;
    private int lineWidth;
    private BaiduMap baiduMap;
    private boolean needDenoising;
    private boolean needThinning;
    /**
     * Holds the denoise range and thinning threshold; applyFilterConfig rewrites all three on
     * every setTrackPoints.
     */
    private final TrajectoryUtils.PointFilter denoiser;

    /**
     * Defaults are a width of 10 and ARGB colours with alpha 0xaa (about two thirds opaque): grey
     * for the line, red for the active part.
     */
    public BaiduTrajectoryView(ThemedReactContext reactContext) {
        super(reactContext);
        handler = new Handler();
        lineWidth = 10;
        lineColor = 0xaa666666;
        activeLineColor = 0xaaff0000;
        denoiser = new TrajectoryUtils.PointFilter();
    }

    /**
     * Brings the pin in line with rawPoints, doing nothing while the map or pin icon is missing.
     * With points, it creates the marker at the first point (centre anchor, zIndex 1001 so it sits
     * above the track) or moves and re-icons the existing one. With a null or empty list it
     * removes the marker.
     */
    private void updateMarker() {
        if (baiduMap == null || pinIcon == null) {
            return;
        }
        if (marker == null) {
            if (rawPoints != null && rawPoints.size() > 0) {
                MarkerOptions options = new MarkerOptions()
                        .position(new LatLng(rawPoints.get(0).latitude, rawPoints.get(0).longitude))
                        .anchor(0.5f, 0.5f)
                        .zIndex(1001)
                        .icon(pinIcon);
                // addOverlay returns the general Overlay type; options built from MarkerOptions
                // yield a Marker, so the cast holds.
                marker = (Marker) baiduMap.addOverlay(options);
            }
        } else {
            if (rawPoints != null && rawPoints.size() > 0) {
                marker.setPosition(new LatLng(rawPoints.get(0).latitude, rawPoints.get(0).longitude));
                marker.setIcon(pinIcon);
            } else {
                marker.remove();
                marker = null;
            }
        }
    }

    /**
     * Every key is optional, and a missing one resets its setting to off or zero, so each call
     * replaces the whole previous config; for example {needThinning: true, thinning: 5} leaves
     * denoising off with min and max 0 and thins with 5.
     */
    private void applyFilterConfig(ReadableMap config) {
        if (config.hasKey("needDenoising")) {
            needDenoising = config.getBoolean("needDenoising");
        } else {
            needDenoising = false;
        }
        if (config.hasKey("denoisingMin")) {
            denoiser.setDenoisingMin((float) config.getDouble("denoisingMin"));
        } else {
            denoiser.setDenoisingMin(0);
        }
        if (config.hasKey("denoisingMax")) {
            denoiser.setDenoisingMax((float) config.getDouble("denoisingMax"));
        } else {
            denoiser.setDenoisingMax(0);
        }
        if (config.hasKey("needThinning")) {
            needThinning = config.getBoolean("needThinning");
        } else {
            needThinning = false;
        }
        if (config.hasKey("thinning")) { // 抽稀
            denoiser.setThinning((float) config.getDouble("thinning"));
        } else {
            denoiser.setThinning(0);
        }
    }

    /**
     * Denoising runs before thinning, each only when enabled, and the survivors are converted to
     * Baidu LatLng in order. A result with fewer than two points is only logged and is still
     * returned, so the player can receive one point or none.
     */
    private List<LatLng> optimizePoints(List<TrajectoryUtils.LatLngPoint> points) {
        Log.d("QTrajectoryView", "baidu optimizePoints====:" + points.size());
        if (needDenoising) {
            Log.d("QTrajectoryView", "baidu needDenoising before====:" + points.size());
            points = denoiser.denoise(points);
            Log.d("QTrajectoryView", "baidu needDenoising after====:" + points.size());
        }
        if (needThinning) {
            Log.d("QTrajectoryView", "needThinning before====:" + points.size());
            points = denoiser.thin(points);
            Log.d("QTrajectoryView", "baidu needThinning after====:" + points.size());
        }
        if (points.size() < 2) {
            SentryLogcatAdapter.d("QTrajectoryView", "baidu optimizePoints less than 2");
        }
        List<LatLng> optimizedPoints = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            optimizedPoints.add(new LatLng(points.get(i).latitude, points.get(i).longitude));
        }
        return optimizedPoints;
    }

    private void animateMap(MapStatusUpdate update) {
        if (baiduMap != null) {
            baiduMap.animateMapStatus(update);
        }
    }

    /**
     * Moves the camera so every drawn point fits, with 70 dp converted to pixels as padding on
     * each side; nothing happens without a map or with no points.
     */
    private void fitBounds() {
        if (baiduMap == null) {
            return;
        }
        if (latLngs == null || latLngs.size() <= 0) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(latLngs);
        LatLngBounds bounds = builder.build();
        int padding = TrajectoryUtils.TrajectoryHelper.dpToPx(getContext(), 70f);

        MapStatusUpdate update = MapStatusUpdateFactory.newLatLngBounds(bounds, padding, padding, padding, padding);
        // The move is posted 100 ms later instead of being applied at once; animateMap checks the
        // map again, since remove may have cleared it in the meantime.
        handler.postDelayed(() -> animateMap(update), 100L);
    }

    /**
     * The marker is updated first because the player receives it in initialize; start then begins
     * playback on the freshly initialized data.
     */
    private void redraw() {
        if (trajectoryImpl == null) {
            return;
        }
        if (baiduMap == null) {
            return;
        }
        if (latLngs == null) {
            return;
        }

        updateMarker();
        fitBounds();
        trajectoryImpl.initialize(baiduMap, marker, latLngs, speed, lineWidth, lineColor, activeLineColor, pointIcon, activePointIcon);
        trajectoryImpl.start();
    }

    /**
     * Only pauses the player; the drawn track and marker are left as they are.
     */
    @Override
    public void updateTrajectory() {
        trajectoryImpl.pause();
    }

    public Object getOverlayView() {
        return null;
    }

    @Override
    public void onMapReady(BaiduMap baiduMap) {
        // Stores the map, then retries the marker and the drawing, because icons and points may
        // have been set before the map was ready.
        this.baiduMap = baiduMap;
        updateMarker();
        redraw();
    }

    /**
     * Forwards the player's progress as onProgressEvent with a single "progress" double.
     */
    @Override
    public void onProgress(double progress) {
        WritableMap map = Arguments.createMap();
        map.putDouble("progress", progress);
        TrajectoryUtils.TrajectoryHelper.sendEvent((ThemedReactContext) getContext(), this, "onProgressEvent", map);
    }

    /**
     * After this, updateMarker and redraw return early until onMapReady and setTrajectoryType run
     * again, because the map and the player are now null.
     */
    @Override
    public void remove() {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
        if (trajectoryImpl != null) {
            trajectoryImpl.release();
            trajectoryImpl = null;
        }
        pinIcon = null;
        baiduMap = null;
    }

    @Override
    public void play() {
        trajectoryImpl.play();
    }

    @Override
    public void setActiveLineColor(String color) {
        // Color.parseColor throws IllegalArgumentException for an unparsable string, before the
        // stored colour changes.
        activeLineColor = Color.parseColor(color);
        if (trajectoryImpl != null) {
            trajectoryImpl.setActiveLineColor(activeLineColor);
        }
    }

    /**
     * Accepts an http, https, file or asset URI, which is loaded asynchronously, or a drawable
     * resource name resolved through getResourceId; null clears the icon.
     */
    @Override
    public void setActivePointIcon(String icon) {
        if (icon == null) {
            activePointIcon = null;
        } else if (icon.startsWith("http://") || icon.startsWith("https://") || icon.startsWith("file://") || icon.startsWith("asset://")) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(icon)).build();
            // Fresco delivers the result on its own thread because of CallerThreadExecutor, so the
            // descriptor is built there and the field and player are only touched inside
            // handler.post.
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                    Log.d("QTrajectoryView", "load uri success");
                    if (bitmap != null) {
                        final BitmapDescriptor loaded = BitmapDescriptorFactory.fromBitmap(bitmap);
                        handler.post(() -> {
                            activePointIcon = loaded;
                            if (trajectoryImpl != null) {
                                trajectoryImpl.setPinIcon(activePointIcon);
                            }
                        });
                    }
                    // Closing the data source once the result has arrived releases the pipeline's
                    // reference to the image.
                    dataSource.close();
                }

                @Override
                protected void onFailureImpl(@NonNull DataSource<CloseableReference<CloseableImage>> dataSource) {
                    Log.d("QTrajectoryView", "load uri fail");
                }
            }, CallerThreadExecutor.getInstance());
        } else {
            activePointIcon = BitmapDescriptorFactory.fromResource(TrajectoryUtils.TrajectoryHelper.getResourceId(getContext(), icon));
        }
        // For a URI this runs before the download finishes, so the player first receives the icon
        // that was already stored.
        if (trajectoryImpl != null) {
            trajectoryImpl.setPinIcon(activePointIcon);
        }
    }

    @Override
    public void setLineColor(String color) {
        lineColor = Color.parseColor(color);
        if (trajectoryImpl != null) {
            trajectoryImpl.setLineColor(lineColor);
        }
    }

    @Override
    public void setLineWidth(float width) {
        // The fraction is truncated, so a width of 2.9 becomes 2.
        lineWidth = (int) width;
        if (trajectoryImpl != null) {
            // The player keeps the line width in its speed (initialize passes lineWidth there).
            trajectoryImpl.setSpeed(lineWidth);
        }
    }

    /**
     * Uses the same source rules as the other icon setters, but the URI case returns early and the
     * marker is refreshed on the handler thread after the load. A null icon clears the field
     * without touching an existing marker, because updateMarker returns while pinIcon is null.
     */
    @Override
    public void setPinIcon(String icon) {
        if (icon == null) {
            pinIcon = null;
            return;
        }
        if (icon.startsWith("http://") || icon.startsWith("https://") || icon.startsWith("file://") || icon.startsWith("asset://")) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(icon)).build();
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                    Log.d("QTrajectoryView", "load uri success");
                    if (bitmap != null) {
                        pinIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
                        handler.post(this::runUpdateMarker);
                        dataSource.close();
                    }
                }

                private void runUpdateMarker() {
                    updateMarker();
                }

                @Override
                protected void onFailureImpl(@NonNull DataSource<CloseableReference<CloseableImage>> dataSource) {
                    Log.d("QTrajectoryView", "load uri fail");
                }
            }, CallerThreadExecutor.getInstance());
            return;
        } else {
            // A resource name is resolved synchronously, so the marker can be refreshed right away
            // below.
            pinIcon = BitmapDescriptorFactory.fromResource(TrajectoryUtils.TrajectoryHelper.getResourceId(getContext(), icon));
        }
        updateMarker();
    }

    @Override
    public void setPinIconHeight(float height) {
        pinIconHeight = height;
    }

    @Override
    public void setPinIconWidth(float width) {
        pinIconWidth = width;
    }

    @Override
    public void setPlayProgress(float progress) {
        trajectoryImpl.setPlayProgress(progress);
    }

    /**
     * Same loading rules as setActivePointIcon; the result is passed to the player as its track
     * icon, both immediately and again after a URI finishes loading.
     */
    @Override
    public void setPointIcon(String icon) {
        if (icon == null) {
            pointIcon = null;
        } else if (icon.startsWith("http://") || icon.startsWith("https://") || icon.startsWith("file://") || icon.startsWith("asset://")) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(icon)).build();
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                    Log.d("QTrajectoryView", "load uri success");
                    if (bitmap != null) {
                        final BitmapDescriptor loaded = BitmapDescriptorFactory.fromBitmap(bitmap);
                        handler.post(() -> {
                            pointIcon = loaded;
                            if (trajectoryImpl != null) {
                                trajectoryImpl.setTrackIcon(pointIcon);
                            }
                        });
                    }
                    dataSource.close();
                }

                @Override
                protected void onFailureImpl(@NonNull DataSource<CloseableReference<CloseableImage>> dataSource) {
                    Log.d("QTrajectoryView", "load uri fail");
                }
            }, CallerThreadExecutor.getInstance());
        } else {
            pointIcon = BitmapDescriptorFactory.fromResource(TrajectoryUtils.TrajectoryHelper.getResourceId(getContext(), icon));
        }
        if (trajectoryImpl != null) {
            trajectoryImpl.setTrackIcon(pointIcon);
        }
    }

    /**
     * Pauses current playback, then redraw reinitializes the player with the new speed and starts
     * it again; if the map, the points or the player are missing, the player stays paused.
     */
    @Override
    public void setSpeed(int speed) {
        this.speed = speed;
        if (trajectoryImpl != null) {
            trajectoryImpl.pause();
        }
        redraw();
    }

    @Override
    public void setTrackPoints(ReadableMap attributeMap) {
        // The filter config is read from the same map as the points, so it must be applied before
        // optimizePoints runs below.
        applyFilterConfig(attributeMap);
        rawPoints = new ArrayList<>();
        // A missing "points" key gives an empty list; redraw then removes the pin, skips the
        // camera move and initializes the player with no points.
        ReadableArray points = attributeMap.hasKey("points") ? attributeMap.getArray("points") : Arguments.createArray();
        for (int i = 0; i < points.size(); i++) {
            ReadableMap value = points.getMap(i);
            // Points are converted from the coordinate type in MapConfig to BD09, the system Baidu
            // draws in.
            MultiCoordinateLatLng point = new MultiCoordinateLatLng(value.getDouble("latitude"), value.getDouble("longitude"), MapConfig.getCoordinateType());
            rawPoints.add(new TrajectoryUtils.LatLngPoint(point.getLatitudeBd09(), point.getLongitudeBd09()));
        }
        // latLngs is rebuilt from scratch on every call, while rawPoints keeps the unfiltered list
        // used for the pin.
        latLngs = optimizePoints(rawPoints);
        redraw();
    }

    /**
     * Releases any previous player before replacing it. A type equal to defaultSpeed selects
     * BaiduTrajectoryAnimator and any other value selects TrajectoryView; redraw then feeds the
     * new player the current data.
     */
    @Override
    public void setTrajectoryType(int type) {
        if (trajectoryImpl != null) {
            trajectoryImpl.release();
        }
        if (type == defaultSpeed) {
            trajectoryImpl = new BaiduTrajectoryAnimator(this);
        } else {
            trajectoryImpl = new TrajectoryView(this);
        }
        redraw();
    }

    /**
     * Restarts the player rather than resuming it; play is the call that continues from the
     * current position.
     */
    @Override
    public void start() {
        trajectoryImpl.restart();
    }
}
