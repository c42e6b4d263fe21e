/*
 * Bundles the sample rate, channel layout and sample encoding used to record. The channel and
 * encoding fields hold android.media.AudioFormat constants, and DEFAULT is the set the analysers
 * take their rate from.
 */
package audio;

import android.media.AudioFormat;

/**
 * Capture settings of the music level recorder.
 */
public final class AudioConfig {
    /** 44.1 kHz mono 16-bit PCM. */
    public static final AudioConfig DEFAULT =
            new AudioConfig(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

    /**
     * FrequencyAnalyzer reads this value from DEFAULT to turn a lag in samples into hertz.
     */
    public final int sampleRate;
    public final int channelConfig;
    public final int audioFormat;

    public AudioConfig(int sampleRate, int channelConfig, int audioFormat) {
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
    }
}
