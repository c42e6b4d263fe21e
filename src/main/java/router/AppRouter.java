package router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import app.route.RouteManager;
import mainapi.MainService;
import service.locator.ServiceManager;

/**
 * The app shell's screens as other modules reach them: the main screen and the start (welcome)
 * screen, by the routes the main module registers.
 */
public final class AppRouter {
    private static final AppRouter INSTANCE = new AppRouter();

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
