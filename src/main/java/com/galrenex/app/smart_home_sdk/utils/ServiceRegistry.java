/*
 * Singleton lookup table mapping a class's name to one implementation object. The table is filled
 * once in the static initializer, and callers get the instance and then ask for a service by its
 * class.
 */
package com.galrenex.app.smart_home_sdk.utils;

import app.smarthome.family.WifiBindApi;
import app.smarthome.family.WifiBindApiImpl;

import java.util.HashMap;
import java.util.Map;

public class ServiceRegistry {

    private static Map<String, Object> services = new HashMap<>();

    private static ServiceRegistry instance;

    static {
        services.put(WifiBindApi.class.getName(), new WifiBindApiImpl());

        instance = new ServiceRegistry();
    }

    private ServiceRegistry() {
    }

    public static ServiceRegistry getInstance() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> serviceClass) {
        try {
            // Returns null when nothing is registered under that class name.
            return (T)services.get(serviceClass.getName());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
