/*
 * A static registry mapping an interface's class name to one shared implementation, filled once
 * when the class loads. getService returns null for any class that was not registered, and its
 * cast is unchecked.
 */
package com.galrenex.app.device.utils;

import com.galrenex.app.device.deviceservice.IWebSocketService;
import com.galrenex.app.device.deviceservice.IWebSocketServiceImpl;

import java.util.HashMap;
import java.util.Map;

public class WebSocketServiceLocater {
    private static Map<String, Object> services = new HashMap<>();

    static {
        services.put(IWebSocketService.class.getName(), new IWebSocketServiceImpl());
    }

    public static <T> T getService(Class<T> cls){
        return (T) services.get(cls.getName());
    }
}
