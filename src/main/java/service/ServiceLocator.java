package service;

import java.util.HashMap;
import java.util.Map;

import license.LicenseService;
import license.LicenseServiceImpl;

/**
 * The cloud services the app reaches by interface; the static block registers each one under its
 * interface's name.
 */
public class ServiceLocator {
    private static final Map<String, Object> services = new HashMap<>();
    private static final ServiceLocator instance = new ServiceLocator();

    static {
        services.put(LicenseService.class.getName(), new LicenseServiceImpl());
    }

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return instance;
    }

    /** The service registered under the interface, or null. */
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> serviceClass) {
        return (T) services.get(serviceClass.getName());
    }

    public <T> T get(Class<T> serviceClass) {
        return getService(serviceClass);
    }
}
