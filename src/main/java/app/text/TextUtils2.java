package app.text;

/**
 * Helper methods operating on character sequences.
 */
public final class TextUtils2 {
    /**
     * Checks if the string is null or 0-length.
     *
     * @param str the string to be examined
     * @return true if str is null or zero length
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * Returns the amount of occurrences of the needle in the given char sequence.
     *
     * @param hay    the char sequence to search the needle in
     * @param needle the sequence to be searched
     * @return the amount of occurrences, 0 if either charsequence is null or 0-length
     */
    public static int countOccurrences(CharSequence hay, CharSequence needle) {
        // Either sequence being null or empty gives 0.
        if (isEmpty(hay) || isEmpty(needle)) return 0;

        int occurrences = 0;
        int idx = 0;
        // Matches do not overlap: "aaaa" with "aa" counts 2, not 3.
        while ((idx = indexOf(hay, needle, idx)) != -1) {
            occurrences++;
            idx += needle.length();
        }
        return occurrences;
    }

    /**
     * Strings copy through toCharArray; other sequences are copied char by char.
     */
    private static char[] toCharArray(CharSequence cs) {
        if (cs instanceof String) {
            return ((String) cs).toCharArray();
        } else {
            int sz = cs.length();
            char[] array = new char[cs.length()];
            for (int i = 0; i < sz; i++) {
                array[i] = cs.charAt(i);
            }
            return array;
        }
    }

    /**
     * Checks if the CharSequence contains any character of the search CharSequence; returns
     * {@code false} if the search CharSequence is {@code null}.
     */
    public static boolean contains(CharSequence seq, CharSequence searchSeq) {
        if (searchSeq == null) {
            return false;
        }
        return containsAnyChar(seq, toCharArray(searchSeq));
    }

    /**
     * Returns true if any element of the array equals the CharSequence, or if both are
     * {@code null}.
     */
    public static boolean equalsAny(CharSequence cs1, CharSequence[] cs2) {
        // Elements of cs2 must not be null, since equals is called on each.
        boolean equal = false;

        if (cs1 == null && cs2 == null) {
            equal = true;
        }

        if (cs2 != null) {
            for (int i = 0; i < cs2.length; i++) {
                // Once a match is found, equal stays true for the rest of the loop.
                if (equal || cs2[i].equals(cs1)) {
                    equal = true;
                } else {
                    equal = false;
                }
            }
        }

        return equal;
    }

    /**
     * <p>
     * Checks if the CharSequence contains any character in the given set of characters.
     * </p>
     * <p>
     * A {@code null} CharSequence will return {@code false}. A {@code null} or zero length search
     * array will return {@code false}.
     * </p>
     */
    public static boolean containsAnyChar(CharSequence cs, char[] searchChars) {
        if (isEmpty(cs) || isEmptyArray(searchChars)) {
            return false;
        }
        int csLength = cs.length();
        int searchLength = searchChars.length;
        int csLast = csLength - 1;
        int searchLast = searchLength - 1;

        for (int i = 0; i < csLength; i++) {
            final char ch = cs.charAt(i);

            for (int j = 0; j < searchLength; j++) {
                if (searchChars[j] == ch) {
                    // A high surrogate only counts if the next characters on both sides also
                    // match, so the full supplementary character must be present.
                    if (Character.isHighSurrogate(ch)) {
                        // ch is a supplementary character
                        if (j == searchLast) {
                            // missing low surrogate, fine, like String.indexOf(String)
                            return true;
                        }

                        // Guards the lookahead so i + 1 stays within cs.
                        if (i < csLast && searchChars[j + 1] == cs.charAt(i + 1)) {
                            return true;
                        }

                    } else {
                        // ch is in the Basic Multilingual Plane
                        return true;
                    }

                }
            }
        }

        return false;
    }

    /**
     * Checks if the array is {@code null} or empty.
     */
    private static boolean isEmptyArray(char[] arr) {
        return arr == null || arr.length == 0;
    }

    /**
     * Calls indexOf on the string representations of both sequences.
     */
    private static int indexOf(CharSequence seq, CharSequence searchSeq, int startPos) {
        // Both sequences are converted to String on every call.
        return seq.toString().indexOf(searchSeq.toString(), startPos);
    }
}
