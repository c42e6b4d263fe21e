/*
 * Works out and clears the app's cache. getCacheSize adds up, through the recursive size, the
 * internal cache folder, the external cache folder and the quec_stl_data_cache folder under the
 * files folder, and formats the byte total for display. clearCache empties both cache folders
 * through delete, which keeps the folders themselves, and then calls CacheDataUtils.clearCache.
 */
package support;

import android.content.Context;
import android.text.format.Formatter;

import com.galrenex.basic.common.utils.CacheDataUtils;

import java.io.File;

/** The app's cache: its size for the settings row, and clearing it. */
public class BatchCallback {

    public static String getCacheSize(Context context) {
        return Formatter.formatFileSize(context, size(context.getCacheDir()) + size(context.getExternalCacheDir())
                + size(new File(context.getFilesDir(), "quec_stl_data_cache")));
    }

    public static void clearCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
        CacheDataUtils.clearCache(context);
    }

    /**
     * Returns the total bytes under file. A null or missing path gives 0, a file gives its length,
     * and a folder gives the sum of its children; a listing that returns null counts as 0.
     * Example: a folder with files of 100 and 50 bytes and a subfolder holding 25 bytes gives 175.
     */
    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long sum = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                sum += size(child);
            }
        }
        return sum;
    }

    /** Deletes what the folder holds; the folder stays. */
    private static void delete(File dir) {
        // A null folder, or one whose listing fails, leaves children null, so nothing is deleted.
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Emptying a child folder first is needed because File.delete removes a directory only
            // when it is empty. Failed deletes are ignored.
            delete(child);
            child.delete();
        }
    }
}
