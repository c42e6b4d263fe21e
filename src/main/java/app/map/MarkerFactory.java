/*
 * Builds the default map marker bitmap by loading a drawable resource through the app's global
 * instance and converting it with BitmapUtils.
 */
package app.map;

import android.graphics.Bitmap;

import androidx.appcompat.content.res.AppCompatResources;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.BitmapUtils;
import com.galrenex.sdk.map.R;

public class MarkerFactory {


    public static Bitmap createDefaultMarker() {
        return BitmapUtils.drawableToBitmap(AppCompatResources.getDrawable(QuecBaseApp.getInstance(), R.drawable.quec_map_sdk_marker_default));
    }
}
