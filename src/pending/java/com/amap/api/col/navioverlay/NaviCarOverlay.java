/*
 * Draws a navigation car on an AMap view as a car marker, a direction marker and an optional
 * leader line to an end point, and keeps the camera on the car. drawCar creates the three markers
 * on first use, turns the LatLng into a map-core geo point and passes it to updateCarPosition.
 * That method either centres and turns the camera on the car and pins the visible markers to the
 * view's anchor pixel, or places them at the geo point. A hidden marker always keeps the last
 * position and rotation, so the camera methods can rebuild the view from it. Only drawCar and
 * clear are synchronized.
 */
package com.amap.api.col.navioverlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.R;
import com.autonavi.amap.mapcore.DPoint;
import com.autonavi.amap.mapcore.IPoint;
import com.autonavi.base.ae.gmap.GLMapState;

import java.util.ArrayList;
import java.util.List;

public final class NaviCarOverlay {
    private AMap map;
    private AMapNavi navi;
    private Context context;
    private Marker carMarker;
    // Invisible marker that keeps the car's geo position and rotation.
    private Marker carPositionMarker;
    private Marker directionMarker;
    private BitmapDescriptor directionIcon;
    private BitmapDescriptor carIcon;
    /**
     * Heading last given to drawCar, in degrees; markers are rotated by 360 minus this value.
     */
    private float carBearing;
    /**
     * Used as the camera bearing instead of carBearing when useEngineBearing is set and the engine
     * type is not 0.
     */
    private float engineBearing;
    private LatLng endPoint = null;
    private NaviMapView naviView;
    private Polyline leaderLine = null;
    private List<LatLng> leaderPoints = new ArrayList();
    private boolean followCamera = true;
    private boolean carVisible = true;
    private boolean directionVisible = true;
    /**
     * The value -1 means no leader line: it is hidden and drawLeaderLine draws nothing.
     */
    private int leaderColor = -1;
    private boolean useEngineBearing = true;

    public final boolean isFollowCamera() {
        return this.followCamera;
    }

    public final void setUseEngineBearing(boolean useEngineBearing) {
        this.useEngineBearing = useEngineBearing;
    }

