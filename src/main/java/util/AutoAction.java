package util;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import logger.Logger2;

/** Copies a picked image (a content Uri) into the app's cache, so it can be uploaded as a file. */
public class AutoAction {

    public static File getFileFromUri(Context context, Uri uri) {
        File file = new File(context.getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            Logger2.e("AutoAction", e.getMessage());
            return null;
        }
    }
}
