/*
 * Plays an animated trace on an AMap map. A React Native props map supplies points, styling and
 * timing. The points are converted to GCJ-02 and the camera is fitted to them. After a 600 ms
 * delay, a MovingPointOverlay slides a marker along the route. TraceMoveListener reads and writes
 * this class's overlay, polyline and progress through the static accessors and redraws the
 * travelled line on each move. Each call to setTraceOverlayData flags the previous call's
 * TraceState as cancelled, so a delayed start left from an earlier call does nothing, and the
 * marker icon comes from a drawable resource or a Fresco fetch, falling back to a bundled image.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.manager.mapview;

import logger.Logger2;
import coordinate.MultiCoordinateLatLng;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.Pair;
import android.view.ViewGroup;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.MovingPointOverlay;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.ThemedReactContext;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.R;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance holds one marker, one moving overlay and at most one trace polyline, and reuses
 * them across calls.
 */
public class AmapTraceOverlay  {
    private ViewGroup container;
        ThemedReactContext reactContext;
    private Marker marker;
    private MovingPointOverlay overlay;
    private BitmapDescriptor icon;
    /**
     * Last percentage sent to JS; -1 means nothing has been sent yet, so the first value after a
     * reset always differs and is emitted.
     */
    private int lastProgress = -1;
    /**
     * Token of the most recent call; it is replaced on every call so that older delayed starts can
     * tell they were superseded.
     */
    private TraceState currentTrace = null;
    private Polyline tracePolyline = null;
    /**
     * Created once and attached, so the Fresco controller it holds runs and reports to
     * cancelListener.
     */
    private DraweeHolder<?> draweeHolder;
    /**
     * A separate pipeline fetch of the same image; cancelListener reads the decoded bitmap from it
     * and closes it.
     */
    private DataSource<CloseableReference<CloseableImage>> dataSource;
    /**
     * Set when a remote icon fetch begins and cleared by the listener on success or failure. Volatile
     * makes the write visible to other threads.
     */
    private volatile boolean loading = false;

    /**
     * Per-call cancellation flag, captured by the delayed startTrace lambda.
     */
    private static class TraceState {
        private boolean cancelled = false;
    }

    /**
     * These package-level accessors let TraceMoveListener share this instance's private overlay,
     * polyline and progress.
     */
    static MovingPointOverlay getOverlay(AmapTraceOverlay traceOverlay) {
        return traceOverlay.overlay;
    }

    static Polyline getTracePolyline(AmapTraceOverlay traceOverlay) {
        return traceOverlay.tracePolyline;
    }

    static void setTracePolyline(AmapTraceOverlay traceOverlay, Polyline polyline) {
        traceOverlay.tracePolyline = polyline;
    }

    static int getLastProgress(AmapTraceOverlay traceOverlay) {
        return traceOverlay.lastProgress;
    }

    static void setLastProgress(AmapTraceOverlay traceOverlay, int progress) {
        traceOverlay.lastProgress = progress;
    }

