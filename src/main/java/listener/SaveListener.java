package listener;

/**
 * A value picker of a scene action gave a value, its display text and its unit.
 */
public interface SaveListener {
    void onSave(Object value, String subName, String unit);
}