    public NaviCarOverlay(NaviMapView naviView) {
        // Any failure here is only printed, so icons may stay null; drawCar then does nothing
        // while carIcon is null.
        try {
            this.naviView = naviView;
            this.map = this.naviView.getMap();
            this.context = this.naviView.getContext();
            this.navi = AMapNavi.getInstance(this.context);
            this.directionIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ResourceLoader.getResources(this.context), R.drawable.amap_navi_direction));
            this.carIcon = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(ResourceLoader.getResources(this.context), R.drawable.amap_navi_caricon));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setCarIcon(Bitmap bitmap) {
        BitmapDescriptor fromBitmap = BitmapDescriptorFactory.fromBitmap(bitmap);
        this.carIcon = fromBitmap;
        if (!(this.carMarker == null || fromBitmap == null)) {
            this.carMarker.setIcon(fromBitmap);
        }
        // The hidden position marker gets the same icon, so both markers keep one descriptor.
        if (this.carPositionMarker != null && this.carIcon != null) {
            this.carPositionMarker.setIcon(this.carIcon);
        }
    }

    public final void setDirectionIcon(Bitmap bitmap) {
        BitmapDescriptor fromBitmap = BitmapDescriptorFactory.fromBitmap(bitmap);
        this.directionIcon = fromBitmap;
        if (!(this.directionMarker == null || fromBitmap == null)) {
            this.directionMarker.setIcon(fromBitmap);
        }
    }

    /**
     * Does not create the line; a missing line is first added by the next drawCar while an end
     * point is set.
     */
    public final void setLeaderColor(int i) {
        this.leaderColor = i;
        if (this.leaderLine != null) {
            // Color -1 hides an existing line; any other color shows it only while the car is
            // visible.
            if (i == -1) {
                this.leaderLine.setVisible(false);
                return;
            }
            this.leaderLine.setVisible(this.carVisible);
            this.leaderLine.setColor(this.leaderColor);
        }
    }

    public final void setEndPoint(LatLng latLng) {
        this.endPoint = latLng;
    }

    public final void setEngineBearing(float f) {
        this.engineBearing = f;
    }

    public final void setVisible(boolean z) {
        this.carVisible = z;
        this.directionVisible = z;
        if (this.carMarker != null) {
            this.carMarker.setVisible(z);
        }
        if (this.directionMarker != null) {
            this.directionMarker.setVisible(z);
        }
        if (this.leaderLine != null) {
            // The line is shown only if the car is visible and a color other than -1 is set.
            this.leaderLine.setVisible(z && this.leaderColor != -1);
        }
    }

    public final void setFollowCamera(boolean z) {
        // Nothing happens unless the mode really changes; if any marker or the map is missing,
        // only the flag is stored.
        if (this.followCamera != z) {
            this.followCamera = z;
            if (this.map != null && this.carMarker != null && this.directionMarker != null && this.carPositionMarker != null) {
                if (z) {
                    CameraPosition build;
                    LatLng position = this.carPositionMarker.getPosition();
                    // Navi mode 1 gives a north-up, untilted camera at the lock zoom.
                    if (this.naviView.getNaviMode() == 1) {
                        build = new CameraPosition.Builder().target(position).bearing(0.0f).tilt(0.0f).zoom(this.naviView.getLockZoom()).build();
                    } else if (!this.useEngineBearing || this.navi.getEngineType() == 0) {
                        build = new CameraPosition.Builder().target(position).bearing(this.carBearing).tilt(this.naviView.getLockTilt()).zoom(this.naviView.getLockZoom()).build();
                    } else {
                        build = new CameraPosition.Builder().target(position).bearing(this.engineBearing).tilt(this.naviView.getLockTilt()).zoom(this.naviView.getLockZoom()).build();
                    }
                    this.map.moveCamera(CameraUpdateFactory.newCameraPosition(build));
                    // Anchor is a fraction of the view size, truncated to whole pixels: width 1080
                    // at anchorX 0.5 gives x 540.
                    int x = (int) (((float) this.naviView.getWidth()) * this.naviView.getAnchorX());
                    int y = (int) (((float) this.naviView.getHeight()) * this.naviView.getAnchorY());
                    this.carMarker.setPositionByPixels(x, y);
                    this.carMarker.setFlat(true);
                    this.directionMarker.setVisible(this.directionVisible);
                } else {
                    // Leaving follow mode moves the car and direction markers from their screen
                    // pin to the stored geo point, so they stay where the car was.
                    this.carMarker.setFlat(true);
                    this.carMarker.setGeoPoint(this.carPositionMarker.getGeoPoint());
                    this.carMarker.setRotateAngle(this.carPositionMarker.getRotateAngle());
                    this.directionMarker.setGeoPoint(this.carPositionMarker.getGeoPoint());
                }
            }
        }
    }

    // Draws the line from the car's position to the end point.
    private void drawLeaderLine(IPoint nowPoint) {
        try {
            // With color -1 or a hidden car the line is left untouched, keeping its earlier
            // visibility.
            if (this.leaderColor != -1 && this.carVisible) {
                if (this.endPoint != null) {
                    DPoint lonLat = new DPoint();
                    // The geo point is converted back to degrees; DPoint holds longitude in x and
                    // latitude in y.
                    GLMapState.geo2LonLat(nowPoint.x, nowPoint.y, lonLat);
                    LatLng carPosition = new LatLng(lonLat.y, lonLat.x, false);
                    this.leaderPoints.clear();
                    this.leaderPoints.add(carPosition);
                    this.leaderPoints.add(this.endPoint);
                    if (this.leaderLine == null) {
                        // The line is created once and then gets new points and is shown again. Its
                        // z index of 1 keeps it below the car and direction markers.
                        this.leaderLine = this.map.addPolyline(new PolylineOptions().add(carPosition).add(this.endPoint).color(this.leaderColor).width(5.0f));
                        this.leaderLine.setZIndex(1.0f);
                    } else {
                        this.leaderLine.setPoints(this.leaderPoints);
                        this.leaderLine.setVisible(true);
                    }
                } else if (this.leaderLine != null) {
                    this.leaderLine.setVisible(false);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.reportException(e, "NaviCarOverlay", "drawLeaderLine(IPoint nowPoint");
        }
    }

    public final void focusCamera() {
        // Does nothing outside follow mode or before the first drawCar.
        if (this.followCamera && this.carPositionMarker != null) {
            // Tilt and bearing 0 give a north-up flat view, so the car marker is turned to show
            // the heading instead.
            this.map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(this.carPositionMarker.getPosition(), this.naviView.getLockZoom(), 0.0f, 0.0f)));
            this.carMarker.setRotateAngle(360.0f - this.carBearing);
        }
    }

    public final void lockCamera() {
        if (this.followCamera && this.carPositionMarker != null) {
            // Same as focusCamera but keeps the lock tilt and turns the camera to the car's
            // heading.
            this.map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(this.carPositionMarker.getPosition(), this.naviView.getLockZoom(), this.naviView.getLockTilt(), this.carBearing)));
            this.carMarker.setFlat(true);
            this.carMarker.setRotateAngle(360.0f - this.carBearing);
        }
    }

    public final void refreshCamera() {
        // Re-pins the markers to the anchor pixel after the view or anchor changes, using the
        // stored state without a new position.
        if (this.carMarker != null && this.followCamera) {
            int x = (int) (((float) this.naviView.getWidth()) * this.naviView.getAnchorX());
            int y = (int) (((float) this.naviView.getHeight()) * this.naviView.getAnchorY());
            this.carMarker.setPositionByPixels(x, y);
            // In mode 1 the map stays north-up and the marker is not flat, so it rotates on screen
            // to the heading.
            if (this.naviView.getNaviMode() == 1) {
                this.map.moveCamera(CameraUpdateFactory.changeBearing(0.0f));
                this.carMarker.setFlat(false);
                this.carMarker.setRotateAngle(360.0f - this.carBearing);
            } else {
                if (this.useEngineBearing && this.navi.getEngineType() != 0) {
                    this.map.moveCamera(CameraUpdateFactory.changeBearing(this.engineBearing));
                } else {
                    this.map.moveCamera(CameraUpdateFactory.changeBearing(this.carBearing));
                }
                // The camera is recentred on the hidden marker's stored position after the bearing
                // change.
                this.map.moveCamera(CameraUpdateFactory.changeLatLng(this.carPositionMarker.getPosition()));
            }
            if (this.directionMarker != null) {
                this.directionMarker.setPositionByPixels(x, y);
                this.directionMarker.setVisible(this.directionVisible);
            }
        }
    }

    /**
     * Needs all three markers, which drawCar creates before calling this.
     */
    private void updateCarPosition(IPoint iPoint) {
        if (this.followCamera) {
            if (this.naviView.getNaviMode() == 1) {
                // Sets the bearing and makes the car's geo point the camera centre in one move,
                // then drops the tilt.
                this.map.moveCamera(CameraUpdateFactory.changeBearingGeoCenter(0.0f, iPoint));
                this.map.moveCamera(CameraUpdateFactory.changeTilt(0.0f));
            } else if (!this.useEngineBearing || this.navi.getEngineType() == 0) {
                this.map.moveCamera(CameraUpdateFactory.changeBearingGeoCenter(this.carBearing, iPoint));
            } else {
                this.map.moveCamera(CameraUpdateFactory.changeBearingGeoCenter(this.engineBearing, iPoint));
            }
            // Both visible markers sit at the anchor pixel while the map moves under them.
            int x = (int) (((float) this.naviView.getWidth()) * this.naviView.getAnchorX());
            int y = (int) (((float) this.naviView.getHeight()) * this.naviView.getAnchorY());
            this.carMarker.setPositionByPixels(x, y);
            this.directionMarker.setPositionByPixels(x, y);
        } else {
            this.carMarker.setGeoPoint(iPoint);
            this.directionMarker.setGeoPoint(iPoint);
        }
        this.carMarker.setFlat(true);
        // Marker rotation counts the other way from the bearing: a heading of 90 gives an angle of
        // 270.
        this.carMarker.setRotateAngle(360.0f - this.carBearing);
        // The hidden marker is updated in both modes so setFollowCamera and the camera methods
        // always find the latest position.
        this.carPositionMarker.setGeoPoint(iPoint);
        this.carPositionMarker.setRotateAngle(360.0f - this.carBearing);
        drawLeaderLine(iPoint);
    }

    public final synchronized void drawCar(LatLng latLng, float f) {
        try {
            // A null position or a missing car icon makes the call a no-op.
            if (!(latLng == null || this.carIcon == null)) {
                if (this.carMarker == null) {
                    // The very high z index keeps the car above other overlays, including the
                    // leader line at 1.
                    this.carMarker = this.map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).setFlat(true).zIndex(2.1474836E9f).icon(this.carIcon).visible(this.carVisible));
                }
                if (this.carPositionMarker == null) {
                    // Invisible copy holding the true position; it is never pinned to pixels.
                    this.carPositionMarker = this.map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).setFlat(true).visible(false).icon(this.carIcon));
                }
                if (this.directionMarker == null) {
                    this.directionMarker = this.map.addMarker(new MarkerOptions().anchor(0.5f, 0.5f).setFlat(true).zIndex(2.1474836E9f).icon(this.directionIcon).visible(this.directionVisible));
                }
                this.carBearing = f;
                // The pooled point is used only during the update and then returned with recycle.
                IPoint obtain = IPoint.obtain();
                GLMapState.lonlat2Geo(latLng.longitude, latLng.latitude, obtain);
                updateCarPosition(obtain);
                obtain.recycle();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            ErrorReporter.reportException(e, "CarOverlay", "draw()");
        }
    }

    public final synchronized void clear() {
        // Removes every overlay and nulls it so the next drawCar builds them again; colors, icons
        // and modes are kept.
        if (this.carMarker != null) {
            this.carMarker.remove();
            this.carMarker = null;
        }
        if (this.directionMarker != null) {
            this.directionMarker.remove();
            this.directionMarker = null;
        }
        if (this.carPositionMarker != null) {
            this.carPositionMarker.remove();
            this.carPositionMarker = null;
        }
        if (this.leaderLine != null) {
            this.leaderLine.remove();
            this.leaderLine = null;
        }
    }
}
