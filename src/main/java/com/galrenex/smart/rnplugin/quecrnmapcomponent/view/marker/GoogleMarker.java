/*
 * Keeps a map marker's properties in fields so they can be set before any map exists, then builds
 * a Google Maps Marker from them in attachTo; after that, each setter updates its field and also
 * pushes the value to the live marker. An icon string is read either as a drawable resource name
 * or, for URL-like schemes, as an image fetched through Fresco whose decoded bitmap becomes the
 * icon once the drawee controller reports the final image. Draw events from the attached info
 * window view are debounced through a Handler into a task that re-shows the info window while the
 * marker is active. remove detaches the marker and cancels the pending task, the image load and
 * the draw listener.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.marker;

import OverlayApi.MapCallback;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.view.ViewTreeObserver;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.R;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.infowindow.GoogleInfoWindow;

public class GoogleMarker extends QMarker implements MapCallback<GoogleMap>, ViewTreeObserver.OnDrawListener {

    /**
     * Anchor point as fractions of the icon, passed to MarkerOptions.anchor; the default 0,0 is
     * the icon's top-left corner.
     */
    private float anchorX;
    private float anchorY;
    private String title;
    private float alpha = 1.0f;
    private boolean flat;
    private boolean draggable;
    private LatLng position;
    private float rotate;
    private float scale = 1.0f;
    private int zIndex;
    private Marker marker;
    private BitmapDescriptor icon;
    /**
     * Vertical info-window anchor as a fraction of the icon; the horizontal anchor is always 0.5,
     * centred, wherever this is applied.
     */
    private float infoWindowYOffset = 0.5f;

    /**
     * Holds the Fresco controller that drives a remote icon load and fires imageListener; it is
     * attached at construction, not by a view hierarchy.
     */
    private DraweeHolder<?> draweeHolder;
    /**
     * Separately fetched pipeline source whose result imageListener reads; it is closed on cancel,
     * success and failure.
     */
    private DataSource<CloseableReference<CloseableImage>> imageDataSource;
    /**
     * Written from the listener callbacks as well as the setters, so it is volatile.
     */
    private volatile boolean imageLoading=false;

    private int iconHeight=0;
    private boolean active;
    private GoogleInfoWindow infoWindowView;
    private boolean propActive;

    /**
     * new Handler() binds to the constructing thread's Looper, so the constructor must run on a
     * thread that has one, normally the UI thread.
     */
    public GoogleMarker(Context context) {
        super(context);
        initDraweeHolder();
        handler=new Handler();
    }

    /**
     * FIT_CENTER with zero fade; onAttach is called at once so a controller set later starts its
     * request even though the holder is never placed in a view.
     */
    private void initDraweeHolder() {
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
        GenericDraweeHierarchy hierarchy = builder
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setFadeDuration(0)
                .build();
        draweeHolder = DraweeHolder.create(hierarchy, getContext());
        draweeHolder.onAttach();
    }

    /**
     * getIdentifier yields 0 for an unknown name, which becomes null here so getIcon falls back to
     * the default marker drawable.
     */
    private BitmapDescriptor createIconFromResource(String resource) {
        int id = getDrawableId(resource);
        return id != 0 ? BitmapDescriptorFactory.fromResource(id) : null;
    }

    /**
     * Every stored field goes into MarkerOptions, so values set before attaching take effect here;
     * the tag is this view's id, letting map callbacks find the owning view. The draw listener is
     * removed before being added so repeated attaches do not register it twice.
     */
    @Override
    public void attachTo(GoogleMap overlayManager) {
        marker = overlayManager.addMarker(new MarkerOptions()
                .alpha(getAlpha())
                .icon(getIcon())
                .draggable(isDraggable())
                .flat(isFlat())
                .position(getPosition())
                .rotation(getRotate())
                .title(getTitle())
                .zIndex(getzIndex())
                .anchor(getAnchorX(),getAnchorY())
        );
        marker.setTag(getId());
        if (infoWindowView!=null){
            infoWindowView.getViewTreeObserver().removeOnDrawListener(this);
            infoWindowView.getViewTreeObserver().addOnDrawListener(this);
        }
        // The info-window anchor is applied only when active; an inactive marker keeps the map's
        // default anchor until setInfoWindowYOffset is called.
        if (isActive()){
            marker.showInfoWindow();
            marker.setInfoWindowAnchor(0.5f,getInfoWindowYOffset());
        }else {
            marker.hideInfoWindow();
        }

    }

    public boolean isActive() {
        return active;
    }

    public boolean isFlat() {
        return flat;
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

    /**
     * With no icon set, or a resource name that was not found, a descriptor for the bundled
     * R.drawable.marker is created on each call.
     */
    public BitmapDescriptor getIcon() {
        if (icon != null) {
            return icon;
        } else {
            return BitmapDescriptorFactory.fromResource(R.drawable.marker);
        }
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public GoogleInfoWindow getInfoWindowView() {
        return infoWindowView;
    }

    public float getInfoWindowYOffset() {
        return infoWindowYOffset;
    }

    public Marker getMarker() {
        return marker;
    }

    public Object getOverlayView() {
        return marker;
    }

    public LatLng getPosition() {
        return position;
    }

    public float getRotate() {
        return rotate;
    }

    public float getScale() {
        return scale;
    }

    public String getTitle() {
        return title;
    }

    public int getzIndex() {
        return zIndex;
    }

    /**
     * Debounce: each draw cancels and reposts the task, so draws at 0, 100 and 200 ms run it once,
     * at 500 ms.
     */
    @Override
    public void onDraw() {

        if (infoWindowView==null){
            return;
        }
        handler.removeCallbacks(showInfoWindowTask);
        handler.postDelayed(showInfoWindowTask,300);
    }

    /**
     * The info window is hidden before removal when active; marker is nulled so later setters only
     * update fields until the next attachTo.
     */
    @Override
    public void remove() {
        if (marker!=null){
            if (active){
                marker.hideInfoWindow();
            }
            marker.remove();
            marker=null;
        }
        handler.removeCallbacks(showInfoWindowTask);
        cancelImageLoad();
        if (infoWindowView!=null){
            infoWindowView.getViewTreeObserver().removeOnDrawListener(this);
        }
    }

    /**
     * Unlike attachTo, this does not reapply the info-window anchor.
     */
    @Override
    public void setActive(boolean active) {
        this.active = active;
        if (marker!=null){
            if (active){
                marker.showInfoWindow();
            }else {
                marker.hideInfoWindow();
            }
        }
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        if (marker!=null){
            marker.setAlpha(alpha);
        }
    }

    public boolean isDraggable() {
        return draggable;
    }

    @Override
    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
        if (marker!=null){
            marker.setDraggable(draggable);
        }
    }

    @Override
    public void setFlat(boolean flat) {
        this.flat = flat;
        if (marker!=null){
            marker.setFlat(flat);
        }
    }

    /**
     * Any earlier load is cancelled first. Strings with the http, https, file or asset scheme are
     * loaded remotely; any other non-null string is a drawable name, and null restores the default
     * icon.
     */
    @Override
    public void setIcon(String icon) {

        cancelImageLoad();
        if (icon == null) {
            this.icon = null;
        } else if (icon.startsWith("http://") || icon.startsWith("https://") || icon.startsWith("file://") || icon.startsWith("asset://")) {
            // this.icon is left as it was during a remote load, so the setIcon below keeps the
            // previous or default icon until imageListener replaces it.
            this.imageLoading = true;
            ImageRequest imageRequest =
                    ImageRequestBuilder.newBuilderWithSource(Uri.parse(icon))
                            .build();
            imageDataSource =
                    Fresco.getImagePipeline()
                            .fetchDecodedImage(imageRequest, this);
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setControllerListener(this.imageListener)
                    .setOldController(this.draweeHolder.getController())
                    .build();

            this.draweeHolder.setController(controller);
        } else {
            this.icon = createIconFromResource(icon);
        }
        if (marker!=null){
            marker.setIcon(getIcon());
        }
    }

    /**
     * The previous view's listener and any pending show task are dropped; the new view is
     * dereferenced, so it must not be null.
     */
    public void setInfoWindowView(GoogleInfoWindow infoWindowView) {
        if (this.infoWindowView!=null){
            this.infoWindowView.getViewTreeObserver().removeOnDrawListener(this);
            handler.removeCallbacks(showInfoWindowTask);
        }
        this.infoWindowView = infoWindowView;
        infoWindowView.getViewTreeObserver().addOnDrawListener(this);
    }

    @Override
    public void setInfoWindowYOffset(float infoWindowYOffset) {
        this.infoWindowYOffset = infoWindowYOffset;
        if (marker!=null){
            marker.setInfoWindowAnchor(0.5f,infoWindowYOffset);
        }
    }

    /**
     * Only stored here; active alone controls the info window.
     */
    @Override
    public void setPropActive(boolean propActive) {
        this.propActive = propActive;
    }

    /**
     * Left empty for this platform.
     */
    @Override
    public void setMarkerClickable(boolean clickable) {
    }

    @Override
    public void setPosition(double latitude, double longitude) {
        position = new LatLng(latitude, longitude);
        if (marker!=null){
            marker.setPosition(position);
        }
    }

    @Override
    public void setRotate(float rotate) {
        this.rotate = rotate;
        if (marker!=null){
            marker.setRotation(rotate);
        }
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
        if (marker!=null){
            marker.setTitle(title);
        }
    }

    @Override
    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
        if (marker!=null){
            marker.setZIndex(zIndex);
        }
    }

    @Override
    public void setAnchor(float anchorX, float anchorY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        if (marker!=null){
            marker.setAnchor(anchorX,anchorY);
        }
    }

    private int getDrawableId(String resName) {
        Resources r = getResources();
        return r.getIdentifier(resName, "drawable", getContext().getPackageName());
    }

    /**
     * Detaches the drawee controller and closes the pipeline source; imageListener dereferences
     * that field without a null check.
     */
    private void cancelImageLoad() {
        draweeHolder.setController(null);
        if (imageDataSource != null) {
            imageDataSource.close();
            imageDataSource = null;
        }
        imageLoading = false;
    }

    /**
     * Reads the decoded image from imageDataSource rather than from ImageInfo, which carries no
     * pixels; only static bitmaps are used, so animated results leave the icon unchanged.
     */
    private final ControllerListener<ImageInfo> imageListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(
                String id,
                ImageInfo imageInfo,
                Animatable animatable) {
            CloseableReference<CloseableImage> imageReference = null;
            try {
                imageReference = imageDataSource.getResult();
                if (imageReference != null) {
                    CloseableImage image = imageReference.get();
                    if (image != null && image instanceof CloseableStaticBitmap) {
                        CloseableStaticBitmap closeableStaticBitmap = (CloseableStaticBitmap) image;
                        Bitmap bitmap = closeableStaticBitmap.getUnderlyingBitmap();
                        if (bitmap != null) {
                            // The reference is closed in the finally block, after which the
                            // pipeline may reuse or recycle its bitmap; a mutable ARGB_8888 copy
                            // keeps the icon independent of it.
                            bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                            try {
                                icon = BitmapDescriptorFactory.fromBitmap(bitmap);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (marker!=null){
                                marker.setIcon(getIcon());
                            }
                        }
                    }
                }
            } finally {
                imageDataSource.close();
                if (imageReference != null) {
                    CloseableReference.closeSafely(imageReference);
                }
                imageLoading = false;
            }
        }

        // A failed load leaves the current icon, or the default, in place.
        @Override
        public void onFailure(String id, Throwable throwable) {
            if (imageDataSource != null) {
                imageDataSource.close();
            }
            imageLoading = false;
        }
    };
    private Handler handler;

    /**
     * Rechecks marker and view because remove or setInfoWindowView may run between posting and
     * running; it only ever shows, never hides, and only while active.
     */
    private final Runnable showInfoWindowTask=new Runnable() {
        @Override
        public void run() {
            if (marker!=null&&infoWindowView!=null){
                if (active&&!marker.isInfoWindowShown()){
                    marker.showInfoWindow();
                }
            }
        }
    };


}