    /**
     * Loads a new trace and schedules its playback. Order matters: the marker and overlay must
     * exist before setPoints, and the previous TraceState is cancelled before the new start is
     * posted.
     */
    public void setTraceOverlayData(ViewGroup container, ReadableMap polyLineData, AMap aMap, ThemedReactContext reactContext) {
        this.container = container;
                this.reactContext = reactContext;
        // Rewinds an existing overlay so the new trace starts from its first point.
        if (overlay != null) {
            overlay.resetIndex();
        }
        lastProgress = -1;
        // The holder is built and attached only on the first call; later calls reuse it.
        if (draweeHolder == null) {
            draweeHolder = DraweeHolder.create(
                    new GenericDraweeHierarchyBuilder(container.getResources())
                            .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                            .setFadeDuration(0)
                            .build(),
                    reactContext
            );
            draweeHolder.onAttach();
        }
        List<LatLng> points = new ArrayList<>();
        ReadableArray listArray = polyLineData.getArray("points");
        // A missing points array returns before any old polyline is removed, so the previous trace
        // stays visible.
        if (listArray == null) {
            SentryLogcatAdapter.d("map", "listArray is null!");
            return;
        }
        if (tracePolyline != null) {
            tracePolyline.remove();
        }
        // Defaults apply when the props omit a key; zoomLevel is only written to the log below.
        int playTraceUseTime = 40;
        int lineWidth = 18;
        int zoomLevel = 18;
        boolean isTrace = false;
        int rotateAngle = 90;
        String strokeColor = "#346DFF";

        if (polyLineData.hasKey("playTraceUseTime")) {
            playTraceUseTime = polyLineData.getInt("playTraceUseTime");
        }
        if (polyLineData.hasKey("lineWidth")) {
            lineWidth = polyLineData.getInt("lineWidth");
        }
        if (polyLineData.hasKey("zoomLevel")) {
            zoomLevel = polyLineData.getInt("zoomLevel");
        }
        if (polyLineData.hasKey("isTrace")) {
            isTrace = polyLineData.getBoolean("isTrace");
        }
        if (polyLineData.hasKey("rotateAngle")) {
            rotateAngle = polyLineData.getInt("rotateAngle");
        }
        if (polyLineData.hasKey("strokeColor")) {
            strokeColor = polyLineData.getString("strokeColor");
        }
        String markerUri = null;
        // pointImage is optional; without it markerUri stays null and currentIcon supplies the
        // bundled image.
        ReadableMap pointImage = polyLineData.getMap("pointImage");
        if (pointImage != null) {
            markerUri = pointImage.getString("uri");
        }
        // Each input coordinate is read in the configured coordinate type and converted to GCJ-02,
        // the system AMap draws in.
        for (int i = 0; i < listArray.size(); i++) {
            ReadableMap map = listArray.getMap(i);
            double latitude = map.getDouble("latitude");
            double longitude = map.getDouble("longitude");
            MultiCoordinateLatLng multiCoordinateLatLng = new MultiCoordinateLatLng(latitude, longitude, MapConfig.getCoordinateType());
            points.add(new LatLng(multiCoordinateLatLng.getLatitudeGcj02(), multiCoordinateLatLng.getLongitudeGcj02()));
        }

        // The marker, icon and rotation are set only when the overlay is first created; later
        // calls keep the first marker's icon and angle.
        if (overlay == null) {
            marker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f));
            marker.setRotateAngle(rotateAngle);
            updateMarkerIcon(markerUri);
            overlay = new MovingPointOverlay(aMap, marker);
        }
        List<Integer> grayColorList = new ArrayList<>();
        List<BitmapDescriptor> texTuresList = new ArrayList<>();
        int colorGreen = Color.argb(255, 0, 255, 0);
        int colorYellow = Color.argb(255, 255, 255, 0);
        int colorRed = Color.argb(255, 255, 0, 0);

        Logger2.log("AmapMapViewTraceOverlayData","setTraceOverlayData: current zoom: " + aMap.getCameraPosition().zoom + " ,target: " + zoomLevel);
        // An empty list stops here, after the marker exists but before the camera moves or
        // playback is scheduled.
        if (points.isEmpty()) {
            return;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng latLng : points) {
            builder.include(latLng);
        }
        LatLngBounds bounds = builder.build();
        // Fits the camera to all points with 50 px padding.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50), new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                if (false) {
                    CameraUpdate cameraUpdate = CameraUpdateFactory.zoomBy(-0.7f);
                    aMap.animateCamera(cameraUpdate);
                }
            }

            @Override
            public void onCancel() {
            }
        });

        // calShortestDistancePoint gives the index of the route position nearest the first point.
        // That entry is overwritten with the first point, and the moving marker runs from that
        // index to the end. subList is a view, so the set on points shows through linePoints.
        final LatLng lastLatLng = points.get(0);
        Pair<Integer, LatLng> indexPair = SpatialRelationUtil.calShortestDistancePoint(points, lastLatLng);
        points.set(indexPair.first, lastLatLng);
        List<LatLng> linePoints = points.subList(indexPair.first, points.size());
        overlay.setPoints(linePoints);
        // Values above 1000 are divided by 1000, so 5000 becomes 5, while the default 40 passes
        // through unchanged.
        int duration = playTraceUseTime > 1000 ? playTraceUseTime / 1000 : playTraceUseTime;
        overlay.setTotalDuration(duration);
        // Flags the previous run so its pending startTrace returns without starting.
        if (currentTrace != null) {
            currentTrace.cancelled = true;
        }
        final TraceState traceState = new TraceState();
        currentTrace = traceState;
        Logger2.log("AmapMapViewTraceOverlayData","mIsCancelTrace" + traceState.cancelled);
        Logger2.log("AmapMapViewTraceOverlayData","zoomDuration:" + 500);
        Logger2.log("AmapMapViewTraceOverlayData","playTraceUseTime:" + playTraceUseTime);
        Logger2.log("AmapMapViewTraceOverlayData","rotateAngle:" + rotateAngle);


        ThemedReactContext context = reactContext;
        String finalStrokeColor = strokeColor;
        int finalLineWidth = lineWidth;
        // Playback starts 600 ms later (500 + 100), past the 500 logged as zoomDuration. The
        // listener receives the full points list, not the sublist given to the overlay.
        container.postDelayed(()->startTrace(traceState, points, aMap, finalStrokeColor, finalLineWidth,context),500+100);
    }

    /**
     * getIdentifier looks the name up among this package's drawables and returns 0 when nothing
     * matches.
     */
    private int resourceId(String resourceName) {
        return container.getResources().getIdentifier(resourceName, "drawable", reactContext.getPackageName());
    }
    private BitmapDescriptor loadResourceIcon(String resourceName) {
        int resId = resourceId(resourceName);
        return BitmapDescriptorFactory.fromResource(resId);
    }
    /**
     * Http, https, file and asset URIs load asynchronously, and icon keeps its previous value
     * until cancelListener replaces it, so the marker shows the fallback or old image meanwhile.
     * Any other string is treated as a drawable resource name.
     */
    private void updateMarkerIcon(final String markerUri) {
        if (markerUri == null) {
            icon = null;
        } else if (markerUri.startsWith("http://") || markerUri.startsWith("https://") || markerUri.startsWith("file://") || markerUri.startsWith("asset://")) {
            loading = true;
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(markerUri)).build();
            // The image is requested twice: this data source supplies the bitmap, while the
            // controller in draweeHolder delivers the callbacks that read it.
            dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
            final AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setControllerListener(cancelListener)
                    .setOldController(draweeHolder.getController())
                    .build();
            draweeHolder.setController(controller);
        } else {
            icon = loadResourceIcon(markerUri);
        }
        if (marker != null) {
            marker.setIcon(currentIcon());
        }
    }
    /**
     * Listener on the holder's controller; both the success and failure paths close dataSource and
     * clear loading.
     */
    private final ControllerListener<ImageInfo> cancelListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFailure(String id, Throwable throwable) {
            dataSource.close();
            loading = false;
        }

        @Override
        public void onFinalImageSet(String imageId, ImageInfo imageInfo, Animatable animatable) {
            CloseableReference<CloseableImage> imageReference = null;
            try {
                // getResult hands out a reference to the decoded image, which the finally block
                // closes.
                imageReference = dataSource.getResult();
                if (imageReference != null) {
                    CloseableImage image = imageReference.get();
                    if (image instanceof CloseableStaticBitmap) {
                        CloseableStaticBitmap closeableStaticBitmap = (CloseableStaticBitmap) image;
                        Bitmap bitmap = closeableStaticBitmap.getUnderlyingBitmap();
                        if (bitmap != null) {
                            // Copies to a mutable ARGB_8888 bitmap so the icon keeps its own
                            // pixels after the image reference is closed below.
                            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                            icon = BitmapDescriptorFactory.fromBitmap(bitmap);
                            if (marker != null) {
                                // The icon is stored either way and is applied here only if the
                                // marker already exists.
                                marker.setIcon(iconOf());
                            }
                        }
                    }
                }
            } finally {
                dataSource.close();
                if (imageReference != null) {
                    CloseableReference.closeSafely(imageReference);
                }
                loading = false;
            }
        }
    };


    private BitmapDescriptor iconOf() {
        return currentIcon();
    }


    /**
     * Runs from the delayed post; a superseded TraceState makes it return before the move listener
     * is replaced.
     */
    private void startTrace(final TraceState traceState,
                            final List<LatLng> points,
                            final AMap aMap,
                            final String strokeColor,
                            final int lineWidth,
                            final ThemedReactContext reactContext) {
        if (traceState.cancelled) return;

        Logger2.log("AmapMapViewTraceOverlayData","mIsCancelTrace 111");
        // A fresh listener per run binds this run's points, colour and width.
        overlay.setMoveListener(new TraceMoveListener(this, points, aMap, strokeColor, lineWidth, reactContext));
        Logger2.log("AmapMapViewTraceOverlayData"," mSmoothMarker startSmoothMove");
        overlay.startSmoothMove();
    }

    private BitmapDescriptor currentIcon() {
        if (icon != null) {
            return icon;
        } else {
            // 没有设置图标时使用默认的图片
            return BitmapDescriptorFactory.fromResource(R.drawable.marker);
        }
    }
   
}
