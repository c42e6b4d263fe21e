/*
 * Draws a playable trajectory on a Google Map for a React Native view. Props set track points,
 * filter options, icons, colours and width; the points are denoised and thinned, then handed to a
 * renderer chosen by trajectory type. redrawTrajectory acts only once a renderer, a map and points
 * all exist, and onMapReady, setTrajectoryType, setSpeed and setTrackPoints each try it, so these
 * props may arrive in any order. Icons given as http, https, file or asset URIs load through
 * Fresco and are applied later via the handler; other strings are resolved as resources. Playback
 * calls go to the renderer, and onProgress reports back to JavaScript as "onProgressEvent".
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.trajectory;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.List;

public class GoogleTrajectoryView extends QTrajectoryView implements OverlayApi.MapReadyCallback<GoogleMap>, TrajectoryListener {
    /**
     * Null until onMapReady and again after remove; while null, redrawTrajectory and updateMarker
     * do nothing.
     */
    private GoogleMap googleMap;
    private BitmapDescriptor pinIcon;
    private BitmapDescriptor pointIcon;
    private BitmapDescriptor activePointIcon;
    private float pinIconWidth;
    private float pinIconHeight;
    private int speed;

    /**
     * Kept as an int because setLineWidth truncates the float prop, so 7.9 becomes 7.
     */
    private int lineWidth = 10;
    private int lineColor = 0xAA666666; // 默认半透明灰色
    /**
     * Passed to the renderer as its progress colour, the part of the route already played.
     */
    private int activeLineColor = 0xAAFF0000;
    /**
     * Holds a MarkerTrajectory or an ActionState depending on the trajectory type; start, play,
     * updateTrajectory, setPlayProgress and onProgress use it without a null check, so
     * setTrajectoryType must have run first.
     */
    private DeviceUnbindListener trajectoryRenderer;
    /**
     * Pin at the first raw track point, created lazily by updateMarker once the map, a pin icon
     * and points exist.
     */
    private Marker marker;

    /**
     * Bound to the looper of the thread that builds the view; Fresco callbacks post icon updates
     * through it back to that thread.
     */
    private final Handler handler = new Handler();

    /**
     * Filtered map coordinates that the renderer draws; null until setTrackPoints, which keeps
     * redrawTrajectory idle.
     */
    private List<LatLng> points;

    /**
     * Unfiltered points; the pin uses the first of these, so it stays at the true start even if
     * denoising drops that point.
     */
    private List<TrajectoryUtils.LatLngPoint> rawPoints;

    /**
     * Reset to false on every setTrackPoints call, so an omitted key means off rather than the
     * previous setting.
     */
    private boolean needDenoising;
    private boolean needThinning;

    /**
     * Thresholds are rewritten on each setTrackPoints call, with 0 used for any key that is
     * absent.
     */
    private final TrajectoryUtils.PointFilter trajectoryFilter;

    public GoogleTrajectoryView(ThemedReactContext context) {
        super(context);

        trajectoryFilter = new TrajectoryUtils.PointFilter();
    }

    public Object getOverlayView() {
        return null;
    }

    @Override
    public void setTrajectoryType(int trajectoryType) {
        // The old renderer is cleared before it is replaced so that its drawing does not remain on
        // the map.
        if (trajectoryRenderer != null) {
            trajectoryRenderer.clear();
        }
        // 创建轨迹渲染器的具体逻辑
        if (trajectoryType == QTrajectoryView.defaultSpeed) {
            trajectoryRenderer = new MarkerTrajectory(this);
        } else {
            trajectoryRenderer = new ActionState(this);
        }

        // The new renderer draws at once if the map and points are ready; otherwise onMapReady or
        // setTrackPoints draws later.
        redrawTrajectory();
    }

    @Override
    public void setSpeed(int speed) {
        this.speed = speed;
        // Speed reaches the renderer only through initialize, so changing it rebuilds and redraws
        // the whole route.
        redrawTrajectory();
    }


    @Override
    public void setPinIcon(String uri) {
        // Clearing the icon does not touch an existing marker; updateMarker does nothing while
        // pinIcon is null.
        if (uri == null) {
            pinIcon = null;
        } else if (uri.startsWith("http://") || uri.startsWith("https://") || uri.startsWith("file://") || uri.startsWith("asset://")) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri)).build();
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
            dataSource.subscribe(new BaseBitmapDataSubscriber() {

                @Override
                protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                    Log.d("QTrajectoryView", "load uri success");
                    if (bitmap != null) {
                        pinIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
                        // CallerThreadExecutor runs this callback on whichever thread delivers the
                        // result, so the marker change is posted to the handler's thread.
                        handler.post(this::refreshMarker);
                        // Closed only after the descriptor has been built from the bitmap.
                        dataSource.close();
                    }
                }

                private void refreshMarker() {
                    updateMarker();
                }

                @Override
                protected void onFailureImpl(@NonNull DataSource<CloseableReference<CloseableImage>> dataSource) {
                    Log.d("QTrajectoryView", "load uri fail");
                }
            }, CallerThreadExecutor.getInstance());
        } else {
            // Any other string is treated as a resource name and resolved to an id by
            // TrajectoryHelper.getResourceId.
            pinIcon = BitmapDescriptorFactory.fromResource(TrajectoryUtils.TrajectoryHelper.getResourceId(getContext(), uri));
            updateMarker();
        }
    }

    @Override
    public void setPinIconHeight(float pinIconHeight) {
        this.pinIconHeight = pinIconHeight;
    }

    @Override
    public void setPinIconWidth(float pinIconWidth) {
        this.pinIconWidth = pinIconWidth;
    }

    @Override
    public void setTrackPoints(ReadableMap options) {
        needDenoising = false;
        needThinning = false;

        if (options.hasKey("needDenoising"))
            needDenoising = options.getBoolean("needDenoising");

        if (options.hasKey("denoisingMin")) {
            trajectoryFilter.setDenoisingMin((float)options.getDouble("denoisingMin"));
        } else {
            trajectoryFilter.setDenoisingMin(0);
        }

        if (options.hasKey("denoisingMax")) {
            trajectoryFilter.setDenoisingMax((float)options.getDouble("denoisingMax"));
        } else {
            trajectoryFilter.setDenoisingMax(0);
        }

        if (options.hasKey("needThinning"))
            needThinning = options.getBoolean("needThinning");

        if (options.hasKey("thinning")) {
            trajectoryFilter.setThinning((float)options.getDouble("thinning"));
        } else {
            trajectoryFilter.setThinning(0);
        }

        // A fresh list on each call, so new points replace the previous track rather than being
        // appended.
        rawPoints = new ArrayList<>();

        ReadableArray arr;
        // Without a "points" key the track becomes empty; redraw still runs, but fitCameraToPoints
        // skips the camera move.
        if (options.hasKey("points")) {
            arr = options.getArray("points");
        } else {
            arr = Arguments.createArray();
        }
        for (int i = 0; i < arr.size(); i++) {
            ReadableMap map1 = arr.getMap(i);
            // Each entry must carry numeric latitude and longitude keys.
            TrajectoryUtils.LatLngPoint latLngPoint = new TrajectoryUtils.LatLngPoint(map1.getDouble("latitude"), map1.getDouble("longitude"));
            rawPoints.add(latLngPoint);
        }
        // Filtering runs here, after the thresholds above are set, so it uses this call's options.
        this.points = toFilteredLatLngs(rawPoints);

        redrawTrajectory();
    }
    @Override
    public void setPointIcon(String uri) {
        if (uri == null) {
            pointIcon = null;
        } else if (uri.startsWith("http://") || uri.startsWith("https://") || uri.startsWith("file://") || uri.startsWith("asset://")) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri)).build();
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
            dataSource.subscribe(new BaseBitmapDataSubscriber() {

                @Override
                protected void onNewResultImpl(@Nullable Bitmap bitmap)
                {
                    Log.d("QTrajectoryView", "load uri success");
                    if (bitmap!=null) {
                        // The downloaded icon is kept and handed to the renderer on the handler's
                        // thread.
                        final BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(bitmap);
                        handler.post(() -> {
                            pointIcon = icon;
                            if (trajectoryRenderer != null)
                                trajectoryRenderer.setMarkerIcon(pointIcon);
                        });
                    }
                    // Unlike setPinIcon, the source is closed here even when the bitmap is null.
                    dataSource.close();
                }

                @Override
                protected void onFailureImpl(@NonNull DataSource<CloseableReference<CloseableImage>> dataSource)
                {
                    Log.d("QTrajectoryView","load uri fail");
                }
            }, CallerThreadExecutor.getInstance());
        } else {
            pointIcon = BitmapDescriptorFactory.fromResource(TrajectoryUtils.TrajectoryHelper.getResourceId(getContext(), uri));
        }
        // For the resource or null branch this applies the new icon at once; for a URI it passes
        // the current icon until the posted update replaces it.
        if (trajectoryRenderer != null)
            trajectoryRenderer.setMarkerIcon(pointIcon);
    }

    @Override
    public void setActivePointIcon(String uri) {
        if (uri == null) {
            activePointIcon = null;
        } else if (uri.startsWith("http://") || uri.startsWith("https://") || uri.startsWith("file://") || uri.startsWith("asset://")) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri)).build();
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
            dataSource.subscribe(new BaseBitmapDataSubscriber() {

                @Override
                protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                    Log.d("QTrajectoryView", "load uri success");
                    if (bitmap!=null) {
                        final BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(bitmap);
                        handler.post(() -> {
                            activePointIcon = icon;
                            if (trajectoryRenderer != null)
                                trajectoryRenderer.setIcon2(activePointIcon);
                        });
                    }
                    dataSource.close();
                }

                @Override
                protected void onFailureImpl(@NonNull DataSource<CloseableReference<CloseableImage>> dataSource) {
                    Log.d("QTrajectoryView","load uri fail");
                }
            }, CallerThreadExecutor.getInstance());
        } else {
            activePointIcon = BitmapDescriptorFactory.fromResource(TrajectoryUtils.TrajectoryHelper.getResourceId(getContext(), uri));
        }
        // Same pattern as setPointIcon: immediate for resources or null, deferred for URIs.
        if (trajectoryRenderer != null)
            trajectoryRenderer.setIcon2(activePointIcon);
    }

    @Override
    public void setLineColor(String color) {
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for strings it cannot parse.
        lineColor = Color.parseColor(color);
        if (trajectoryRenderer != null)
            trajectoryRenderer.setRouteColor(lineColor);
    }

    @Override
    public void setActiveLineColor(String color) {
        activeLineColor = Color.parseColor(color);
        if (trajectoryRenderer != null)
            trajectoryRenderer.setProgressColor(activeLineColor);
    }

    @Override
    public void setLineWidth(float width) {
        lineWidth = (int)width;
        if (trajectoryRenderer != null)
            trajectoryRenderer.setLineWidth(lineWidth);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Places the pin even when no renderer exists yet; redrawTrajectory repeats the call once
        // drawing is possible.
        updateMarker();
        redrawTrajectory();
    }

    private void redrawTrajectory() {
        // All three must be present; the first call that completes the set triggers the draw.
        if (trajectoryRenderer != null && googleMap != null && points != null) {
            updateMarker();
            // The camera is fitted before initialize, so the route is drawn into the framed view.
            fitCameraToPoints();
            // The marker may still be null here if no pin icon has loaded yet.
            trajectoryRenderer.initialize(googleMap, marker, points, speed, lineWidth, lineColor, activeLineColor, pointIcon, activePointIcon);
            trajectoryRenderer.drawRoute();
        }
    }

    private void fitCameraToPoints() {
        // Empty lists are skipped because LatLngBounds.Builder.build throws when no point has been
        // included.
        if (googleMap != null && points != null && points.size() > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (int i = 0;i < points.size();i++) {
                builder.include(points.get(i));
            }
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(
                    builder.build(),
                    TrajectoryUtils.TrajectoryHelper.dpToPx(getContext(),70.0F));
            googleMap.moveCamera(cameraUpdate);
        }
    }

    private void updateMarker() {
        if (googleMap != null && pinIcon != null) {
            // A marker is created only when none exists and there is at least one raw point.
            if (marker == null && rawPoints != null && rawPoints.size() > 0) {
                // 创建新的标记
                MarkerOptions options = new MarkerOptions()
                        .position(new LatLng(rawPoints.get(0).latitude, rawPoints.get(0).longitude))
                        .anchor(0.5f, 0.5f)
                        .zIndex(1001.0F)
                        .icon(pinIcon);
                marker = googleMap.addMarker(options);
            } else if (rawPoints != null && rawPoints.size() > 0){
                // 更新现有标记的位置和图标
                marker.setPosition(new LatLng(rawPoints.get(0).latitude, rawPoints.get(0).longitude));
                marker.setIcon(pinIcon);
            } else if (marker != null) {
                // 没有轨迹点时移除标记
                marker.remove();
                marker = null;
            }
        }
    }



    @Override
    public void start() {
        // start rewinds the renderer through reset, play begins the animation, and
        // updateTrajectory stops it.
        trajectoryRenderer.reset();
    }

    @Override
    public void play() {
        trajectoryRenderer.start();
    }

    @Override
    public void updateTrajectory() {
        trajectoryRenderer.stop();
    }


    @Override
    public void setPlayProgress(float playProgress) {
        // The renderer seeks first, then updateProgress redraws the progress line to match the new
        // position.
        trajectoryRenderer.seekTo(playProgress);
        trajectoryRenderer.updateProgress();
    }

    @Override
    public void onProgress(double currentValue) {
        // The payload carries the progress value and the renderer's segmentIndex, both as doubles.
        WritableMap parma = Arguments.createMap();
        parma.putDouble("progress", currentValue);
        parma.putDouble("index", trajectoryRenderer.segmentIndex);
        TrajectoryUtils.TrajectoryHelper.sendEvent((ThemedReactContext) getContext(), this, "onProgressEvent", parma);
    }

    @Override
    public void remove() {
        // Teardown leaves redrawTrajectory idle until a new renderer and map are supplied; the
        // point icons and the points themselves are kept.
        if (marker != null) {
            marker.remove();
            marker = null;
        }
        if (trajectoryRenderer != null) {
            trajectoryRenderer.clear();
            trajectoryRenderer = null;
        }
        pinIcon = null;
        googleMap = null;
    }

    // 按配置对原始点去噪、抽稀后转换为地图坐标
    private List<LatLng> toFilteredLatLngs(List<TrajectoryUtils.LatLngPoint> pathPoints) {
        // Denoising runs before thinning, so thinning works on points that are already cleaned;
        // point counts are logged before and after each step.
        if (needDenoising) {
            SentryLogcatAdapter.d("QTrajectoryView", "google needDenoising before====:" + pathPoints.size());
            pathPoints = trajectoryFilter.denoise(pathPoints);
            SentryLogcatAdapter.d("QTrajectoryView", "google needDenoising after====:" + pathPoints.size());

        }
        if (needThinning) {
            SentryLogcatAdapter.d("QTrajectoryView", "google needThinning before====:" + pathPoints.size());
            pathPoints = trajectoryFilter.thin(pathPoints);
            SentryLogcatAdapter.d("QTrajectoryView", "google needThinning after====:" + pathPoints.size());
        }

        // Builds a new list of map coordinates in the same order as the filtered points.
        List<LatLng>filteredPoints= new ArrayList<>();
        for(int i = 0; i< pathPoints.size(); i++) {
            filteredPoints.add(new LatLng(pathPoints.get(i).latitude, pathPoints.get(i).longitude));
        }
        return filteredPoints;
    }
}
