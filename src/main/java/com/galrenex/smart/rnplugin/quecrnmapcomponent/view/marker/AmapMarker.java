/*
 * Keeps every marker property in fields and mirrors each change onto the native AMap marker once
 * one exists, so properties set before attaching are applied when addMarkerToMap builds the marker
 * from the same fields. Icons are a bundled default, a drawable name, or a URI loaded through
 * Fresco; while a URI loads, iconLoading stays true and attachTo starts a 200 ms polling loop
 * through updateIcon that applies the icon once the image listener clears the flag. The info
 * window is shown only while active, as either a supplied AmapInfoWindow moved into
 * infoWindowParent or a TextView built from the title.
 */
package com.galrenex.smart.rnplugin.quecrnmapcomponent.view.marker;

import OverlayApi.MapCallback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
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
import com.galrenex.smart.rnplugin.quecrnmapcomponent.R;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.module.MapConfig;
import com.galrenex.smart.rnplugin.quecrnmapcomponent.view.infowindow.AmapInfoWindow;
import coordinate.MultiCoordinateLatLng;

public class AmapMarker extends QMarker implements MapCallback<AMap> {

  private AmapInfoWindow infoWindow;
  private ViewGroup infoWindowParent;
  private DraweeHolder<?> draweeHolder;
  private Marker marker;
  /**
   * Volatile because the polling runnable reads it and the Fresco listener sets it back to false.
   */
  private volatile boolean iconLoading = false;
  /**
   * Null means no custom icon, so getIcon falls back to the bundled marker drawable.
   */
  private BitmapDescriptor icon;
  /**
   * Separate fetch from the drawee controller; the image listener reads its result, so it must be
   * the source for the latest setIcon call.
   */
  private DataSource<CloseableReference<CloseableImage>> imageDataSource;
  private LatLng position;
  private String title;
  private boolean active;
  /**
   * Stored and returned only; unlike active, it never shows or hides the info window.
   */
  private boolean propActive;

  private int infoWindowMinHeight = 100;
  private int infoWindowMinWidth = 200;
  private int infoWindowTextSize = 16;//设置信息窗的文要大小
  /**
   * Cast to int when applied, so 12.7 becomes an offset of 12 pixels and -12.7 becomes -12.
   */
  private float infoWindowYOffset = 0.0f;

  private float alpha = 1.0f;
  private boolean draggable;
  private float anchorX;
  private float anchorY;

  private float rotate;
  private boolean flat;
  private int zIndex;
  private boolean perspective;
  private boolean clickable = true;


  public AmapMarker(Context context) {
    super(context);
    initDraweeHolder();
    handler = new Handler();
  }

