package com.galrenex.ioe;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.internal.maps.zzk;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Google's map renderer under Robolectric: the JVM has no Play services to draw a map, so a MapView's map is ready
 * at once and keeps what the app puts on it: its markers' options, in order where the camera went, and its settings. */
@Implements(value = MapView.class, isInAndroidSdk = false)
public class ShadowGoogleMapView extends ShadowViewGroup {
    private static final Map<MapView, List<Object>> drawn = new WeakHashMap<>();
    @RealObject private MapView view;

    /** What the app put on the map of that view: MarkerOptions, for each camera move its LatLng, zoom or bounds, and for
     * each zoom preference, traffic or UI setting "setter=value" (e.g. "setCompassEnabled=false"). */
    public static synchronized List<Object> drawn(Object view) {
        return drawn.computeIfAbsent((MapView) view, v -> new CopyOnWriteArrayList<>());
    }

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        CameraUpdateFactory.zza(delegate(ICameraUpdateFactoryDelegate.class, (name, args) -> ObjectWrapper.wrap(args[0])));
        BitmapDescriptorFactory.zza(delegate(zzk.class, (name, args) -> ObjectWrapper.wrap(name)));
        List<Object> map = drawn(view);
        GoogleMap googleMap = new GoogleMap(delegate(IGoogleMapDelegate.class, (name, args) -> {
            if (name.equals("clear")) map.removeIf(o -> o instanceof MarkerOptions);
            if (name.equals("addMarker")) return map.add(args[0]) ? delegate(zzaj.class, (n, a) -> null) : null;
            if (name.startsWith("animateCamera") || name.equals("moveCamera")) map.add(ObjectWrapper.unwrap((com.google.android.gms.dynamic.IObjectWrapper) args[0]));
            if (name.matches("set(Min|Max)ZoomPreference|setTrafficEnabled")) map.add(name + "=" + args[0]);
            if (name.equals("getUiSettings")) return delegate(IUiSettingsDelegate.class, (n, a) -> a.length == 1 && map.add(n + "=" + a[0]));
            return null;
        }));
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(googleMap));
    }

    interface Call { Object answer(String name, Object[] args); }

    /** A delegate that answers each call with what call gives, or the type's default. */
    private static <T> T delegate(Class<T> type, Call call) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, args) -> {
            Object answer = call.answer(m.getName(), args == null ? new Object[0] : args);
            if (answer != null && m.getReturnType().isInstance(answer)) return answer;
            return m.getReturnType().isPrimitive() && m.getReturnType() != void.class
                    ? Array.get(Array.newInstance(m.getReturnType(), 1), 0) : null;
        }));
    }
}
