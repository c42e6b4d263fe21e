/*
 * Watches the secure location-mode setting and, after each change, tells the registered callback
 * whether location is on. register stores the callback and subscribes this observer to that
 * setting's URI. unregister removes the subscription but keeps the stored callback. Changes arrive
 * on the handler given to the constructor.
 */
package app.location;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.provider.Settings.Secure;

public class LocationModeObserver  extends ContentObserver {

    private Context context;
    private Callback2 callback;

    public LocationModeObserver(Handler handler, Context context) {
        super(handler);
        this.context = context;
    }

    private boolean isLocationEnabled() {
        // A missing setting reads as off, so location counts as disabled.
        int locationMode = Secure.getInt(context.getContentResolver(),
                Secure.LOCATION_MODE, Secure.LOCATION_MODE_OFF);
        return locationMode != Secure.LOCATION_MODE_OFF;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        super.onChange(selfChange, uri);
        boolean locationActive = isLocationEnabled();

        if(callback != null) {
            callback.onLocationModeChanged(locationActive);
        }
    }

    public void register(Callback2 callback) {
        // The callback is stored before subscribing, so the first change already finds it.
        this.callback = callback;
        context.getContentResolver().registerContentObserver(
                Settings.Secure.getUriFor(Secure.LOCATION_MODE), false, this);
    }

    public void unregister() {
        context.getContentResolver().unregisterContentObserver(this);
    }

    public interface Callback2 {
        void onLocationModeChanged(boolean isEnabled);
    }

}
