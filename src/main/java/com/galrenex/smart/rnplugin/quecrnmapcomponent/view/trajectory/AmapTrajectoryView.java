/*
 * Plays back a recorded track on an AMap map inside a React Native view. setTrackPoints converts
 * the incoming points to GCJ-02, optionally denoises and thins them through the shared
 * PointFilter, and keeps both the raw and the filtered lists. Playback needs three things: a
 * player from setTrajectoryType, a map from onMapReady, and filtered points. Whichever of these
 * arrives last lets refreshTrajectory place the pin marker, fit the camera, and initialize and
 * start the player. Icons come from resources or from URIs loaded through Fresco, and downloaded
 * results are applied through a Handler. The player reports progress back through onProgress,
 * which forwards it to JavaScript as "onProgressEvent".
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.trajectory;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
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

import io.sentry.android.core.SentryLogcatAdapter;
import coordinate.MultiCoordinateLatLng;

import java.util.ArrayList;
import java.util.List;

public class AmapTrajectoryView extends QTrajectoryView implements OverlayApi.MapReadyCallback<AMap>, TrajectoryListener {
    private AMap amap;
    /**
     * Raw track in GCJ-02, in input order; the pin marker is placed on its first element.
     */
    private List<TrajectoryUtils.LatLngPoint> trackPoints;
    /**
     * The filtered copy of trackPoints, which the camera fit and the player use; null until
     * setTrackPoints runs.
     */
    private List<LatLng> optimizedPoints;
    /**
     * The pin marker. It is created lazily once the map, a pin icon and at least one point exist.
     */
    private Marker marker;
    private boolean needDenoising;                      // 是否需要去噪
    private boolean needThinning;                       // 是否需要稀疏
    private BitmapDescriptor activePointIcon;           // 激活轨迹点icon
    private BitmapDescriptor pointIcon;                 // 轨迹点icon
    private BitmapDescriptor pinIcon;                   // 轨迹图标
    private float pinIconWidth;                         // 轨迹图标宽度
    private float pinIconHeight;                        // 轨迹图标高度
    private int speed;                                  // 回放速度
    private int lineWidth = 10;                         // 回放轨迹宽度
    private int lineColor = 0xAA666666;                 // 未覆盖轨迹颜色
    private int activeLineColor = 0xAAFF0000;           // 当前覆盖轨迹颜色

    /**
     * Bound to the looper of the thread that constructs the view; icon results from Fresco are
     * posted here.
     */
    private final Handler handler = new Handler();
    /**
     * Holds the denoising and thinning thresholds, which applyFilterOptions resets on every
     * setTrackPoints call.
     */
    private final TrajectoryUtils.PointFilter pointFilter = new TrajectoryUtils.PointFilter();

    /**
     * Null until setTrajectoryType runs; playback control methods that call it without a check
     * expect it to exist.
     */
    private AmapTrajectoryPlayer animator;

    public AmapTrajectoryView(ThemedReactContext context) {
        super(context);
    }

    /**
     * Reinitializes the player from scratch, so every call restarts playback from the beginning.
     * It does nothing until the player, the map and the filtered points all exist. An empty
     * filtered list still passes this check, so the player gets initialized with no points.
     */
    private void refreshTrajectory() {
        if (animator != null && amap != null) {
            if (optimizedPoints != null) {
                // The marker is created or moved before initialize so the player receives the
                // current marker, which is null when no pin icon is set yet.
                updateMarker();
                fitCamera();
                animator.initialize(amap, marker, optimizedPoints, speed, lineWidth, lineColor,
                        activeLineColor, pointIcon, activePointIcon);
                animator.startAnimation();
            }
        }
    }

    /**
     * Syncs the pin marker with the first raw track point. Without a map or a pin icon it does
     * nothing. With no points it removes an existing marker, or creates none.
     */
    private void updateMarker() {
        if (amap == null) {
            return;
        }

        if (pinIcon == null) {
            return;
        }

        if (marker == null) {
            if (trackPoints != null && trackPoints.size() > 0) {
                MarkerOptions options = new MarkerOptions()
                        .position(new LatLng(trackPoints.get(0).latitude, trackPoints.get(0).longitude))
                        .anchor(0.5f, 0.5f)
                        .zIndex(1001)
                        .icon(pinIcon);
                marker = amap.addMarker(options);
            }
        } else {
            if (trackPoints != null && trackPoints.size() > 0) {
                marker.setPosition(new LatLng(trackPoints.get(0).latitude, trackPoints.get(0).longitude));

                marker.setIcon(pinIcon);
            } else {
                marker.remove();
                marker = null;
            }
        }
    }

    /**
     * Zooms to the bounding box of every filtered point, with a 70 dp margin converted to pixels.
     * Nothing happens for an empty or missing list.
     */
    private void fitCamera() {
        if (amap == null) {
            return;
        }
        if (optimizedPoints == null || optimizedPoints.size() <= 0) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < optimizedPoints.size(); i++) {
            builder.include(optimizedPoints.get(i));
        }

        CameraUpdate update = CameraUpdateFactory.newLatLngBounds(builder.build(), TrajectoryUtils.TrajectoryHelper.dpToPx(getContext(), 70));
        amap.animateCamera(update);
    }

    /**
     * Each missing key resets its setting to false or 0, so options from a previous track never
     * carry over to the next one.
     */
    private void applyFilterOptions(ReadableMap options) {
        if (options.hasKey("needDenoising")) {
            needDenoising = options.getBoolean("needDenoising");
        } else {
            needDenoising = false;
        }

        if (options.hasKey("denoisingMin")) {
            pointFilter.setDenoisingMin((float) options.getDouble("denoisingMin"));
        } else {
            pointFilter.setDenoisingMin(0);
        }

        if (options.hasKey("denoisingMax")) {
            pointFilter.setDenoisingMax((float) options.getDouble("denoisingMax"));
        } else {
            pointFilter.setDenoisingMax(0);
        }

        if (options.hasKey("needThinning")) {
            needThinning = options.getBoolean("needThinning");
        } else {
            needThinning = false;
        }

        if (options.hasKey("thinning")) {
            pointFilter.setThinning((float) options.getDouble("thinning"));
        } else {
            pointFilter.setThinning(0);
        }
    }

    /**
     * Applies denoising first, then thinning, each only if enabled. For example, 10 points might
     * drop to 8 after denoising and to 5 after thinning, giving 5 LatLng values. Fewer than 2
     * points are only logged, and the list is still returned, possibly empty.
     */
    private List<LatLng> optimizePoints(List<TrajectoryUtils.LatLngPoint> points) {
        Log.d("QTrajectoryView", "baidu optimizePoints===="+":" + points.size());
        List<TrajectoryUtils.LatLngPoint> resultPoints = points;

        if (needDenoising) {
            Log.d("QTrajectoryView", "baidu needDenoising before===="+":" + points.size());
            resultPoints = pointFilter.denoise(resultPoints);
            Log.d("QTrajectoryView", "baidu needDenoising after===="+":" + resultPoints.size());
        }

        if (needThinning) {
            Log.d("QTrajectoryView", "needThinning before===="+":" + resultPoints.size());
            resultPoints = pointFilter.thin(resultPoints);
            Log.d("QTrajectoryView", "baidu needThinning after===="+":" + resultPoints.size());
        }

        if (resultPoints.size() < 2) {
            SentryLogcatAdapter.d("QTrajectoryView", "baidu optimizePoints less than 2");
        }

        List<LatLng> pathList = new ArrayList<>();
        for (int i = 0; i < resultPoints.size(); i++) {
            pathList.add(new LatLng(resultPoints.get(i).latitude, resultPoints.get(i).longitude));
        }
        return pathList;
    }

    @Override
    public void updateTrajectory() {
        // Pauses rather than rebuilding; it relies on a player already being set.
        animator.pause();
    }

    @Override
    public void onProgress(double progress) {
        WritableMap event = Arguments.createMap();
        event.putDouble("progress", progress);
        // The player's current segment index is sent alongside the progress, as a double.
        event.putDouble("index", animator.segmentIndex);
        TrajectoryUtils.TrajectoryHelper.sendEvent((ThemedReactContext) getContext(), this, "onProgressEvent", event);
    }

    /**
     * Clearing amap and pinIcon makes later updateMarker and refreshTrajectory calls no-ops until
     * onMapReady and setPinIcon supply them again. setTrajectoryType is also needed, because the
     * player is released here.
     */
    @Override
    public void remove() {
        if (marker != null) {
            marker.remove();
            marker = null;
        }
        if (animator != null) {
            animator.release();
            animator = null;
        }
        pinIcon = null;
        amap = null;
    }

    @Override
    public void play() {
        animator.play();
    }

    @Override
    public void setActiveLineColor(String color) {
        // Color.parseColor accepts forms such as "#AAFF0000" and throws IllegalArgumentException
        // for an unknown format.
        this.activeLineColor = Color.parseColor(color);
        if (animator != null) {
            animator.setActiveLineColor(this.activeLineColor);
        }
    }

    @Override
    public void setActivePointIcon(String icon) {
        // A null icon clears it. A string with a URI scheme is fetched through Fresco, and any
        // other string is looked up as a resource name.
        if (icon == null) {
            this.activePointIcon = null;
        } else if (icon.startsWith("http://") || icon.startsWith("https://") || icon.startsWith("file://") || icon.startsWith("asset://")) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(icon)).build();
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);
            // CallerThreadExecutor runs this callback on whatever thread Fresco delivers the
            // result on. The descriptor is built inside the callback, and the assignment is posted
            // to the handler.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                    Log.d("QTrajectoryView", "load uri success");
                    if (bitmap != null) {
                        final BitmapDescriptor loaded = BitmapDescriptorFactory.fromBitmap(bitmap);
                        handler.post(() -> {
                            activePointIcon = loaded;
                            if (animator != null) {
                                animator.setPinIcon(activePointIcon);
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
            int id = TrajectoryUtils.TrajectoryHelper.getResourceId(getContext(), icon);
            this.activePointIcon = BitmapDescriptorFactory.fromResource(id);
        }

        // On the URI path this runs right away and passes the previous icon; the downloaded one is
        // passed later from the posted task.
        if (animator != null) {
            animator.setPinIcon(activePointIcon);
        }
    }

    @Override
    public void setLineColor(String color) {
        this.lineColor = Color.parseColor(color);
        if (animator != null) {
            animator.setLineColor(this.lineColor);
        }
    }

    @Override
    public void setLineWidth(float width) {
        this.lineWidth = (int) width;
        if (animator != null) {
            // The player keeps the line width in its speed (initialize passes lineWidth there).
            animator.setSpeed(this.lineWidth);
        }
    }

    @Override
    public void setPinIcon(String icon) {
        if (icon == null) {
            this.pinIcon = null;
        } else if (icon.startsWith("http://") || icon.startsWith("https://") || icon.startsWith("file://") || icon.startsWith("asset://")) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(icon)).build();
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                    Log.d("QTrajectoryView", "load uri success");
                    if (bitmap != null) {
                        pinIcon = BitmapDescriptorFactory.fromBitmap(bitmap);
                        // the marker is refreshed on the handler's thread
                        handler.post(this::refreshMarker);
                        dataSource.close();
                    }
                }

                @Override
                protected void onFailureImpl(@NonNull DataSource<CloseableReference<CloseableImage>> dataSource) {
                    Log.d("QTrajectoryView", "load uri fail");
                }

                private void refreshMarker() {
                    updateMarker();
                }
            }, CallerThreadExecutor.getInstance());
        } else {
            // A resource icon is available synchronously, so the marker is updated at once.
            int id = TrajectoryUtils.TrajectoryHelper.getResourceId(getContext(), icon);
            this.pinIcon = BitmapDescriptorFactory.fromResource(id);
            updateMarker();
        }
    }

    @Override
    public void setPinIconHeight(float height) {
        this.pinIconHeight = height;
    }

    @Override
    public void setPinIconWidth(float width) {
        this.pinIconWidth = width;
    }

    /**
     * Requires a player. After moving the position, it also asks the player to report its total
     * distance.
     */
    @Override
    public void setPlayProgress(float progress) {
        animator.setPlayProgress(progress);
        animator.reportTotalDistance();
    }

    @Override
    public void setPointIcon(String icon) {
        if (icon == null) {
            this.pointIcon = null;
        } else if (icon.startsWith("http://") || icon.startsWith("https://") || icon.startsWith("file://") || icon.startsWith("asset://")) {
            // Same URI schemes and loading path as the pin and active-point icons.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(icon)).build();
            DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, this);
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(@Nullable Bitmap bitmap) {
                    Log.d("QTrajectoryView", "load uri success");
                    if (bitmap != null) {
                        // A downloaded point icon is always kept, and handed to the animator if
                        // one exists, on the handler's thread.
                        final BitmapDescriptor loaded = BitmapDescriptorFactory.fromBitmap(bitmap);
                        handler.post(() -> {
                            pointIcon = loaded;
                            if (animator != null) {
                                animator.setTrackIcon(pointIcon);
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
            int id = TrajectoryUtils.TrajectoryHelper.getResourceId(getContext(), icon);
            this.pointIcon = BitmapDescriptorFactory.fromResource(id);
        }

        // As with the active icon, a URI load passes the previous icon here first, and the new one
        // later.
        if (animator != null) {
            animator.setTrackIcon(pointIcon);
        }
    }

    @Override
    public void setSpeed(int speed) {
        // Pausing first stops the running animation; refreshTrajectory then reinitializes with the
        // new speed and starts again.
        this.speed = speed;
        if (animator != null) {
            animator.pause();
        }
        refreshTrajectory();
    }

    @Override
    public void setTrackPoints(ReadableMap data) {
        applyFilterOptions(data);
        trackPoints = new ArrayList<>();
        ReadableArray points;
        if (data.hasKey("points")) {
            points = data.getArray("points");
        } else {
            points = Arguments.createArray();
        }
        for (int i = 0; i < points.size(); i++) {
            ReadableMap map = points.getMap(i);
            // Input coordinates are read in the configured coordinate type and converted to
            // GCJ-02, the system AMap draws in.
            MultiCoordinateLatLng coordinateLatLng = new MultiCoordinateLatLng(
                    map.getDouble("latitude"),
                    map.getDouble("longitude"),
                    MapConfig.getCoordinateType());
            trackPoints.add(new TrajectoryUtils.LatLngPoint(coordinateLatLng.getLatitudeGcj02(), coordinateLatLng.getLongitudeGcj02()));
        }
        // Filtering runs on every call, using the options just applied above.
        optimizedPoints = optimizePoints(trackPoints);
        refreshTrajectory();
    }

    @Override
    public void setTrajectoryType(int type) {
        if (animator != null) {
            animator.release();
        }
        if (type == defaultSpeed) {
            animator = new AmapTrajectoryAnimator(this);
        } else {
            animator = new PolylineTrajectory(this);
        }
        refreshTrajectory();
    }

    @Override
    public void onMapReady(AMap map) {
        amap = map;
        // Creates the marker if a pin icon and points arrived before the map. refreshTrajectory
        // then only repositions it.
        updateMarker();
        refreshTrajectory();
    }

    @Override
    public void start() {
        // Restarts playback on the existing player; it relies on setTrajectoryType having run.
        animator.restart();
    }

    /**
     * This view supplies no separate overlay view.
     */
    public Object getOverlayView() {
        return null;
    }

}
