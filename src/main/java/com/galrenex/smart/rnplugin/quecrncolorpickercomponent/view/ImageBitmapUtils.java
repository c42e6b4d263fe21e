/*
 * Static helpers that get bitmaps and do the pixel and geometry work for the colour picker.
 * loadBitmap decodes a file path or looks up a drawable by name through DrawableResourceCache, and
 * downloadBitmap fetches and decodes bytes from a URL. computeEdgePoint places a point on a
 * circle, and findColorPosition finds where a colour first appears in a bitmap. The class holds no
 * state, so calls can come in any order.
 */
package com.galrenex.smart.rnplugin.quecrncolorpickercomponent.view;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ImageBitmapUtils {

    public static Bitmap loadBitmap(Context context,String path){
        Uri uri = Uri.parse(path);
        // Only the file scheme is decoded from disk; any other string, such as "color-wheel", is
        // treated as a drawable resource name.
        if (isFileUri(uri)) {
            return loadFromFile(uri);
        } else{
            return loadBitmapFromDrawable(context,path);
        }
    }

    private static Bitmap loadBitmapFromDrawable(Context context, String path) {
        BitmapDrawable bitmapDrawable = (BitmapDrawable) DrawableResourceCache.INSTANCE.getDrawable2(context,path);
        return bitmapDrawable.getBitmap();
    }
    private static Bitmap loadFromFile(Uri uri) {
        return BitmapFactory.decodeFile(uri.getPath());
    }

    private static boolean isFileUri(Uri uri) {
        return ContentResolver.SCHEME_FILE.equals(uri.getScheme());
    }

    // Projects (x, y) onto the circle of radius arc around (cx, cy); the third value is |cos| of the angle
    public static double[] computeEdgePoint(double x,double y,int cx,int cy,int arc){
        double disKot = Math.sqrt((x - cx)*(x - cx)+(y - cy)*(y - cy));
        double cos = (x - cx)/disKot;
        double sin = (y - cy)/disKot;

        // Example: x=13, y=14, centre (10,10), arc=100 gives distance 5, cos 0.6 and sin 0.8, so
        // the result is {70, 90, 0.6}.
        double xCircle = cx + arc*cos;
        double yCircle = cy + arc*sin;
        return new double[]{xCircle,yCircle,Math.abs(cos)};
    }
    private static void copyStream(InputStream input, OutputStream output) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        // Copies up to 1024 bytes per read until read returns -1 at end of stream.
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    public static Bitmap downloadBitmap(String urlString){
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new BufferedInputStream(new URL(urlString).openStream(), 1024);
            ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            out = new BufferedOutputStream(dataStream, 1024);
            copyStream(in, out);
            // The flush pushes bytes still held in the BufferedOutputStream into dataStream;
            // without it toByteArray could miss the last chunk.
            out.flush();
            byte[] data = dataStream.toByteArray();
            // The whole response is held in memory, and BitmapFactory returns null if the bytes
            // are not a decodable image.
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both streams are closed here, and any exception from closing is swallowed so the
            // method still returns.
            try {
                in.close();
                out.close();
            } catch (Exception e){
                // ignored
            }
        }
        return null;
    }

    //查找颜色的位置
    public static int[] findColorPosition(Bitmap bitmap,int color){
        int width = bitmap.getWidth();
        int hight = bitmap.getHeight();
        final int red = Color.red(color);
        final int green = Color.green(color);
        final int blue = Color.blue(color);
        // Scans one column at a time (x outer, y inner), so the first match is the leftmost
        // column, and the topmost pixel within it.
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < hight; j++) {
                int pixelColor = bitmap.getPixel(i, j);
                int r = Color.red(pixelColor);
                int b = Color.blue(pixelColor);
                int g = Color.green(pixelColor);
                // Each channel must differ by at most 1 and alpha is ignored: target (200,100,50)
                // matches (201,99,50) but not (202,100,50).
                if(Math.abs(r - red) < 2 && Math.abs(b - blue) < 2 && Math.abs(g-green) < 2){
                    return new int[]{i, j};
                }
            }
        }
        // When no pixel matches, {1,1} is returned rather than null.
        return new int[]{1,1};
    }
}
