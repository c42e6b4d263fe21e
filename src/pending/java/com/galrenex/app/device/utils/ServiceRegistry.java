/*
 * Static lookup from interface class name to a single implementation registered at class load;
 * unknown classes return null.
 */
package com.galrenex.app.device.utils;

import java.util.HashMap;
import java.util.Map;

public class ServiceRegistry {

    private static Map<String, Object> services = new HashMap<>();

    static {
        services.put(RegisteredServices.ServiceInterface.class.getName(), new RegisteredServices.ServiceImpl());
    }

    public static <T> T getService(Class<T> serviceClass) {
        return (T) services.get(serviceClass.getName());
    }
}
