package event;

import java.util.HashMap;
import java.util.Map;

/**
 * Posted on the event bus when the main screen shows another tab.
 */
public class OtaStateListener {
    public final int position;

    public OtaStateListener(int position) {
        this.position = position;
    }

    /** The shown tab as the tab module hands it to JS: {index}. */
    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("index", position);
        return map;
    }
}
