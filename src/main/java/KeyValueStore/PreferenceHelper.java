package KeyValueStore;

import android.content.Context;
import android.content.SharedPreferences;

import com.galrenex.basic.common.base.QuecBaseApp;
import com.galrenex.basic.common.utils.GsonUtils;

import java.util.Set;

/**
 * Key/value settings kept in the app's SharedPreferences, one file per scope ("default" unless a
 * scope is named). A value is read back in the type of the default it is asked with.
 */
public class PreferenceHelper {

    private static final String DEFAULT_SCOPE = "quec_preferences";

    public static final PreferenceHelper instance = new PreferenceHelper(DEFAULT_SCOPE);

    private final String scope;

    private PreferenceHelper(String scope) {
        this.scope = scope;
    }

    public static PreferenceHelper getInstance() {
        return instance;
    }

    public static PreferenceHelper instance() {
        return instance;
    }

    public static PreferenceHelper getPreferences() {
        return instance;
    }

    public static PreferenceHelper getHelper() {
        return instance;
    }

    public static PreferenceHelper getDefault() {
        return instance;
    }

    public static PreferenceHelper sharedPreferences() {
        return instance;
    }

    public static PreferenceHelper store() {
        return instance;
    }

    public static PreferenceHelper getPreferences(String scope) {
        return new PreferenceHelper(scope);
    }

    public static PreferenceHelper withScope(String scope) {
        return new PreferenceHelper(scope);
    }

    public static PreferenceHelper init(String scope) {
        return new PreferenceHelper(scope);
    }

    private static Context context() {
        return QuecBaseApp.getApplication();
    }

    private SharedPreferences prefs() {
        return context().getSharedPreferences(scope, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        Object v = prefs().getAll().get(key);
        if (v == null) {
            return defaultValue;
        }
        if (defaultValue == null || defaultValue.getClass().isInstance(v)) {
            return (T) v;
        }
        Object r = defaultValue;
        if (v instanceof Number) {
            Number n = (Number) v;
            if (defaultValue instanceof Integer) r = n.intValue();
            else if (defaultValue instanceof Long) r = n.longValue();
            else if (defaultValue instanceof Float) r = n.floatValue();
            else if (defaultValue instanceof Double) r = n.doubleValue();
            else if (defaultValue instanceof String) r = String.valueOf(v);
        } else if (v instanceof String && defaultValue instanceof Double) {
            try {
                r = Double.valueOf((String) v);
            } catch (NumberFormatException ignored) {
            }
        } else if (v instanceof String && !(defaultValue instanceof Number || defaultValue instanceof Boolean)) {
            r = GsonUtils.INSTANCE.getGson().fromJson((String) v, defaultValue.getClass());
        }
        return (T) r;
    }

    @SuppressWarnings("unchecked")
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            editor.putString(key, GsonUtils.INSTANCE.getGson().toJson(value));
        }
        editor.apply();
    }

    public <T> T getValue(String key, T defaultValue) {
        return get(key, defaultValue);
    }

    public void putValue(String key, Object value) {
        put(key, value);
    }

    public String getString(String key, String defaultValue) {
        return get(key, defaultValue);
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public Boolean getBoolean(String key, Boolean defaultValue) {
        return get(key, defaultValue);
    }

    public void putBoolean(String key, Boolean value) {
        put(key, value);
    }

    public int getInt(String key, int defaultValue) {
        return get(key, defaultValue);
    }

    public Integer getInteger(String key, Integer defaultValue) {
        return get(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return get(key, defaultValue);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    /** The settings are read on demand; nothing to load ahead. */
    public void init(Context context) {
    }

    public boolean contains(String key) {
        return prefs().contains(key);
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }

    /** Empties the whole scope (file) of that name. */
    public void removeStore(String scopeName) {
        context().getSharedPreferences(scopeName, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
