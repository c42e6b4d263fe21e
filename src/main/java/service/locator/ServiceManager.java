/*
 * Maps string keys to BaseCallback classes and creates one instance per class on the first
 * getService call. That call initialises the instance with its Context and caches it for later
 * calls. A key must be registered first; an unknown key, or a failing constructor or init, yields
 * null. Instances are cached by class, so keys registered to the same class share one object.
 */
package service.locator;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import logger.Logger2;
import app.route.RouteManager;
import provider.BaseCallback;

public class ServiceManager {

    private static ServiceManager instance;

    private ServiceManager() {

    }

    public static ServiceManager getInstance() {
        // The outer check skips locking once created; the inner one stops two threads that both
        // saw null from each building an instance.
        if (instance == null) {
            // 加锁
            synchronized (RouteManager.class) {
                if (instance == null) {
                    instance = new ServiceManager();
                }
            }
        }
        return instance;
    }

    private Map<String, Class<? extends BaseCallback>> serviceClasses=new HashMap<>();

    private Map<Class<? extends BaseCallback>,BaseCallback> serviceInstances=new HashMap<>();

    public boolean registerService(String serviceKey,Class<? extends BaseCallback> clazz) {

        // Re-registering a key replaces its class, but an instance already cached for the old
        // class remains in serviceInstances.
        serviceClasses.put(serviceKey,clazz);

        Logger2.info("ServiceManager","成功注册服务（"+serviceKey+"，"+clazz+"）");

        return true;
    }

    public <T extends BaseCallback> T getService(Context context,String serviceKey) {

        if(!serviceClasses.containsKey(serviceKey)){
            Logger2.warn("ServiceManager", "ServiceManager not service " + serviceKey);
            return null;
        }
        Class<? extends BaseCallback> serviceClass = serviceClasses.get(serviceKey);

        BaseCallback baseCallback = serviceInstances.get(serviceClass);

        if(baseCallback==null){
            try {
                // Needs a public no-argument constructor; only the Context of the first successful
                // call reaches init, and later callers' contexts are ignored.
                baseCallback=serviceClass.getConstructor().newInstance();
                baseCallback.init(context);
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.warn("ServiceManager", "ServiceManager create service failed " + serviceKey + "，" + e);
                return null;
            }
            // If construction or init throws, nothing is cached, null is returned, and the next call retries.
            serviceInstances.put(serviceClass,baseCallback);
            return (T) baseCallback;
        }else{
            return (T) baseCallback;
        }

    }
}
