/*
 * Wraps one private SharedPreferences file in a process-wide singleton with typed reads and
 * writes. init must run before any other method, because every accessor dereferences the static sp
 * and editor fields that init assigns, and calling them earlier throws NullPointerException. The
 * update overloads share one static editor and commit synchronously. clear and remove open a fresh
 * editor each time. Change callbacks are wrapped in platform listeners that are both kept in a
 * static list and registered, because SharedPreferences holds its listeners only weakly and the
 * list keeps them from being garbage collected.
 */
package com.galrenex.app.device.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class DeviceModulePreferences {
    private static final String PREFERENCE_NAME = "quec_device_module_sp";
    private static SharedPreferences sp;
    private static DeviceModulePreferences instance;
    /**
     * Created once in init and reused by every update call, so each put is flushed by the commit
     * in the same call.
     */
    private static SharedPreferences.Editor editor;
    private static final List<SharedPreferences.OnSharedPreferenceChangeListener> changeListeners = new ArrayList<>();


    /**
     * Calling this again replaces sp and editor with fresh handles to the same file; the singleton
     * itself holds no state, so it keeps working.
     */
    public static void init(Application application) {
        sp = application.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    /**
     * synchronized so that concurrent first calls all receive the same object.
     */
    public synchronized static DeviceModulePreferences getInstance() {
        if (instance == null) {
            instance = new DeviceModulePreferences();
        }
        return instance;
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    public void clear() {
        sp.edit().clear().commit();
    }

    public void remove(String key){
        sp.edit().remove(key).commit();
    }

    public boolean get(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public float get(String key, float defValue) {
        return sp.getFloat(key, defValue);
    }

    public int get(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public long get(String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    public String get(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    /**
     * commit writes to disk synchronously and returns false if the write failed; the same holds
     * for every update overload.
     */
    public boolean update(String key, boolean value) {
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public boolean update(String key, float value) {
        editor.putFloat(key, value);
        return editor.commit();
    }

    public boolean update(String key, int value) {
        editor.putInt(key, value);
        return editor.commit();
    }

    public boolean update(String key, long value) {
        editor.putLong(key, value);
        return editor.commit();
    }

    public boolean update(String key, String value) {
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * Each call registers a new listener, so passing one callback twice makes it fire twice per
     * change.
     */
    public void OnChangeListener(OnChangeCallback callback) {
        SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                callback.onChanged(sharedPreferences, key);
            }
        };
        // The lock guards the ArrayList, which is not thread-safe when callers register from
        // several threads.
        synchronized (changeListeners) {
            changeListeners.add(listener);
        }
        sp.registerOnSharedPreferenceChangeListener(listener);
    }

    public interface OnChangeCallback {
        void onChanged(SharedPreferences sharedPreferences, String key);
    }
}
