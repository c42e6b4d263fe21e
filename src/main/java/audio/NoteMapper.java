package audio;

/**
 * Frequencies as equal-tempered note names with their octave (A4 = 440 Hz), e.g. 261.6 Hz is "C4".
 */
public final class NoteMapper {
    private static final String[] SHARPS = {"C", "C#", "D", "D#", "E", "F", "F#", "G", "G#", "A", "A#", "B"};
    private static final String[] FLATS = {"C", "Db", "D", "Eb", "E", "F", "Gb", "G", "Ab", "A", "Bb", "B"};

    private NoteMapper() {
    }

    public static String frequencyToNote(double frequency, boolean sharps) {
        if (frequency <= 0) return "C0";
        int midi = (int) Math.round(69 + 12 * Math.log(frequency / 440.0) / Math.log(2));
        midi = Math.max(0, midi);
        return (sharps ? SHARPS : FLATS)[midi % 12] + (midi / 12 - 1);
    }

    /** The note's place in the octave (C is 0, B is 11), -1 for an unknown name. */
    public static int indexOf(String note) {
        for (int i = 0; i < 12; i++) {
            if (SHARPS[i].equals(note) || FLATS[i].equals(note)) return i;
        }
        return -1;
    }
}
