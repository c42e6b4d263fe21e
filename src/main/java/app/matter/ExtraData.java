/*
 * Serializable bag of `deviceType`, `endPointCount` and `version`, all starting at 0.
 */
package app.matter;

import java.io.Serializable;

public class ExtraData implements Serializable {
    public int deviceType;
    public int endPointCount;
    public int version = 0;
}
