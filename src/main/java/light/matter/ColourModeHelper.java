package light.matter;

/**
 * Values the Matter converters need beyond a data point: the colour temperature (in mireds) that
 * each light work mode sets, and the endpoint count of the socket device started last.
 */
public class ColourModeHelper {
    /** 6500 K, the cool white of work mode 1. */
    private static final int WORK_MODE_ONE_MIREDS = 153;
    /** 2700 K, the warm white of the other work modes. */
    private static final int OTHER_WORK_MODE_MIREDS = 370;

    private static volatile int endpointCount = 1;

    public static int workModeOneTemperature() {
        return WORK_MODE_ONE_MIREDS;
    }

    public static int otherWorkModeTemperature() {
        return OTHER_WORK_MODE_MIREDS;
    }

    /** The endpoints of the socket device started last. */
    public static int getEndpointCount() {
        return endpointCount;
    }

    public static void setEndpointCount(int count) {
        endpointCount = count;
    }
}
