/*
 * Float helpers for clamping, min/max and float-to-int conversion that adds an offset before the
 * cast truncates.
 */
package app.io;

public class MathUtils {
    //消除int转换误差
    private static final double FLOOR_OFFSET = 1 << 14;
    private static final double ROUND_OFFSET = 16384.999999999996;

    public static float clamp(float value, float min, float max) {
        return value <= min ? min : (value >= max ? max : value);
    }

    public static int roundToInt(float value) {
        return (int) (value + ROUND_OFFSET) - (int) FLOOR_OFFSET;
    }

    /**
     * The 16384 shift makes inputs above -16384 positive, so truncation floors: -2.5 becomes
     * 16381.5, truncates to 16381, minus 16384 gives -3.
     */
    public static int floorToInt(float value) {
        return (int) (value + FLOOR_OFFSET) - (int) FLOOR_OFFSET;
    }

    public static float max(float val1, float val2) {
        return val1 < val2 ? val2 : val1;
    }

    public static float min(float val1, float val2) {
        return val1 > val2 ? val2 : val1;
    }
}
