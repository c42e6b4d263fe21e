/*
 * Keeps a Google Maps marker's properties in fields and mirrors them onto a live Marker. Each
 * setter stores its value and, when a marker exists, applies it at once; addTopMap builds the
 * marker from the stored fields and remove drops it, so setters may run before, while or after the
 * marker is on the map. Icons come either from a drawable resource named by the string or from a
 * URI loaded through Fresco, whose listener swaps in the decoded bitmap when it arrives; until
 * then getIcon supplies the current descriptor or the default marker drawable.
 */
package com.galrenex.map.view.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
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
import com.galrenex.map.R;
import com.galrenex.map.view.OverlayView;

public class GoogleMarker extends QMarker implements OverlayView<GoogleMap> {


    /**
     * All of these start at zero except infoWindowYOffset, so a marker added without setAnchor is
     * anchored at the icon's top-left corner (0, 0), and its info window is anchored at (0.5, 0.5)
     * of the icon.
     */
    private float anchorX, anchorY, infoWindowYOffset = 0.5f, rotate;
    private boolean active, propActive, flat, perspective, draggable;
    /**
     * Null until addTopMap runs and again after remove; every setter checks it before touching the
     * map, so values set while it is null take effect only through addTopMap.
     */
    private Marker marker;

    private int zIndex;

    private String title;
    private LatLng position;

    private BitmapDescriptor iconBitmapDescriptor;
    private int iconHeight = 0;
    private float scale = 1.0F;
    private float alpha = 1.0f;

    public GoogleMarker(Context context) {
        super(context);
        init();
    }

    private DraweeHolder<?> imageHolder;
    /**
     * The pipeline fetch whose result the controller listener reads; it is replaced on each URI
     * passed to setIcon.
     */
    private DataSource<CloseableReference<CloseableImage>> dataSource;
    /**
     * True from the start of a URI load until the listener sees success or failure; volatile so a
     * read on another thread sees the latest write.
     */
    private volatile boolean loadingImage = false;

    /**
     * The hierarchy uses FIT_CENTER and no fade, and the holder is attached at once because a
     * Drawee controller submits its request only while its holder is attached.
     */
    private void init() {
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .setFadeDuration(0)
                .build();
        imageHolder = DraweeHolder.create(hierarchy, getContext());
        imageHolder.onAttach();
    }

    /**
     * Fires when the controller's load of the URI completes; it takes the decoded image from
     * dataSource rather than from imageInfo, which only describes the image.
     */
    private final ControllerListener<ImageInfo> imageControllerListener =
            new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(
                        String id,
                        final ImageInfo imageInfo,
                        Animatable animatable) {
                    CloseableReference<com.facebook.imagepipeline.image.CloseableImage> imageReference = null;
                    try {
                        // If the pipeline fetch has no result yet, nothing is changed and the
                        // finally block still releases everything.
                        imageReference = dataSource.getResult();
                        if (imageReference != null) {
                            com.facebook.imagepipeline.image.CloseableImage image = imageReference.get();
                            // Only static bitmaps can be used as marker icons
                            if (image != null && image instanceof CloseableStaticBitmap) {
                                CloseableStaticBitmap closeableStaticBitmap = (CloseableStaticBitmap) image;
                                Bitmap bitmap = closeableStaticBitmap.getUnderlyingBitmap();
                                if (bitmap != null) {
                                    // Copied because the pooled bitmap belongs to imageReference,
                                    // which the finally block closes; the mutable ARGB_8888 copy
                                    // stays valid for the descriptor.
                                    bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                                    try {
                                        // If the descriptor cannot be built, the exception is
                                        // printed and the previous descriptor is kept, so the
                                        // marker below is re-set to whatever getIcon then returns.
                                        iconBitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    if (marker != null) {
                                        marker.setIcon(getIcon());
                                    }
                                }
                            }
                        }
                    } finally {
                        // Runs after success and after any exception, so the fetch and the image
                        // reference are released and loadingImage is cleared in both cases.
                        dataSource.close();
                        if (imageReference != null) {
                            CloseableReference.closeSafely(imageReference);
                        }
                        loadingImage = false;
                    }
                }

                @Override
                public void onFailure(String id, Throwable throwable) {
                    // The null check is needed because only setIcon with a URI creates dataSource.
                    if (dataSource != null) {
                        dataSource.close();
                    }
                    loadingImage = false;
                }
            };

    @Override
    public void setTitle(String title) {
        this.title = title;
        if (marker != null)
            marker.setTitle(title);
    }

    @Override
    public void setMarkerClickable(boolean isMarkerClickable) {
    }

    @Override
    public void setPosition(double latitude, double longitude) {
        this.position = new LatLng(latitude, longitude);
        if (marker != null)
            marker.setPosition(position);
    }

