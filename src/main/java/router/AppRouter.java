package router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.route.RouteManager;
import com.galrenex.basic.common.entity.QuecCallback;
import com.galrenex.basic.common.entity.QuecResult;
import event.OtaStateListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import mainapi.MainService;
import service.locator.ServiceManager;

/**
 * The app shell's screens as other modules reach them: the main screen and the start (welcome)
 * screen, by the routes the main module registers.
 */
public final class AppRouter {
    private static final AppRouter INSTANCE = new AppRouter();

    private final List<QuecCallback<OtaStateListener>> tabCallbacks = new CopyOnWriteArrayList<>();

    private AppRouter() {
    }

    public static AppRouter get() {
        return INSTANCE;
    }

    public static AppRouter getInstance() {
        return INSTANCE;
    }

    public static AppRouter getRouter() {
        return INSTANCE;
    }

    /** Shows the main screen's tab at position, as the main service switches tabs. */
    public void openTab(Context context, int position) {
        MainService main = ServiceManager.getInstance().getService(context, "QUEC_MAIN_MAIN_SERVICE");
        main.switchTab(context, position);
    }

    /** Shows the main screen's tab at position; the bundle may name the device whose panel it shows. */
    public void openTab(Activity activity, int position, Bundle bundle) {
        mainService(activity).switchTabAndPanel(activity, position, bundle);
    }

    /** Whether openTab switches the tab inside this activity (the main screen) rather than starting it. */
    public boolean handlesTab(Activity activity) {
        return isMainActivity(activity);
    }

    /** Shows the panel of the device (its JSON) on the main screen. */
    public void openPanel(Context context, String deviceInfo) {
        mainService(context).switchDevicePanel(context, deviceInfo);
    }

    /** Brings the main screen to the front. */
    public void navigateToMain(Context context) {
        mainService(context).startMainActivity(context);
    }

    public void showTabBar(Context context) {
        mainService(context).showMainTab(context);
    }

    public void hideTabBar(Context context) {
        mainService(context).hideMainTab(context);
    }

    /** The callback gets each tab the main screen shows from now on. */
    public synchronized void addTabCallback(QuecCallback<OtaStateListener> callback) {
        tabCallbacks.add(callback);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public synchronized void removeTabCallback(QuecCallback<OtaStateListener> callback) {
        tabCallbacks.remove(callback);
        if (tabCallbacks.isEmpty() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabShown(OtaStateListener event) {
        for (QuecCallback<OtaStateListener> callback : tabCallbacks) {
            callback.onResult(new QuecResult<>(true, event, QuecResult.SUCCESS_CODE));
        }
    }

    private static MainService mainService(Context context) {
        return ServiceManager.getInstance().getService(context, "QUEC_MAIN_MAIN_SERVICE");
    }

    public Class<? extends Activity> getMainClass(Context context) {
        return RouteManager.getInstance().getActivityClass("QUEC_MAIN_MAIN_ACTIVITY");
    }

    /** The screen the app starts from. */
    /** Whether the context is the main screen. */
    public boolean isMainActivity(Context context) {
        return context != null && context.getClass() == getMainClass(context);
    }

    public Class<? extends Activity> getAppClass(Context context) {
        return RouteManager.getInstance().getActivityClass("QUEC_MAIN_WELCOME_ACTIVITY");
    }

    /** Back to the main screen, whose device list shows the groups. */
    public void openGroupList(Context context) {
        Intent intent = new Intent(context, getMainClass(context));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /** Starts the app again from its first screen, in a task of its own. */
    public void restartApp(Context context) {
        Intent intent = new Intent(context, getAppClass(context));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
