package audio;

/**
 * Loudness of a block of 16-bit samples in decibels: 10·log10 of the mean square, 0 for silence.
 */
public final class VolumeMeter {
    private VolumeMeter() {
    }

    public static double measureLevel(short[] buffer, int size) {
        int n = Math.min(size, buffer.length);
        if (n <= 0) return 0;
        double sum = 0;
        for (int i = 0; i < n; i++) sum += (double) buffer[i] * buffer[i];
        double mean = sum / n;
        return mean > 1 ? 10 * Math.log10(mean) : 0;
    }
}