    @Override
    public void setIcon(String url) {
        // Only these four schemes go through Fresco; any other non-null string, for example
        // "pin_red", is treated as a drawable name and resolved at once.
        final boolean isUrl = url != null && (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://") || url.startsWith("asset://"));
        if (url == null) {
            iconBitmapDescriptor = null;
        } else if (isUrl) {
            loadingImage = true;
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).build();
            // The earlier fetch is closed before the field is overwritten, so its resources are
            // released.
            if (dataSource != null) {
                dataSource.close();
            }
            dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);

            // Passing the holder's old controller lets Fresco reuse it for the new request instead
            // of building a fresh one.
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(imageRequest)
                    .setControllerListener(imageControllerListener)
                    .setOldController(imageHolder.getController());
            AbstractDraweeController controller = builder.build();
            imageHolder.setController(controller);
        } else {
            iconBitmapDescriptor = getBitmapDescriptorByName(url);
        }

        // For a URI this still shows the previous descriptor, or the default drawable, until the
        // listener installs the loaded bitmap; a null url goes straight to the default.
        if (marker != null) {
            marker.setIcon(getIcon());
        }
    }

    @Override
    public void setAlpha(float alpha) {
        this.alpha = alpha;
        if (marker != null)
            marker.setAlpha(alpha);
    }

    @Override
    public void setRotate(float rotation) {
        this.rotate = rotation;
        if (marker != null)
            marker.setRotation(rotation);
    }

    @Override
    public void setFlat(boolean flat) {
        this.flat = flat;
        if (marker != null) marker.setFlat(flat);
    }

    @Override
    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
        if (marker != null)
            marker.setDraggable(draggable);
    }


    @Override
    public void setActive(boolean active) {
        // The flag is stored so addTopMap can show or hide the info window when the marker is
        // created later.
        this.active = active;
        if (marker != null) {
            if (active) {
                marker.showInfoWindow();
            } else {
                marker.hideInfoWindow();
            }
        }
    }

    @Override
    public void setPropActive(boolean active) {
        this.propActive = active;
    }

    @Override
    public void setZIndex(int zIndex) {
        this.zIndex = zIndex;
        if (marker != null)
            marker.setZIndex(zIndex);

    }

    @Override
    public void setInfoWindowYOffset(float infoWindowYOffset) {
        this.infoWindowYOffset = infoWindowYOffset;
        if (marker != null) {
            // The horizontal info-window anchor is fixed at 0.5, the icon's center; only the
            // vertical position is configurable.
            marker.setInfoWindowAnchor(0.5f, infoWindowYOffset);
        }
    }

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    @Override
    public void setAnchor(float x, float y) {
        this.anchorX = x;
        this.anchorY = y;
        if (marker != null) {
            marker.setAnchor(x, y);
        }
    }

    public Marker getMarker() {
        return this.marker;
    }

    public String getTitle() {
        return title;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        // A null descriptor, whether from a null url or a load not yet finished, falls back to the
        // bundled marker drawable.
        if (iconBitmapDescriptor != null) {
            return iconBitmapDescriptor;
        } else {
            return BitmapDescriptorFactory.fromResource(R.drawable.marker);
        }
    }

    public float getRotate() {
        return rotate;
    }

    public boolean isFlat() {
        return flat;
    }

    public boolean isPerspective() {
        return perspective;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean isActive() {
        return active;
    }

    public boolean isPropActive() {
        return propActive;
    }

    public int getzIndex() {
        return zIndex;
    }

    public float getInfoWindowYOffset() {
        return infoWindowYOffset;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public float getScale() {
        return scale;
    }

    @Override
    public float getAlpha() {
        return alpha;
    }

    @Override
    public void addTopMap(GoogleMap map) {
        // Every option comes from the stored fields, so values given to setters before the marker
        // existed are applied here.
        MarkerOptions options = new MarkerOptions()
                .alpha(getAlpha())
                .icon(getIcon())
                .draggable(isDraggable())
                .flat(isFlat())
                .position(getPosition())
                .rotation(getRotate())
                .title(getTitle())
                .zIndex(getzIndex())
                .anchor(getAnchorX(), getAnchorY());

        marker = map.addMarker(options);

        // MarkerOptions carries neither the info-window anchor nor the shown state, so both are
        // applied to the marker right after it is added.
        marker.setInfoWindowAnchor(0.5f, getInfoWindowYOffset());
        if (isActive()) {
            marker.showInfoWindow();
        } else {
            marker.hideInfoWindow();
        }
    }

    @Override
    public void remove() {
        if (marker != null) {
            // The info window is hidden first only when active is set, then the marker is removed
            // and the field cleared so later setters only store values.
            if (active) {
                marker.hideInfoWindow();
            }
            marker.remove();
            marker = null;
        }
    }


    @Override
    public Object getOverlayView() {
        return marker;
    }


    // 根据名称取图片
    private BitmapDescriptor getBitmapDescriptorByName(String key) {
        // Resolves a drawable name such as "pin_red" to its resource id and wraps that drawable as
        // the marker icon.
        return BitmapDescriptorFactory.fromResource(getDrawableResourceByName(key));
    }

    // 根据名称获取图片资源
    private int getDrawableResourceByName(String name) {
        // Looks the name up among the drawables of this app's package; getIdentifier returns 0
        // when no drawable has that name.
        return getResources().getIdentifier(name, "drawable", getContext().getPackageName());
    }
}
