/*
 * Keeps no bitmaps. put recycles the bitmap at once, and get and create both allocate a fresh
 * Bitmap of the requested width, height and config, so trimMemory and clearMemory have nothing to
 * release.
 */
package image.bitmapcache;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public class SimpleBitmapPool implements BitmapPool {

    @Override
    public void put(Bitmap bitmap) {
        bitmap.recycle();
    }

    @Override
    public void trimMemory(int level) {
    }

    @Override
    @NonNull
    public Bitmap create(int width, int height, Bitmap.Config config) {
        return Bitmap.createBitmap(width, height, config);
    }

    @Override
    public void clearMemory() {

    }

    @Override
    @NonNull
    public Bitmap get(int width, int height, Bitmap.Config config) {
        return create(width, height, config);
    }

}
