package event;

/**
 * Posted on the event bus when the main screen shows another tab.
 */
public class OtaStateListener {
    public final int position;

    public OtaStateListener(int position) {
        this.position = position;
    }
}
