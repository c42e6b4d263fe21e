/*
 * Builds a random 64-bit id from four 16-bit fields, each drawn from a fresh Random instance.
 */
package app.device;

import android.content.Context;

import java.util.Random;

public class SerialIdGenerator {

    private static SnowflakeIdWorker idWorker = new SnowflakeIdWorker(1, 1, 1);


    public static long nextId(Context context) {

        long serialId;
        // The top field is 1 to 65535, so bit 63 may be set and the id negative.
        serialId = (long) (new Random().nextInt(65535) + 1) << 48;
        serialId |= ((long) new Random().nextInt(65520) << 32);
        serialId |= ((long) (new Random().nextInt(65535) + 1) << 16);
        serialId |= new Random().nextInt(65535) + 1;

        return serialId;

    }
}
