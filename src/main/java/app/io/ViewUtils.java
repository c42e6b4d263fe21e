package app.io;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ViewUtils {
    /**
     * @param context The context to use.
     * @param  dp     The size value in dp that will be converted to pixels.
     * @return The pixel size related to the context screen density.
     */
    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // applyDimension returns a float and the cast truncates toward zero, so 3 dp at density
        // 2.625 gives 7.875 and returns 7.
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, displayMetrics);
        return px;
    }

    /**
     * Writes the {@link InputStream} to a byte array.
     *
     * @param inputStream The {@link InputStream} to write.
     * @return The byte array with the written input stream data.
     * @throws IOException
     */
    public static byte[] readStreamBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads until end of stream and leaves the stream open for the caller to close. An empty
        // stream yields a zero-length array.
        for (; ; ) {
            int readBytes = inputStream.read(buffer);
            if (-1 == readBytes) {
                break;
            }
            // Copy only readBytes, since a read may fill the buffer partly.
            byteBuffer.write(buffer, 0, readBytes);
        }
        return byteBuffer.toByteArray();
    }
}
