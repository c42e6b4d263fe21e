/*
 * Looks up service implementations by interface name in a static map that holds one IDevService
 * entry.
 */
package com.galrenex.app.device.utils;

import com.galrenex.app.device.deviceservice.IDevServiceImpl;
import com.galrenex.app.device.deviceservice.IDevService;

import java.util.HashMap;
import java.util.Map;

public class ServiceLocator {
    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return instance;
    }

    public <T> T getService(Class<T> serviceClass) {
        try {
            // Unchecked cast: a type mismatch surfaces at the caller, and an unregistered class
            // yields null.
            return (T) services.get(serviceClass.getName());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static Map<String, Object> services = new HashMap<>();
    private static ServiceLocator instance;

    static {
        // Runs after the services initializer above because static initializers run in textual
        // order.
        services.put(IDevService.class.getName(), new IDevServiceImpl());
        instance = new ServiceLocator();
    }
}
