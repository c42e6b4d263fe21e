package feature;

/** Whether the profile screen shows its extra feature row (off: the OEM config names no such feature). */
public class FeatureSwitch {

    public static boolean isEnabled() {
        return false;
    }
}