  private void initDraweeHolder() {
    GenericDraweeHierarchy hierarchy =
            new GenericDraweeHierarchyBuilder(getResources())
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)  // 确保图片适应到内部区域
                    .setFadeDuration(0)
                    .build();
    // The holder is attached here and again in attachTo, because remove detaches it and the marker
    // may be attached again later.
    draweeHolder = DraweeHolder.create(hierarchy, getContext());
    draweeHolder.onAttach();
  }

  @Override
  public void attachTo(AMap aMap) {
    draweeHolder.onAttach();
    // A marker already on a map is kept; only properties changed since then reach it, through the
    // setters.
    if (marker == null) {
      addMarkerToMap(aMap);
    }
    // The URI icon is still loading, so poll every 200 ms until the listener has finished and the
    // bitmap can be applied.
    if (iconLoading) {
      pendingShowRunnable = () -> updateIcon();
      handler.postDelayed(pendingShowRunnable, 200);
    }
  }

  @Override
  public void setPosition(double lat, double lon) {
    // Converts from the configured input coordinate system to AMap coordinates before caching, so
    // position is always in AMap's system.
    MultiCoordinateLatLng multiCoordinateLatLng = new MultiCoordinateLatLng(lat, lon, MapConfig.getCoordinateType());
    LatLng latLng = multiCoordinateLatLng.getAmapLatLng();
    position = latLng;
    if (marker != null) {
      marker.setPosition(latLng);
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
  public BitmapDescriptor getIcon() {
    if (icon != null) {
      return icon;
    }
    // Decoded each time it is requested, with no caching of the default descriptor.
    return BitmapDescriptorFactory.fromResource(R.drawable.marker);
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
    return createTitleView();
  }

  public float getInfoWindowYOffset() {
    return infoWindowYOffset;
  }

  public Object getOverlayView() {
    return marker;
  }

  public Boolean getPerspective() {
    return perspective;
  }

  public LatLng getPosition() {
    return this.position;
  }

  public boolean getPropActive() {
    return this.propActive;
  }

  public Float getRotate() {
    return rotate;
  }

  public String getTitle() {
    return title;
  }

  public int getZIndex() {
    return zIndex;
  }

  /**
   * Reads every cached field, so setters called before attaching take effect here; clickable is
   * set separately after creation.
   */
  public void addMarkerToMap(AMap aMap) {
    MarkerOptions options = new MarkerOptions();
    options.alpha(getAlpha())
            .setFlat(getFlat())
            .perspective(getPerspective())
            .rotateAngle(getRotate())
            .draggable(getDraggable())
            .position(getPosition())
            .zIndex(getZIndex())
            .icon(getIcon())
            .anchor(getAnchorX(), this.getAnchorY())
            .title(getTitle())
            .setInfoWindowOffset(0, (int) getInfoWindowYOffset());
    marker = aMap.addMarker(options);
    marker.setClickable(isMarkerClickable()); // Restore clickable state
    // Restores the info window state chosen by setActive before the marker existed.
    if (active) {
      marker.showInfoWindow();
    } else {
      marker.hideInfoWindow();
    }
  }

  @Override
  public void remove() {
    if (marker != null) {
      if (active) {
        marker.hideInfoWindow();
      }
      marker.remove();
      marker = null;
      // Dropping the custom view means a later attach shows only the title view until
      // setInfoWindowView is called again.
      if (infoWindow != null) {
        infoWindow = null;
      }
    }
    draweeHolder.onDetach();
    // Remove any pending Runnables
    if (pendingShowRunnable != null) {
      handler.removeCallbacks(pendingShowRunnable);
      pendingShowRunnable = null;
    }
  }

  @Override
  public void setActive(boolean active) {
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

  @Override
  public void setIcon(String icon) {
    // Clearing the icon makes getIcon return the bundled default drawable.
    if (icon == null) {
      this.icon = null;
    } else if (icon.startsWith("http://")
            || icon.startsWith("https://")
            || icon.startsWith("file://")
            || icon.startsWith("asset://")) {
      iconLoading = true;
      ImageRequest imageRequest = ImageRequestBuilder
              .newBuilderWithSource(Uri.parse(icon))
              .build();
      // Closing the previous fetch keeps an earlier, slower image from being read as the result
      // for this newer request.
      if (imageDataSource != null) {
        imageDataSource.close();
      }
      // The marker is passed as the caller context of the fetch.
      imageDataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
      AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
              .setImageRequest(imageRequest)
              .setControllerListener(imageListener)
              .setOldController(draweeHolder.getController())
              .build();
      draweeHolder.setController(controller);
    } else {
      // Any other string is a drawable resource name looked up in the app package, for example
      // "pin" resolves to R.drawable.pin.
      this.icon = createResourceIcon(icon);
    }

    // While a URI loads, this applies the previous custom icon or the default; the listener swaps
    // in the loaded bitmap later.
    if (marker != null) {
      marker.setIcon(getIcon());
    }
  }

  public void setInfoWindowMinHeight(int infoWindowMinHeight) {
    this.infoWindowMinHeight = infoWindowMinHeight;
    refreshInfoWindow();
  }

  public void setInfoWindowMinWidth(int infoWindowMinWidth) {
    this.infoWindowMinWidth = infoWindowMinWidth;
    refreshInfoWindow();
  }

  public void setInfoWindowView(AmapInfoWindow view) {
    this.infoWindow = view;
    refreshInfoWindow();
  }

  public void setInfoWindowParentView(ViewGroup viewGroup) {
    this.infoWindowParent = viewGroup;
    refreshInfoWindow();
  }

  public void setInfoWindowTextSize(int infoWindowTextSize) {
    this.infoWindowTextSize = infoWindowTextSize;
    refreshInfoWindow();
  }

  @Override
  public void setInfoWindowYOffset(float infoWindowYOffset) {
    this.infoWindowYOffset = infoWindowYOffset;
    if (marker != null) {
      // AMap has no single setter for the offset, so the options are read, the y offset replaced
      // while x is kept, and written back.
      MarkerOptions options = marker.getOptions();
      options.setInfoWindowOffset(options.getInfoWindowOffsetX(), (int) infoWindowYOffset);
      marker.setMarkerOptions(options);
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
    this.propActive = active;
  }

  @Override
  public void setRotate(float rotate) {
    this.rotate = rotate;
    if (marker != null) {
      marker.setRotateAngle(rotate);
    }
  }

  @Override
  public void setTitle(String title) {
    this.title = title;
    refreshInfoWindow();
  }

  @Override
  public void setZIndex(int zIndex) {
    // This is stored for addMarkerToMap and applied to a marker that already exists.
    this.zIndex = zIndex;
    if (marker != null) {
      marker.setZIndex(zIndex);
    }
  }

  @Override
  public void setAnchor(float anchorX,float anchorY){
    this.anchorX = anchorX;
    this.anchorY = anchorY;
    if (marker != null) {
      marker.setAnchor(anchorX, anchorY);
    }
  }

  public boolean isMarkerClickable() {
    return clickable;
  }

  private BitmapDescriptor createResourceIcon(String resourcePath) {
    return BitmapDescriptorFactory.fromResource(getResourceId(resourcePath));
  }

  private int getResourceId(String resourcePath) {
    // getIdentifier returns 0 when no drawable has this name.
    return getResources().getIdentifier(resourcePath, "drawable", getContext().getPackageName());
  }

  private View createTitleView() {
    TextView textView = new TextView(getContext());
    textView.setBackgroundResource(R.drawable.callout);
    textView.setMinHeight(this.getInfoWindowMinHeight());
    textView.setMinWidth(this.getInfoWindowMinWidth());
    // The int is applied as scaled sp units, so the default 16 gives 16sp text.
    textView.setTextSize(this.getInfoWindowTextSize());
    textView.setText(getTitle());
    textView.setTextColor(Color.parseColor("#333333"));
    return textView;
  }

  // Applies the icon once loading has finished, otherwise retries after a delay
  private void updateIcon() {
    // Loading has finished, whether it succeeded or failed, so apply whatever icon is now current
    // and redraw the info window.
    if (!iconLoading) {
      if (marker != null) {
        marker.setIcon(getIcon());
      }
      refreshInfoWindow();
    } else {
      // Reposts the same runnable, which keeps polling every 200 ms until the listener clears
      // iconLoading.
      handler.postDelayed(pendingShowRunnable, 200);
    }
  }

  private void refreshInfoWindow() {
    // Nothing is drawn for inactive or unattached markers; setActive shows the window directly
    // instead.
    if (marker == null || !active) {
      return;
    }
    if (infoWindow != null) {
      ViewGroup parent = (ViewGroup) infoWindow.getParent();
      // Returns early when there is no target parent, the view is not in any parent, or it is
      // already in the target, so it is moved at most once.
      if (infoWindowParent == null || parent == null || parent.equals(infoWindowParent)) {
        return;
      }
      parent.removeView(infoWindow);
      infoWindowParent.addView(infoWindow, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      marker.showInfoWindow();
    } else if (getTitle() != null && getTitle().length() > 0 && infoWindowParent != null) {
      // The parent holds only the title view, so earlier title views are cleared before a new one
      // is added; an empty or null title adds nothing.
      infoWindowParent.removeAllViews();
      View view = createTitleView();
      infoWindowParent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      marker.showInfoWindow();
    }
  }

  /**
   * Receives the drawee controller's result but reads the bitmap from imageDataSource, the fetch
   * started in setIcon.
   */
  private final ControllerListener<ImageInfo> imageListener = new BaseControllerListener<ImageInfo>() {
    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
      CloseableReference<CloseableImage> imageReference = null;
      try {
        imageReference = imageDataSource.getResult();
        if (imageReference != null) {
          CloseableImage image = imageReference.get();
          if (image instanceof CloseableStaticBitmap) {
            CloseableStaticBitmap closeableStaticBitmap = (CloseableStaticBitmap) image;
            Bitmap bitmap = closeableStaticBitmap.getUnderlyingBitmap();
            if (bitmap != null) {
              // The copy belongs to this marker, so it stays usable after the Fresco reference is
              // released in the finally block.
              bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
              icon = BitmapDescriptorFactory.fromBitmap(bitmap);
              if (marker != null) {
                marker.setIcon(getIcon());
              }
            }
          }
        }
      } finally {
        // Runs on every outcome, so iconLoading is always cleared here and the polling loop in
        // updateIcon ends.
        imageDataSource.close();
        if (imageReference != null) {
          CloseableReference.closeSafely(imageReference);
        }
        iconLoading = false;
      }
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
      // On failure the icon is left unchanged, either the previous custom one or the default, and
      // polling stops.
      imageDataSource.close();
      iconLoading = false;
    }
  };

  /**
   * Set by attachTo and cleared by remove; updateIcon reposts this same runnable.
   */
  private Runnable pendingShowRunnable;
  /**
   * Created in the constructor on the thread that builds the marker, so postDelayed work runs on
   * that thread's looper.
   */
  private final Handler handler;
}
