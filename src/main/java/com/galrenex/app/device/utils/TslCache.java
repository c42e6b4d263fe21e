/*
 * Process-wide singleton holding parsed thing-model data per product key, with property models,
 * events and services each in their own map. Writers go through the put methods; readers get the
 * live maps directly.
 */
package com.galrenex.app.device.utils;

import com.galrenex.app.device.bean.ModelBasic;
import com.galrenex.app.device.bean.TSLEvent;
import com.galrenex.app.device.bean.TSLService;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class TslCache {

    /**
     * volatile makes the double-checked creation in getInstance publish a fully built instance.
     */
    private static volatile TslCache sInstance = null;

    public static TslCache getInstance() {
        if (sInstance == null) {
            synchronized (TslCache.class) {
                if (sInstance == null) {
                    sInstance = new TslCache();
                }
            }
        }

        return sInstance;
    }

    private TslCache() {

    }

    private ConcurrentHashMap<String, List<ModelBasic>> models = new ConcurrentHashMap<>();

    private ConcurrentHashMap<String, List<TSLEvent>> events = new ConcurrentHashMap<>();

    private ConcurrentHashMap<String, List<TSLService>> services = new ConcurrentHashMap<>();

    public synchronized void putModels(String pk, List<ModelBasic> list) {
        // Null or empty lists are ignored, so a list already cached for the same pk survives an
        // empty reload.
        if (list != null && list.size() > 0) {
            models.put(pk, list);
        }
    }

    public synchronized void putEvents(String pk, List<TSLEvent> list) {
        if (list != null && list.size() > 0) {
            events.put(pk, list);
        }
    }

    public synchronized void putServices(String pk, List<TSLService> list) {
        if (list != null && list.size() > 0) {
            services.put(pk, list);
        }
    }

    /**
     * Returns the backing map itself, so callers see later puts, and any change they make affects
     * the cache.
     */
    public ConcurrentHashMap<String, List<ModelBasic>> getModels() {
        return models;
    }

    public ConcurrentHashMap<String, List<TSLEvent>> getEvents() {
        return events;
    }

    public ConcurrentHashMap<String, List<TSLService>> getServices() {
        return services;
    }
}
