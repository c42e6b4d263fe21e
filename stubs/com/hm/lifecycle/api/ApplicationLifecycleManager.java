// Stand-in for the hm-iou AppLifecycle manager (not served): runs the @AppLifecycle classes of the build-time list, highest priority first.
package com.hm.lifecycle.api;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.lifecycle.AppLifecycleListener;

public final class ApplicationLifecycleManager {
    /** One class name a line, written after compiling (pom.xml, execution app-lifecycle). */
    private static final String INDEX = "META-INF/app-lifecycle.list";
    private static final List<AppLifecycleListener> listeners = new ArrayList<>();

    private ApplicationLifecycleManager() {
    }

    public static void init() {
        listeners.clear();
        ClassLoader loader = ApplicationLifecycleManager.class.getClassLoader();
        try (InputStream in = loader.getResourceAsStream(INDEX)) {
            if (in == null) {
                throw new IllegalStateException(INDEX + " missing: build with mvn");
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String name = reader.readLine(); name != null; name = reader.readLine()) {
                Class<?> cls = Class.forName(name.trim(), true, loader);
                if (AppLifecycleListener.class.isAssignableFrom(cls)) {
                    listeners.add((AppLifecycleListener) cls.getDeclaredConstructor().newInstance());
                }
            }
        } catch (ReflectiveOperationException | java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        // Stable sort: equal priorities keep the list's (class name) order.
        listeners.sort((a, b) -> Integer.compare(b.getPriority(), a.getPriority()));
    }

    public static void onCreate(Context context) {
        for (AppLifecycleListener listener : listeners) {
            listener.onCreate(context);
        }
    }

    public static void onTerminate() {
        for (AppLifecycleListener listener : listeners) {
            listener.onTerminate();
        }
    }
}
