/*
 * Keeps a Baidu map marker's settings in fields and mirrors each change onto the live `Marker`
 * once one exists. `attachTo` creates the overlay from those fields, and `remove` tears it down
 * and cancels all queued work. Icons come from a drawable name or from a URI loaded through
 * Fresco; while a URI load runs, `loading` holds back marker refreshes, which retry every 200 ms.
 * The info window is drawn either from a custom view, re-rendered 500 ms after its drawing
 * settles, or from a Button showing the title.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.marker;

import OverlayApi.MapCallback;

import listener.InfoWindowButtonListener;
import listener.InfoWindowClickListener;

import coordinate.MultiCoordinateLatLng;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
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
import com.galrenex.smart.rnplugin.quecrnmapcomponent.R;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.infowindow.BaiduInfoWindow;

/**
 * Registers itself as the draw listener of the custom info window view, so redraws of that view
 * reach `onDraw`.
 */
public class BaiduMarker extends QMarker implements MapCallback<BaiduMap>,
        ViewTreeObserver.OnDrawListener {
    /**
     * Applied to both the X and Y scale when the overlay is created.
     */
    private float scale = 1;
    private Marker marker;
    private boolean propActive;
    /**
     * Set by `attachTo` while an icon is loading; `refreshMarker` reposts it every 200 ms until
     * loading ends, and `remove` cancels it.
     */
    private Runnable pendingUpdate;
    /**
     * Decides whether the info window may be shown; every info window path checks it.
     */
    private boolean active = false;
    private float rotate;
    private LatLng position;
    private boolean flat;
    private String title;
    private BitmapDescriptor icon;
    private float anchorX;
    private float anchorY;
    private boolean draggable;
    private boolean perspective;
    private float alpha = 1;
    private int zIndex;
    private boolean clickable = true;
    private InfoWindow infoWindow;
    private BaiduInfoWindow infoWindowView;
    /**
     * Set to true only for URI icons in `setIcon`, and back to false by both Fresco callbacks.
     */
    private volatile boolean loading = false;
    private final Handler handler;
    /**
     * Renders the custom view to a new bitmap and swaps it into the open window, so later drawing
     * on the view shows up on the map; the swap happens only while active.
     */
    private final Runnable refreshIconRunnable = new Runnable() {
        @Override
        public void run() {
            if (infoWindow == null || infoWindowView == null) {
                return;
            }

            //刷新 infoWindow
            final BitmapDescriptor descriptor = BitmapDescriptorFactory
                    .fromView(infoWindowView);

            if (descriptor != null && active) {
                infoWindow.setBitmapDescriptor(descriptor);
            }
        }
    };

    /**
     * Raw offset from props; `getInfoWindowYOffset` subtracts the icon height from it.
     */
    private int yOffset = 0;
    private int infoWindowMinHeight = 100;
    private int infoWindowMinWidth = 200;
    private int infoWindowTextSize = 16;
    /**
     * Set only from a bitmap loaded by URI, so it stays 0 for drawable icons and the offset is
     * then just `yOffset`.
     */
    private int iconHeight = 0;
    private DataSource<CloseableReference<CloseableImage>> imageSource;
    private DraweeHolder<?> iconHolder;
    /**
     * Reads the decoded bitmap from `imageSource`, the separate pipeline fetch made in `setIcon`,
     * not from the drawee.
     */
    private final ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
            CloseableReference<CloseableImage> ref = null;
            try {
                ref = imageSource.getResult();
                if (ref != null) {
                    CloseableImage image = ref.get();
                    if (image instanceof CloseableStaticBitmap) {
                        CloseableStaticBitmap closeableStaticBitmap = (CloseableStaticBitmap) image;
                        Bitmap bitmap = closeableStaticBitmap.getUnderlyingBitmap();
                        if (bitmap != null) {
                            // The mutable copy outlives the Fresco reference that the finally
                            // block closes.
                            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

                            icon = BitmapDescriptorFactory.fromBitmap(bitmap);
                            // Feeds the new height into the info window's Y offset.
                            setIconHeight(icon.getBitmap().getHeight());
                            if (marker != null) {
                                marker.setIcon(getIcon());
                            }
                        }
                    }
                }
            } finally {
                // Runs even if decoding throws, so the source and reference are released and
                // `loading` is always cleared.
                imageSource.close();
                if (ref != null) {
                    CloseableReference.closeSafely(ref);
                }
                loading = false;
            }
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            // Failure also ends loading, so a deferred `refreshMarker` stops retrying and applies
            // the fallback icon.
            if (imageSource != null) {
                imageSource.close();
            }
            loading = false;
        }
    };


    /**
     * The Handler binds to the looper of the constructing thread, and every delayed task runs
     * there.
     */
    public BaiduMarker(Context context) {
        super(context);
        initIconHolder();
        handler = new Handler();
    }

    /**
     * Once no load is running, applies the current scale and icon and rebuilds the info window;
     * otherwise it checks again 200 ms later.
     */
    private void refreshMarker() {
        if (loading == false) {
            if (marker != null) {
                marker.setScale(getScale());
                marker.setIcon(getIcon());
            }
            refreshInfoWindow();
        } else {
            // Reposts `pendingUpdate`, which `attachTo` sets before it first schedules this
            // method.
            handler.postDelayed(pendingUpdate, 200);
        }
    }

    /**
     * Queues `showInfoWindowNow` on the view so that rendering happens after work already queued
     * for it.
     */
    private void showInfoWindowDelayed() {
        /* 延迟展示 InfoWindow */
        if (infoWindowView == null) {
            return;
        }
        infoWindowView.post(this::showInfoWindowNow);
    }

    /**
     * Only reached from `refreshInfoWindow`, after it has checked that `marker` is not null.
     */
    private void showTitleInfoWindow() {
        // 气泡的Button
        Button button = new Button(getContext());
        button.setBackgroundResource(R.drawable.callout);
        button.setMinHeight(getInfoWindowMinHeight());
        button.setMinWidth(getInfoWindowMinWidth());
        button.setTextSize(getInfoWindowTextSize());
        button.setText(getTitle());
        button.setTextColor(Color.parseColor("#333333"));
        // 创建气泡覆盖物
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(button);
        // 气泡Button的点击事件
        InfoWindow.OnInfoWindowClickListener listener = new InfoWindowButtonListener(this, button);
        // Example: `yOffset` 0 with a 64 px icon gives an offset of -64.
        infoWindow = new InfoWindow(descriptor, getPosition(), getInfoWindowYOffset(), listener);
        // 显示气泡窗口
        marker.showInfoWindow(infoWindow);
    }

    /**
     * No fade and FIT_CENTER scaling; the holder is attached here and in `attachTo`, and detached
     * in `remove`.
     */
    private void initIconHolder() {
        iconHolder = DraweeHolder.create(
                new GenericDraweeHierarchyBuilder(getResources()).setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).setFadeDuration(0)
                        .build(), getContext());
        iconHolder.onAttach();
    }

    /**
     * `getIdentifier` returns 0 when no drawable has that name.
     */
    private int resourceIdOf(final String name) {
        return getResources().getIdentifier(name, "drawable",
                getContext().getPackageName());
    }

    /**
     * If rendering gives no descriptor, the window already stored, if any, is shown instead.
     */
    private void showInfoWindowNow() {
        if (infoWindowView == null || marker == null) {
            return;
        }
        final BitmapDescriptor descriptor = BitmapDescriptorFactory
                .fromView(infoWindowView);
        if (descriptor != null) {
            infoWindow = new InfoWindow(
                    descriptor,
                    getPosition(),
                    getInfoWindowYOffset(),
                    new InfoWindowClickListener(this));
        }
        if (infoWindow != null) {
            marker.showInfoWindow(infoWindow);
        }
    }

    private BitmapDescriptor loadBitmapDescriptor(final String iconArg) {
        return BitmapDescriptorFactory.fromResource(resourceIdOf(iconArg));
    }

    /**
     * Converts from the configured coordinate type to Baidu coordinates and stores the result, so
     * a later `addToMap` uses it; the info window moves only when it is active.
     */
    @Override
    public void setPosition(double latitude, double longitude) {
        position = new MultiCoordinateLatLng(latitude, longitude, MapConfig.getCoordinateType()).getBaiduLatLng();
        if (marker != null) {
            if (infoWindow != null && active) {
                infoWindow.setPosition(position);
            }
            marker.setPosition(position);
        }
    }

    /**
     * Builds the overlay from every stored field, then shows the info window if the marker is
     * active.
     */
    public void addToMap(BaiduMap baiduMap) {
        marker = (Marker) baiduMap.addOverlay(new MarkerOptions()
                .alpha(getAlpha())
                .flat(getFlat())
                .perspective(getPerspective())
                .rotate(getRotate())
                .draggable(getDraggable())
                .position(getPosition())
                .zIndex(getZIndex())
                .scaleX(getScale())
                .scaleY(getScale())
                .icon(getIcon())
                .anchor(getAnchorX(), getAnchorY())
                .clickable(isClickable()));
        refreshInfoWindow();
    }

    /**
     * Hides any open window first. A custom view takes priority over the title, and with neither a
     * view nor a non-empty title the window stays hidden.
     */
    public void refreshInfoWindow() {
        if (!active || marker == null) {
            return;
        }
        marker.hideInfoWindow();
        if (getInfoWindowView() != null) {
            showInfoWindowDelayed();
        } else if (getTitle() != null && getTitle().length() > 0) {
            showTitleInfoWindow();
        }
    }

    public boolean getActive() {
        return active;
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public Boolean getDraggable() {
        return draggable;
    }

    public Boolean getFlat() {
        return flat;
    }

    /**
     * Without a set icon, it returns the bundled default marker drawable.
     */
    public BitmapDescriptor getIcon() {
        if (icon != null) {
            return icon;
        }

        return BitmapDescriptorFactory.fromResource(R.drawable.marker);
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public int getInfoWindowMinHeight() {
        return infoWindowMinHeight;
    }

    public int getInfoWindowMinWidth() {
        return infoWindowMinWidth;
    }

    public int getInfoWindowTextSize() {
        return infoWindowTextSize;
    }

    public View getInfoWindowView() {
        return infoWindowView;
    }

    /**
     * Example: `yOffset` 10 and icon height 80 give -70, which lifts the window above the icon.
     */
    public int getInfoWindowYOffset() {
        int iconHeight = getIconHeight();
        return yOffset - iconHeight;
    }

    public Object getOverlayView() {
        return marker;
    }

    public Boolean getPerspective() {
        return perspective;
    }

    public LatLng getPosition() {
        return position;
    }

    public boolean getPropActive() {
        return propActive;
    }

    public Float getRotate() {
        return rotate;
    }

    public float getScale() {
        return scale;
    }

    public String getTitle() {
        return title;
    }

    public int getZIndex() {
        return zIndex;
    }

    public boolean isClickable() {
        return clickable;
    }

    /**
     * Debounces redraws. Each draw cancels the pending refresh and schedules a new one, so the
     * bitmap is rebuilt 500 ms after the last draw.
     */
    @Override
    public void onDraw() {
        if (infoWindow == null || infoWindowView == null) {
            return;
        }
        //上一次得刷新任务，还未执行，remove后重新刷新
        handler.removeCallbacks(refreshIconRunnable);
        handler.postDelayed(refreshIconRunnable, 500);
    }

    /**
     * Hides the window before removing the overlay. It also detaches the draw listener and the
     * image holder, and cancels both handler tasks, so no queued task touches a removed marker.
     */
    @Override
    public void remove() {
        if (marker != null) {
            if (active) {
                marker.hideInfoWindow();
            }
            marker.remove();
            marker = null;
            infoWindow = null;
        }
        if (infoWindowView != null) {
            infoWindowView.getViewTreeObserver().removeOnDrawListener(this);
            infoWindowView = null;
        }
        iconHolder.onDetach();
        if (pendingUpdate != null) {
            handler.removeCallbacks(pendingUpdate);
            pendingUpdate = null;
        }

        //移除还未执行的刷新任务
        handler.removeCallbacks(refreshIconRunnable);
    }

    /**
     * An info window exists only after a marker was created, so `marker` can be used directly
     * here. Without a window, `refreshInfoWindow` builds one, and it does nothing when inactive or
     * detached.
     */
    @Override
    public void setActive(boolean active) {
        this.active = active;
        if (infoWindow != null) {
            if (active) {
                marker.showInfoWindow(infoWindow);
            } else {
                marker.hideInfoWindow();
            }
        } else {
            refreshInfoWindow();
        }
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        if (marker != null) {
            marker.setAlpha(alpha);
        }
    }

    @Override
    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
        if (marker != null) {
            marker.setDraggable(draggable);
        }
    }

    @Override
    public void setFlat(boolean flat) {
        this.flat = flat;
        if (marker != null) {
            marker.setFlat(flat);
        }
    }

    /**
     * A null icon falls back to the default drawable. Names with http, https, file or asset
     * schemes load asynchronously and keep the current icon until the load finishes. Any other
     * name is looked up as a drawable.
     */
    @Override
    public void setIcon(String icon) {
        if (icon == null) {
            this.icon = null;
        } else if (icon.startsWith("http://")
                || icon.startsWith("https://") || icon.startsWith("file://") || icon.startsWith("asset://")) {
            loading = true;
            ImageRequest imageRequest = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(icon)).build();
            // Closes the previous fetch so its result can't be read after a newer icon is
            // requested.
            if (imageSource != null) {
                imageSource.close();
            }
            // This result is what `controllerListener` reads once the drawee controller reports
            // the final image.
            imageSource = Fresco
                    .getImagePipeline()
                    .fetchDecodedImage(
                            imageRequest, this);
            // Passing the old controller lets the holder reuse it, and the listener fires for this
            // request.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setControllerListener(controllerListener)
                    .setOldController(iconHolder.getController()).build();
            iconHolder.setController(controller);
        } else {
            this.icon = loadBitmapDescriptor(icon);
        }
        if (marker != null) {
            marker.setIcon(getIcon());
        }
    }

    public void setIconHeight(int iconHeight) {
        this.iconHeight = iconHeight;
    }

    /**
     * This setter and the other two layout setters below rebuild the window only while it is
     * shown.
     */
    public void setInfoWindowMinHeight(int minHeight) {
        this.infoWindowMinHeight = minHeight;

        if (infoWindow != null && active) {
            refreshInfoWindow();
        }
    }

    public void setInfoWindowMinWidth(int minWidth) {
        this.infoWindowMinWidth = minWidth;

        if (infoWindow != null && active) {
            refreshInfoWindow();
        }
    }


    public void setInfoWindowTextSize(int textSize) {
        this.infoWindowTextSize = textSize;

        if (infoWindow != null && active) {
            refreshInfoWindow();
        }
    }

    /**
     * The argument is dereferenced, so it must not be null. Unhooks the old view and cancels its
     * pending refresh before listening to draws of the new one.
     */
    public void setInfoWindowView(BaiduInfoWindow infoWindowView) {
        if (this.infoWindowView != null) {
            this.infoWindowView.getViewTreeObserver().removeOnDrawListener(this);
            //移除还未执行的刷新任务
            handler.removeCallbacks(refreshIconRunnable);
        }
        this.infoWindowView = infoWindowView;
        infoWindowView.getViewTreeObserver().addOnDrawListener(this);
    }

    /**
     * 设置气泡偏移的位置
     */
    @Override
    public void setInfoWindowYOffset(float yOffset) {
        // The cast drops the fraction, so 12.7 becomes 12. An open window gets the new offset
        // minus the icon height at once.
        this.yOffset = (int) yOffset;
        if (infoWindow != null) {
            infoWindow.setYOffset(getInfoWindowYOffset());
        }
    }

    @Override
    public void setMarkerClickable(boolean clickable) {
        this.clickable = clickable;
        if (marker != null) {
            marker.setClickable(clickable);
        }
    }

    public void setPerspective(boolean perspective) {
        this.perspective = perspective;
        if (marker != null) {
            marker.setPerspective(perspective);
        }
    }

    @Override
    public void setPropActive(boolean active) {
        propActive = active;
    }

    @Override
    public void setRotate(float rotate) {
        this.rotate = rotate;
        if (marker != null) {
            marker.setRotate(rotate);
        }
    }

    public void setScale(float scale) {
        this.scale = scale;
        if (marker != null) {
            marker.setScale(scale);
        }
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        if (infoWindow != null && active) {
            refreshInfoWindow();
        }
    }

    @Override
    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
        if (marker != null) {
            marker.setZIndex(zIndex);
        }
    }

    @Override
    public void setAnchor(float x, float y) {
        this.anchorX = x;
        this.anchorY = y;
        if (marker != null) {
            marker.setAnchor(x, y);
        }
    }

    /**
     * Re-attaches the holder that `remove` detached, and creates the overlay only once. If an icon
     * is still loading, it polls `refreshMarker` so the loaded icon gets applied.
     */
    @Override
    public void attachTo(BaiduMap baiduMap) {
        iconHolder.onAttach();
        if (marker == null) {
            addToMap(baiduMap);
        }
        if (loading == true) {
            pendingUpdate = () -> refreshMarker();
            handler.postDelayed(pendingUpdate, 200);
        }
    }
}
