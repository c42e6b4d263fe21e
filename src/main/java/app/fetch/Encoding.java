/*
 * Value type wrapping a non-null encoding name, where equality and hashing depend only on that
 * name. Instances come only from of(), since the constructor is private.
 */
package app.fetch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Encoding {

    private final String name;

    private Encoding(@NonNull String name) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    public static Encoding of(@NonNull String name) {
        return new Encoding(name);
    }

    /**
     * Two instances with the same name string are equal, even when they are separate objects.
     */
    @Override public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Encoding)) {
            return false;
        }
        Encoding other = (Encoding) o;
        return this.name.equals(other.name);
    }

    @Override public int hashCode() {
        // Only name feeds the hash, so equal encodings always hash equally, giving 1000003 XOR
        // name.hashCode().
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= name.hashCode();
        return h$;
    }

    public String getName() {
        return name;
    }

    @NonNull
    @Override
    public String toString() {
        return "Encoding{" +
                "name=\"" + name + "\"" +
                '}';
    }
}
