package audio;

/**
 * The pitch of a frame by autocorrelation: the shortest lag (50 Hz to 2 kHz) past the first zero
 * crossing whose correlation comes within 90% of the strongest one there, taken up to the top of
 * that peak. 0 when the frame has no periodicity.
 */
public final class FrequencyAnalyzer {
    /** Samples of the frame analysed; the recorder sets it before each call. */
    public static int frameSize = 2048;

    private FrequencyAnalyzer() {
    }

    public static double detectFrequency(short[] frame) {
        int n = Math.min(frameSize, frame.length);
        int rate = AudioConfig.DEFAULT.sampleRate;
        int minLag = Math.max(1, rate / 2000), maxLag = Math.min(n - 1, rate / 50);
        if (maxLag <= minLag) return 0;
        double[] r = new double[maxLag + 1];
        int start = 0;
        double best = 0;
        for (int lag = 1; lag <= maxLag; lag++) {
            double sum = 0;
            for (int i = 0; i + lag < n; i++) sum += (double) frame[i] * frame[i + lag];
            r[lag] = sum / (n - lag);
            if (start == 0 && r[lag] < 0) start = lag;
            if (start != 0 && lag >= minLag) best = Math.max(best, r[lag]);
        }
        if (best <= 0) return 0;
        for (int lag = Math.max(start, minLag); lag <= maxLag; lag++) {
            if (r[lag] >= 0.9 * best) {
                while (lag < maxLag && r[lag + 1] > r[lag]) lag++;
                return (double) rate / lag;
            }
        }
        return 0;
    }
}
