package app.solsara;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.queue.MessageQueueThread;
import com.facebook.react.bridge.queue.ReactQueueConfiguration;
import com.facebook.react.uimanager.ViewManager;
import com.galrenex.app.websocket.websocket.WsManager;
import com.galrenex.business.personal.center.SignedIn;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.reactnative.ReactNativeHost2;
import service.locator.ServiceManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The React host's part for the tests of the RN modules: the app's package list (service quec_rn_api_service) makes
 * its modules and view managers on one React context with a panel activity in front, as the panel's React instance
 * does. JS can't run here: in its place the context's bridge keeps the events the modules emit, and a Reply is the
 * promise a JS call passes.
 */
public abstract class PanelHost extends SignedIn {
    protected AppCompatActivity panel;
    protected ReactApplicationContext react;
    protected final List<NativeModule> modules = new ArrayList<>();
    protected final List<ViewManager> viewManagers = new ArrayList<>();
    /** What the modules emitted to JS, in order: {event name, data}. */
    protected final List<Object[]> events = new CopyOnWriteArrayList<>();

    @Before
    public void startHost() {
        // the phone is online
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online);
        panel = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        react = new ReactApplicationContext(panel.getApplication());
        react.initializeWithInstance((CatalystInstance) bridge(CatalystInstance.class));
        react.onHostResume(panel);
        ReactNativeHost2 host = ServiceManager.getInstance().getService(react, "quec_rn_api_service");
        for (ReactPackage p : host.getPackages()) {
            modules.addAll(p.createNativeModules(react));
            viewManagers.addAll(p.createViewManagers(react));
        }
    }

    @After
    public void stopHost() {
        for (NativeModule m : modules) m.invalidate();
        // the user's session ends: the device socket a main screen opened for it closes, as signing out closes it
        WsManager.getInstance().disconnect();
    }

    protected <T> T module(Class<T> type) {
        for (Object m : modules) if (type.isInstance(m)) return type.cast(m);
        for (Object m : viewManagers) if (type.isInstance(m)) return type.cast(m);
        throw new AssertionError("the host makes no " + type.getName());
    }

    /** The data of the last event of that name the modules emitted, null when none. */
    protected Object event(String name) {
        Object data = null;
        for (Object[] e : events) if (e[0].equals(name)) data = e[1];
        return data;
    }

    /** A promise as a JS call passes it. */
    public static final class Reply {
        volatile boolean done;
        volatile Object value;
        volatile Object[] rejection;
        public final Promise promise = (Promise) Proxy.newProxyInstance(Promise.class.getClassLoader(),
                new Class<?>[]{Promise.class}, (p, m, a) -> {
                    if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? p == a[0]
                            : m.getName().equals("hashCode") ? System.identityHashCode(p) : "Reply";
                    if (m.getName().equals("resolve")) value = a[0];
                    else rejection = a;
                    done = true;
                    return null;
                });

        /** What the promise resolved with (waits for it; fails when it was rejected). */
        public Object value() throws InterruptedException {
            await(() -> done);
            if (rejection != null) throw new AssertionError("rejected: " + Arrays.toString(rejection));
            return value;
        }

        /** The code the promise was rejected with (waits for it; fails when it resolved). */
        public Object rejectedCode() throws InterruptedException {
            await(() -> done);
            if (rejection == null) throw new AssertionError("resolved: " + value);
            return rejection[0];
        }
    }

    /** The bridge's side of the React instance: queues run on the main thread, JS modules keep what is sent to them. */
    private Object bridge(Class<?> type) {
        return Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            switch (m.getName()) {
                case "getReactQueueConfiguration":
                    return bridge(ReactQueueConfiguration.class);
                case "getUIQueueThread": case "getNativeModulesQueueThread": case "getJSQueueThread":
                    return bridge(MessageQueueThread.class);
                case "runOnQueue":
                    return new Handler(Looper.getMainLooper()).post((Runnable) args[0]);
                case "isOnThread":
                    return Looper.myLooper() == Looper.getMainLooper();
                case "getJSModule":
                    return bridge((Class<?>) args[0]);
                case "getNativeModule":
                    return args[0] instanceof Class ? module((Class<?>) args[0]) : null;
                case "emit": // RCTDeviceEventEmitter.emit(name, data)
                    events.add(args);
                    return null;
                case "receiveEvent": // RCTEventEmitter.receiveEvent(viewTag, name, data)
                    events.add(new Object[]{args[1], args[2]});
                    return null;
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return type.getName();
                default:
                    Class<?> r = m.getReturnType();
                    return r.isPrimitive() && r != void.class ? Array.get(Array.newInstance(r, 1), 0) : null;
            }
        });
    }
}
